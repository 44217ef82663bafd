/*
 * Wires the people-list fragment to its recycler, SmartRefreshLayout refresh container, tip text,
 * city text and two image views found in the source, and releases all six on unbind.
 */
package com.obrevia.chat.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 列表 - 人
 */
public class ChatPeopleFragmentUnbinder<T extends ZimChatPeopleFragment_yueduiwangluo> implements Unbinder {
    protected T target;

    /**
     * The source is the root to search; each id must exist with the stated type, or the bind stops
     * with an error whose text names the missing field.
     */
    public ChatPeopleFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.appointRecycler = finder.findRequiredViewAsType(source, R.id.appointRecycler, "field 'appointRecycler'", RecyclerView.class);
        target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.tvTip = finder.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        target.city = finder.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        // The resource id img_shield maps to the differently named field mImgShield; the quoted
        // field name is the one shown in error messages.
        target.mImgShield = finder.findRequiredViewAsType(source, R.id.img_shield, "field 'mImgShield'", ImageView.class);
        target.ivEditMarry = finder.findRequiredViewAsType(source, R.id.ivEditMarry, "field 'ivEditMarry'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.appointRecycler = null;
        target.swipeRefreshLayout = null;
        target.tvTip = null;
        target.city = null;
        target.mImgShield = null;
        target.ivEditMarry = null;

        this.target = null;
    }
}
