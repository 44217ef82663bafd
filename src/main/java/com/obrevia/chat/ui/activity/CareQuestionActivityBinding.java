/*
 * Binds the care-question screen's EditText to the target and connects two clickable views,
 * commpont and cancle, to the target's onClick(View), following ButterKnife's Unbinder contract.
 * The constructor expects the layout to be inflated already, so every required id resolves.
 * unbind() reverses both steps and can run only once.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class CareQuestionActivityBinding<T extends ZimCareQuestionActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * Only this binding holds this view, not the target, so unbind() keeps its own reference to
   * detach the listener.
   */
  private View commpontView;

  private View cancleView;

  public CareQuestionActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming "field 'mEditText'" if the id is missing or the view is
    // not an EditText.
    target.mEditText = finder.findRequiredViewAsType(source, R.id.care_question_editor, "field 'mEditText'", EditText.class);
    view = finder.findRequiredView(source, R.id.commpont, "method 'onClick'");
    commpontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle, "method 'onClick'");
    cancleView = view;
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
    target.mEditText = null;

    commpontView.setOnClickListener(null);
    commpontView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;

    this.target = null;
  }
}
