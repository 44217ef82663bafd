package com.obrevia.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obrevia.chat.ui.weight.ZimNoscrollViewPager;

/**
 * The home pager: a ZimNoscrollViewPager, so swiping between pages stays off unless
 * setScrollble(true) turns it on.
 */
public class ZimViewPagerSlide extends ZimNoscrollViewPager {

    public ZimViewPagerSlide(Context context) {
        super(context);
    }

    public ZimViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
