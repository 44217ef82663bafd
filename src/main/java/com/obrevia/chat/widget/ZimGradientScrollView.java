/*
 * Fades a toolbar's title and background, and a header's background, from transparent to opaque as
 * the content scrolls down across a fixed height read from resources. setHeader has to run before
 * any scroll, because onScrollChanged uses the toolbar and the two backgrounds it stores.
 */
package com.obrevia.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.obrevia.chat.R;

public class ZimGradientScrollView extends NestedScrollView {
    private int headerHeight;
    private Drawable headerBackground;
    private Toolbar toolbar;
    private Drawable toolbarBackground;

    public ZimGradientScrollView(Context context) {
        super(context);
    }

    public ZimGradientScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZimGradientScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Alpha grows linearly with scroll position up to headerHeight: t = 50 with a 200px height
        // gives a ratio of 0.25 and alpha 63, and anything past the height stays at 255.
        float ratio = ((float) t) / ((float) this.headerHeight);
        if (ratio > 1.0f) {
            ratio = 1.0f;
        }
        this.toolbar.setTitleTextColor(Color.argb((int) (255.0f * ratio), 255, 255, 255));
        this.toolbarBackground.setAlpha((int) (255.0f * ratio));
        this.headerBackground.setAlpha((int) (255.0f * ratio));
    }

    public void setHeader(Toolbar toolbar, View header) {
        this.toolbar = toolbar;
        // mutate gives each background its own state, so setAlpha does not change other views that
        // share the drawable.
        this.toolbarBackground = toolbar.getBackground().mutate();
        this.headerBackground = header.getBackground().mutate();
        this.headerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.default_scroll_gradient_height);
    }
}
