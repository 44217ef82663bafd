/*
 * ButterKnife view binder for the feed row holder: bind hands the target, finder and source to
 * DynamicRecommendViewHolderBinder and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimDynamicAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<ZimDynamicAdapter.RecommendViewHolder> {
    @Override
    public Unbinder bind(Finder finder, ZimDynamicAdapter.RecommendViewHolder target, Object source) {
        return new DynamicRecommendViewHolderBinder<>(target, finder, source);
    }
}
