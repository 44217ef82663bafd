/*
 * ViewPager whose swipe paging stays off until setScrollble(true) is called. While paging is off,
 * the pager never intercepts, so its children still get touches, and its own touch handler
 * consumes events without paging. Page changes through setCurrentItem do not go through these
 * touch paths.
 */
package com.obrevia.chat.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * @ClassName ZimNoscrollViewPager
 **/
public class ZimNoscrollViewPager extends ViewPager {
    private boolean scrollEnabled = false;

    public ZimNoscrollViewPager(@NonNull Context context) {
        super(context);
    }

    public ZimNoscrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the gesture so that no other view handles it, yet the pager does
        // not move.
        if (!scrollEnabled) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
