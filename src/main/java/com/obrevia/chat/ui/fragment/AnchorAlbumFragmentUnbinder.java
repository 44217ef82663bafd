/*
 * Binds the scrollContainer layout from a source view onto the album fragment and later clears
 * that reference, so the fragment does not keep the view after unbind.
 */
package com.obrevia.chat.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * 相册
 */
public class AnchorAlbumFragmentUnbinder<T extends ZimAnchorAlbumFragment_yueduiwangluo> implements Unbinder {
    protected T target;

    public AnchorAlbumFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.scrollContainer = finder.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.scrollContainer = null;

        this.target = null;
    }
}
