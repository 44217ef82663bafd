/*
 * ButterKnife binder for ZimFooterLoading: bind builds a ZimFooterLoadingBinding from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.obrevia.chat.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimFooterLoading_ViewBinder implements ViewBinder<ZimFooterLoading> {
    @Override
    public Unbinder bind(Finder finder, ZimFooterLoading target, Object source) {
        return new ZimFooterLoadingBinding<>(target, finder, source);
    }
}
