/*
 * Binds the publish-dynamic screen. An EditText, two RecyclerViews, a TextView and two ImageViews
 * go onto the target. Four views (ibBtnOn, ivAddImg, back, tvPublishDynamic) send clicks to
 * target.onClick(View). Two of the clickable views are also target fields, while back and
 * tvPublishDynamic live only in this binding's private references. unbind() first nulls the six
 * target fields, then removes the four listeners, then clears target.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ReleaseDynamicActivityBinding<T extends ZimReleaseDynamicActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * There is one private View per listener, because unbind() needs them to detach listeners from
   * views the target does not hold.
   */
  private View btnOnView;

  private View addImgView;

  private View backView;

  private View publishDynamicView;

  public ReleaseDynamicActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edtTextInfo = finder.findRequiredViewAsType(source, R.id.edtTextInfo, "field 'edtTextInfo'", EditText.class);
    target.showImgRecycler = finder.findRequiredViewAsType(source, R.id.showImgRecycler, "field 'showImgRecycler'", RecyclerView.class);
    target.tvYes = finder.findRequiredViewAsType(source, R.id.tvYes, "field 'tvYes'", TextView.class);
    view = finder.findRequiredView(source, R.id.ibBtnOn, "field 'ibBtnOn' and method 'onClick'");
    // The cast uses the view already found instead of a second lookup, so the field and the
    // clicked view are one object. The description string names both roles in any error.
    target.ibBtnOn = finder.castView(view, R.id.ibBtnOn, "field 'ibBtnOn'", ImageView.class);
    btnOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTopRecyclerView comes from the topic_rv id, not from an id matching its name.
    target.mTopRecyclerView = finder.findRequiredViewAsType(source, R.id.topic_rv, "field 'mTopRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.ivAddImg, "field 'ivAddImg' and method 'onClick'");
    target.ivAddImg = finder.castView(view, R.id.ivAddImg, "field 'ivAddImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPublishDynamic, "method 'onClick'");
    publishDynamicView = view;
    // A click on the publish view reaches onClick at most once per debounce pass, so a quick
    // double tap does not call it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edtTextInfo = null;
    target.showImgRecycler = null;
    target.tvYes = null;
    target.ibBtnOn = null;
    target.mTopRecyclerView = null;
    target.ivAddImg = null;

    btnOnView.setOnClickListener(null);
    btnOnView = null;
    addImgView.setOnClickListener(null);
    addImgView = null;
    backView.setOnClickListener(null);
    backView = null;
    publishDynamicView.setOnClickListener(null);
    publishDynamicView = null;

    this.target = null;
  }
}
