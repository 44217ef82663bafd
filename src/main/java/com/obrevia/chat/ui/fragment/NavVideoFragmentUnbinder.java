/*
 * Binds the video list fragment's recycler and its androidx SwipeRefreshLayout, looked up by the
 * refresh_layout id, and releases both when unbind is called once.
 */
package com.obrevia.chat.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * 列表 - 视频
 */
public class NavVideoFragmentUnbinder<T extends ZimNavVideoFragment_yueduiwangluo> implements Unbinder {
    protected T target;

    public NavVideoFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.videoRecycler = finder.findRequiredViewAsType(source, R.id.videoRecycler, "field 'videoRecycler'", RecyclerView.class);
        // refresh_layout here must be a SwipeRefreshLayout, while the dynamic feed binder casts
        // the same id name to SmartRefreshLayout, so each fragment's layout decides which type
        // that id holds.
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.videoRecycler = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
