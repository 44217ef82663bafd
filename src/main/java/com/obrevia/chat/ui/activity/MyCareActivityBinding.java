/*
 * Binds the care screen's views into fields of a ZimMyCareActivity_yueduiwangluo and routes their
 * clicks to its onClick. The constructor looks up each view by resource id through the Finder and
 * stores it on the target. For clickable views it also keeps the view in a private field and
 * attaches a debouncing listener. unbind is meant to run once after construction: it nulls the
 * target's fields, detaches every listener and drops the stored views, and a second call throws.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimRecordAudioButton;

/**
 * T may be the activity class or any subclass of it; target stays set from construction until
 * unbind clears it.
 */
public class MyCareActivityBinding<T extends ZimMyCareActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * These private fields hold only the nine clickable views so that unbind can detach their
   * listeners; for the back button this is the only reference, since the target has no field for
   * it.
   */
  private View quest1View;

  private View quest1Quest1View;

  private View quest1Quest2View;

  private View quest2View;

  private View quest2Quest1View;

  private View quest2Quest2View;

  private View quest3Quest1View;

  private View quest3Quest2View;

  private View backView;

  /**
   * Every lookup uses a required variant, so an id missing from source fails binding at once, and
   * the quoted description names the field or method in that failure message.
   */
  public MyCareActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain View, cast to the field's type with castView, which
    // fails if the layout declares another class, and then given a listener.
    view = finder.findRequiredView(source, R.id.care_quest1, "field 'mQuest1' and method 'onClick'");
    target.mQuest1 = finder.castView(view, R.id.care_quest1, "field 'mQuest1'", LinearLayout.class);
    quest1View = view;
    // The listener calls onClick on the constructor's target parameter, not on this.target, so
    // nulling the field alone would not release the activity; this is why unbind removes each
    // listener. All nine clickable views, the back button included, reach the same onClick with
    // the clicked view. The debouncing base class drops further clicks on any debouncing view
    // until its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.care_quest1_quest1, "field 'mQuest1_quest1' and method 'onClick'");
    target.mQuest1_quest1 = finder.castView(view, R.id.care_quest1_quest1, "field 'mQuest1_quest1'", LinearLayout.class);
    quest1Quest1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.care_quest1_quest2, "field 'mQuest1_quest2' and method 'onClick'");
    target.mQuest1_quest2 = finder.castView(view, R.id.care_quest1_quest2, "field 'mQuest1_quest2'", LinearLayout.class);
    quest1Quest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.care_quest2, "field 'mQuest2' and method 'onClick'");
    target.mQuest2 = finder.castView(view, R.id.care_quest2, "field 'mQuest2'", LinearLayout.class);
    quest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.care_quest2_quest1, "field 'mQuest2_quest1' and method 'onClick'");
    target.mQuest2_quest1 = finder.castView(view, R.id.care_quest2_quest1, "field 'mQuest2_quest1'", LinearLayout.class);
    quest2Quest1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.care_quest2_quest2, "field 'mQuest2_quest2' and method 'onClick'");
    target.mQuest2_quest2 = finder.castView(view, R.id.care_quest2_quest2, "field 'mQuest2_quest2'", LinearLayout.class);
    quest2Quest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only stored on the target and get no listener; findRequiredViewAsType does
    // the lookup and the type check in one call.
    target.mQuest1Tv = finder.findRequiredViewAsType(source, R.id.care_quest1_tv, "field 'mQuest1Tv'", TextView.class);
    target.mQuest1_quest1Tv = finder.findRequiredViewAsType(source, R.id.care_quest1_quest1_tv, "field 'mQuest1_quest1Tv'", TextView.class);
    target.mQuest1_quest2Tv = finder.findRequiredViewAsType(source, R.id.care_quest1_quest2_tv, "field 'mQuest1_quest2Tv'", TextView.class);
    target.mQuest2Tv = finder.findRequiredViewAsType(source, R.id.care_quest2_tv, "field 'mQuest2Tv'", TextView.class);
    target.mQuest2_quest1Tv = finder.findRequiredViewAsType(source, R.id.care_quest2_quest1_tv, "field 'mQuest2_quest1Tv'", TextView.class);
    target.mQuest2_quest2Tv = finder.findRequiredViewAsType(source, R.id.care_quest2_quest2_tv, "field 'mQuest2_quest2Tv'", TextView.class);
    target.mScroll = finder.findRequiredViewAsType(source, R.id.care_scrollView, "field 'mScroll'", ScrollView.class);
    // mAutoView is kept as a plain View, so no type check is made on it.
    target.mAutoView = finder.findRequiredView(source, R.id.care_auto_view, "field 'mAutoView'");
    target.mOnlyVip = finder.findRequiredViewAsType(source, R.id.only_vip, "field 'mOnlyVip'", TextView.class);
    target.mRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.llQuestion3 = finder.findRequiredViewAsType(source, R.id.ll_question3, "field 'llQuestion3'", LinearLayout.class);
    target.llQuestion3Viped = finder.findRequiredViewAsType(source, R.id.ll_question3_viped, "field 'llQuestion3Viped'", LinearLayout.class);
    // Unlike the TextViews above, the two third-question TextViews also take clicks, so each gets
    // a stored view and a listener.
    view = finder.findRequiredView(source, R.id.quest3_1, "field 'mQuest3_quest1Tv' and method 'onClick'");
    target.mQuest3_quest1Tv = finder.castView(view, R.id.quest3_1, "field 'mQuest3_quest1Tv'", TextView.class);
    quest3Quest1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.quest3_2, "field 'mQuest3_quest2Tv' and method 'onClick'");
    target.mQuest3_quest2Tv = finder.castView(view, R.id.quest3_2, "field 'mQuest3_quest2Tv'", TextView.class);
    quest3Quest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditTextBtn = finder.findRequiredViewAsType(source, R.id.bar_edit_btn, "field 'mEditTextBtn'", ZimRecordAudioButton.class);
    // The back view is looked up only for its click handler, so its description names a method and
    // no field.
    view = finder.findRequiredView(source, R.id.care_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Undoes the constructor in order: target fields first, then listeners and stored views, and the
   * target reference last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it again throws rather than touching
    // views that were already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQuest1 = null;
    target.mQuest1_quest1 = null;
    target.mQuest1_quest2 = null;
    target.mQuest2 = null;
    target.mQuest2_quest1 = null;
    target.mQuest2_quest2 = null;
    target.mQuest1Tv = null;
    target.mQuest1_quest1Tv = null;
    target.mQuest1_quest2Tv = null;
    target.mQuest2Tv = null;
    target.mQuest2_quest1Tv = null;
    target.mQuest2_quest2Tv = null;
    target.mScroll = null;
    target.mAutoView = null;
    target.mOnlyVip = null;
    target.mRoot = null;
    target.llQuestion3 = null;
    target.llQuestion3Viped = null;
    target.mQuest3_quest1Tv = null;
    target.mQuest3_quest2Tv = null;
    target.mEditTextBtn = null;

    // Removing each listener breaks the link from view to activity held by the anonymous listener.
    // The stored views are non-null here because they are set only in the constructor and nulled
    // only below.
    quest1View.setOnClickListener(null);
    quest1View = null;
    quest1Quest1View.setOnClickListener(null);
    quest1Quest1View = null;
    quest1Quest2View.setOnClickListener(null);
    quest1Quest2View = null;
    quest2View.setOnClickListener(null);
    quest2View = null;
    quest2Quest1View.setOnClickListener(null);
    quest2Quest1View = null;
    quest2Quest2View.setOnClickListener(null);
    quest2Quest2View = null;
    quest3Quest1View.setOnClickListener(null);
    quest3Quest1View = null;
    quest3Quest2View.setOnClickListener(null);
    quest3Quest2View = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, so that the check at the top makes any later unbind fail.
    this.target = null;
  }
}
