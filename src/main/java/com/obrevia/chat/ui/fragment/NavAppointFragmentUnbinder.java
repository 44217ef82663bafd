/*
 * Binds the appointment fragment's custom tab layout, view pager, tab bar container and edit icon
 * from the source, and nulls all four in unbind so the fragment drops its view references.
 */
package com.obrevia.chat.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimTabLayoutView;

public class NavAppointFragmentUnbinder<T extends ZimNavAppointFragment_yueduiwangluo> implements Unbinder {
    protected T target;

    public NavAppointFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // The tab layout is the project's own ZimTabLayoutView, so the tablayout id must point at
        // that widget type or the required lookup fails.
        target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", ZimTabLayoutView.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.lltabar = finder.findRequiredViewAsType(source, R.id.lltabar, "field 'lltabar'", LinearLayout.class);
        target.ivEditMarry = finder.findRequiredViewAsType(source, R.id.ivEditMarry, "field 'ivEditMarry'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; throwing makes a double unbind visible.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tablayout = null;
        target.viewPager = null;
        target.lltabar = null;
        target.ivEditMarry = null;

        this.target = null;
    }
}
