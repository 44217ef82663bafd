/*
 * Finds the btn_change_user view and gives it a debounced listener that forwards clicks to the
 * fragment's onClick. The view is kept so that unbind can take the listener off. unbind throws if
 * it is called after bindings are cleared.
 */
package com.obrevia.chat.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * Sends clicks on the change-user button to the fragment's onClick; unbind() detaches it.
 */
public class SelectChatFragmentBinder<T extends ZimNavSelectChatFragment_yueduiwangluo> implements Unbinder {
  protected T target;

  private View changeUserView;

  public SelectChatFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    changeUserView = finder.findRequiredView(source, R.id.btn_change_user, "method 'onClick'");
    changeUserView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    changeUserView.setOnClickListener(null);
    changeUserView = null;

    // The null target is what the check at the start of unbind tests on a second call.
    this.target = null;
  }
}
