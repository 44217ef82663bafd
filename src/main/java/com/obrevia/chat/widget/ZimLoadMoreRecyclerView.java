/*
 * RecyclerView that calls a load-more listener once, when a downward scroll reaches the last item
 * and more pages remain. The loading flag blocks repeat calls until the owner clears it with
 * setLoading(false). setPage supplies the page counters that onScrolled compares.
 */
package com.obrevia.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ZimLoadMoreRecyclerView extends RecyclerView {
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Both counters start at 1, so no load fires until setPage makes totalPages larger than
     * startPage.
     */
    private int startPage;
    private int totalPages;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public ZimLoadMoreRecyclerView(Context context) {
        super(context);
        this.startPage = 1;
        this.totalPages = 1;
        this.loading = false;
    }

    public ZimLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.startPage = 1;
        this.totalPages = 1;
        this.loading = false;
    }

    public ZimLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.startPage = 1;
        this.totalPages = 1;
        this.loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setPage(int startPage, int totalPages) {
        this.startPage = startPage;
        this.totalPages = totalPages;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    // Requests the next page once the last item is visible while scrolling forward
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // This needs a LinearLayoutManager. For example, with 20 items, item 19 visible, page 1 of
        // 3, not loading and dy positive, one call goes out.
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getLayoutManager().getItemCount() - 1 && dy > 0 && !this.loading && this.startPage < this.totalPages) {
            // The flag is set before the listener runs, so further scrolling during the load does
            // not call it again.
            this.loading = true;
            this.loadMoreListener.onLoadMore();
        }
    }
}
