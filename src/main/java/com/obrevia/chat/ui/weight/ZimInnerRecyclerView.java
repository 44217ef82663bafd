/*
 * RecyclerView meant to sit inside another scrolling parent; it decides during each gesture
 * whether the parent may intercept touches. On press it blocks interception and records the start
 * point. On each move it classifies the drag direction from that point and hands the gesture to
 * the parent for horizontal drags, for downward drags once the list is at its top, and for upward
 * drags while its top edge is below maxY. It also notifies an optional listener when a scroll
 * leaves it at the bottom.
 */
package com.obrevia.chat.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @ClassName ZimInnerRecyclerView
 * 内部集成 列表
 **/
public class ZimInnerRecyclerView extends RecyclerView {

    public interface OnBottomListener {
        void onReachBottom();
    }

    public interface InterceptListener {
    }

    // 滚动方向
    private static final int SCROLL_DOWN = 100;
    private static final int SCROLL_LEFT = 108;
    private static final int SCROLL_RIGHT = 114;
    private static final int SCROLL_UP = 117;

    private float downX;
    private float downY;
    private OnBottomListener bottomListener;
    private int maxY;

    public ZimInnerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ZimInnerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZimInnerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 获取滚动方向
     */
    private int getScrollDirection(float dx, float dy) {
        // Picks the dominant axis. A tie goes to vertical, and a zero delta counts as up because
        // dy > 0 is false. Example: dx=-30 and dy=10 give left.
        if (Math.abs(dx) > Math.abs(dy)) {
            return (dx > 0) ? SCROLL_RIGHT : SCROLL_LEFT;
        } else {
            return (dy > 0) ? SCROLL_DOWN : SCROLL_UP;
        }
    }

    /**
     * 是否需要拦截
     */
    public void setNeedIntercepectListener(InterceptListener listener) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float col = event.getX();
        float row = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = col;
                downY = row;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int i = getScrollDirection(col - downX, row - downY);
                int[] location = new int[]{0, 0};
                getLocationOnScreen(location);
                switch (i) {
                    case SCROLL_DOWN:
                        // A downward drag reveals earlier items, and once the list cannot scroll
                        // back any further, the parent takes over.
                        if (canScrollVertically(-1)) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case SCROLL_LEFT:
                    case SCROLL_RIGHT:
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case SCROLL_UP:
                        // Returning true skips super, so this move never reaches the RecyclerView.
                        // Example: with maxY 300 and the view's top at 450 on screen, an upward
                        // drag goes to the parent; at 250 the list scrolls itself. maxY defaults
                        // to 0.
                        if (location[1] > maxY) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // This fires on every scroll callback while the list is at the bottom, so the listener can
        // be called more than once per gesture.
        if (!canScrollVertically(1)) { //是否底部了
            if (null != bottomListener) {
                bottomListener.onReachBottom();
            }
        }
    }


    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setOnBottomListener(OnBottomListener onBottomListener) {
        this.bottomListener = onBottomListener;
    }
}
