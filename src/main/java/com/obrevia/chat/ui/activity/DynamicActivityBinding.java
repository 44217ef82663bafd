/*
 * Binds the dynamic-list screen. The constructor stores the message list and the swipe-refresh
 * layout on the target activity, and forwards debounced clicks on the back view to the target's
 * onClick. unbind clears both fields, removes the back listener and then the target; a second call
 * throws.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class DynamicActivityBinding<T extends ZimMyDynamicActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  private View backView;

  public DynamicActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    backView = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // The listener holds the constructor's target directly, so unbind must remove it to release
    // the activity.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
