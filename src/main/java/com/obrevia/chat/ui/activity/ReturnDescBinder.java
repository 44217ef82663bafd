/*
 * Puts a debounced click listener on the back view that forwards to the onClick method of a
 * ZimReturnDescActivity_yueduiwangluo, and removes it on unbind. No target fields are bound.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ReturnDescBinder<T extends ZimReturnDescActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  private View backView;

  public ReturnDescBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener drops the reference it holds to target; the check above makes a second
    // unbind throw.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
