/*
 * Assigns three views of the message tab to the fragment's fields and routes clicks on the
 * customer-service row to target.onClick through a debouncing listener. The binder keeps its own
 * reference to that row, so unbind can detach the listener, clear the fields and drop the target;
 * a second unbind throws IllegalStateException.
 */
package com.obrevia.chat.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.chat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * Binds the message tab's views; a click on the customer-service row goes to target.onClick.
 */
public class MessageFragmentBinder<T extends ZimNavMessageFragment_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * Kept here, not on the fragment, because unbind needs it to remove the click listener.
   */
  private View kefuRow;

  public MessageFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.message_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.kefuCount = finder.findRequiredViewAsType(source, R.id.kefu_count, "field 'kefuCount'", TextView.class);
    target.kefuGreeting = finder.findRequiredViewAsType(source, R.id.kefu_greeting, "field 'kefuGreeting'", TextView.class);
    kefuRow = finder.findRequiredView(source, R.id.kefu_row, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps
    // reach onClick once.
    kefuRow.setOnClickListener(new DebouncingOnClickListener() {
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
    target.mRecyclerView = null;
    target.kefuCount = null;
    target.kefuGreeting = null;
    // The listener captures target, so it is removed before the row reference is dropped;
    // otherwise the view would keep calling into the unbound fragment.
    kefuRow.setOnClickListener(null);
    kefuRow = null;
    this.target = null;
  }
}
