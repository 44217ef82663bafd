/*
 * Wires a ZimEditInfoActivity_yueduiwangluo in two ways. Ten display fields are looked up by id,
 * and nine views get debounced click listeners that all forward to target.onClick, so that method
 * must tell the views apart by id. The photo view is the only one that is both a field and a click
 * source. Each clickable view is kept in a private field so that unbind can detach its listener
 * before it nulls the activity's fields and this binding's target.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.donkingliang.labels.LabelsView;

public class EditInfoActivityBinding<T extends ZimEditInfoActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * These hold the clickable views only so that unbind can remove their listeners; none of them is
   * exposed to the activity.
   */
  private View photoView;

  private View backView;

  private View nameLayoutView;

  private View tallLayoutView;

  private View emotionLayoutView;

  private View labelLayoutView;

  private View weightLayoutView;

  private View careerLayoutView;

  private View hobbyLayoutView;

  /**
   * target is final because the anonymous listeners capture it directly rather than reading
   * this.target, which is why unbind must also remove the listeners.
   */
  public EditInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for every clickable view, and each is copied to its private field before
    // the next lookup replaces it.
    View view;
    target.labelsView = finder.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAddress = finder.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mTall = finder.findRequiredViewAsType(source, R.id.tall, "field 'mTall'", TextView.class);
    target.mWeight = finder.findRequiredViewAsType(source, R.id.weight, "field 'mWeight'", TextView.class);
    target.mEmotion = finder.findRequiredViewAsType(source, R.id.emotion, "field 'mEmotion'", TextView.class);
    // The photo is needed both as a field and as a click source, so it is found untyped first and
    // cast afterwards; castView throws if it is not an ImageView.
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhoto' and method 'onClick'");
    target.mPhoto = finder.castView(view, R.id.photo, "field 'mPhoto'", ImageView.class);
    photoView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable step posted to the main
    // thread has run, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUserId = finder.findRequiredViewAsType(source, R.id.userid, "field 'mUserId'", TextView.class);
    target.mCareer = finder.findRequiredViewAsType(source, R.id.career, "field 'mCareer'", TextView.class);
    target.mHobby = finder.findRequiredViewAsType(source, R.id.hobby, "field 'mHobby'", TextView.class);
    // Views bound for clicks only, such as back and the ll_ rows, have no activity field, so the
    // description names only the method.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_name, "method 'onClick'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tall, "method 'onClick'");
    tallLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_emotion, "method 'onClick'");
    emotionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_label, "method 'onClick'");
    labelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weight, "method 'onClick'");
    weightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_career, "method 'onClick'");
    careerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hobby, "method 'onClick'");
    hobbyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.labelsView = null;
    target.mName = null;
    target.mAddress = null;
    target.mTall = null;
    target.mWeight = null;
    target.mEmotion = null;
    target.mPhoto = null;
    target.mUserId = null;
    target.mCareer = null;
    target.mHobby = null;

    // Listeners are detached before the references are dropped; afterwards the binding could no
    // longer reach the views to clear them.
    photoView.setOnClickListener(null);
    photoView = null;
    backView.setOnClickListener(null);
    backView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    tallLayoutView.setOnClickListener(null);
    tallLayoutView = null;
    emotionLayoutView.setOnClickListener(null);
    emotionLayoutView = null;
    labelLayoutView.setOnClickListener(null);
    labelLayoutView = null;
    weightLayoutView.setOnClickListener(null);
    weightLayoutView = null;
    careerLayoutView.setOnClickListener(null);
    careerLayoutView = null;
    hobbyLayoutView.setOnClickListener(null);
    hobbyLayoutView = null;

    this.target = null;
  }
}
