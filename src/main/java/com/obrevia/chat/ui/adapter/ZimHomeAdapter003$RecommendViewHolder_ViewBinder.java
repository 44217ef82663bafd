/*
 * Returns the binder that ButterKnife uses for ZimHomeAdapter003's recommend row holder: each bind
 * call builds a new HomeRecommendViewHolderBinder from target, finder and source and hands it back
 * as the Unbinder.
 */
package com.obrevia.chat.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class ZimHomeAdapter003$RecommendViewHolder_ViewBinder
    implements ViewBinder<ZimHomeAdapter003.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeAdapter003.RecommendViewHolder target, Object source) {
    return new HomeRecommendViewHolderBinder<>(target, finder, source);
  }

}
