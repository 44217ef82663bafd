/*
 * Looks up five required views by id in the given source and gives each a debouncing listener that
 * forwards the clicked view to target.onClick, so the target tells the buttons apart by view.
 * unbind detaches all five listeners and drops the target.
 */
package com.obrevia.chat.ui.dialog.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * Binds the five amount buttons' clicks, routed to target.onClick.
 */
public class ChattingDialogUnbinder<T extends ZimChargeChattingDialog> implements Unbinder {
  protected T target;

  private final View[] views = new View[5];

  public ChattingDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;
    int[] ids = {R.id.select_200000, R.id.select_65000, R.id.select_30000, R.id.select_9000, R.id.select_2500};
    for (int i = 0; i < ids.length; i++) {
      views[i] = finder.findRequiredView(source, ids[i], "method 'onClick'");
      views[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    for (View view : views) {
      view.setOnClickListener(null);
    }
    this.target = null;
  }
}
