/*
 * Attaches the place fragment's recycler and swipe-refresh container from the source view and
 * clears both in unbind, which throws on a second call.
 */
package com.obrevia.chat.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ChatPlaceFragmentUnbinder<T extends ZimChatPlaceFragment_yueduiwangluo> implements Unbinder {
    protected T target;

    public ChatPlaceFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.placeRecycler = finder.findRequiredViewAsType(source, R.id.placeRecycler, "field 'placeRecycler'", RecyclerView.class);
        // This id must resolve to the androidx SwipeRefreshLayout here, while the people-list
        // binder expects a SmartRefreshLayout for the same id name.
        target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.placeRecycler = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
