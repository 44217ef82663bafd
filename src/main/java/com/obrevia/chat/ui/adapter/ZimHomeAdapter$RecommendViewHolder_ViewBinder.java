package com.obrevia.chat.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for the home row holder. It delegates to
 * ZimHomeRecommendViewHolder_ViewBinding, whose Unbinder releases the bound views.
 */
public final class ZimHomeAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<ZimHomeAdapter$RecommendViewHolder> {
    @Override
    public Unbinder bind(Finder finder, ZimHomeAdapter$RecommendViewHolder target, Object source) {
        return new ZimHomeRecommendViewHolder_ViewBinding<>(target, finder, source);
    }
}
