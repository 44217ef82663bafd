/*
 * Binds the dynamic feed fragment's seven views from the source: two recyclers, a
 * SmartRefreshLayout, a look-more text, a city text and two image views; unbind nulls the same
 * seven.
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
 * 动态
 */
public class NavDynamicFragmentUnbinder<T extends ZimNavDynamicFragment_yueduiwangluo> implements Unbinder {
    protected T target;

    public NavDynamicFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Several fields differ from their ids, for example rv_msg goes to mRecyclerView and
        // refresh_layout to refreshLayout; the quoted name in each call is what an error reports.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivEdit = finder.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
        target.dynamicTopic = finder.findRequiredViewAsType(source, R.id.dynamic_topic, "field 'dynamicTopic'", RecyclerView.class);
        target.lookMore = finder.findRequiredViewAsType(source, R.id.dynamic_lookMore, "field 'lookMore'", TextView.class);
        target.city = finder.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.mImgShield = finder.findRequiredViewAsType(source, R.id.img_shield, "field 'mImgShield'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Fields are cleared in the same order they were set, and target is nulled last so a
        // repeat call hits the check above.
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.ivEdit = null;
        target.dynamicTopic = null;
        target.lookMore = null;
        target.city = null;
        target.mImgShield = null;

        this.target = null;
    }
}
