/*
 * Gives ButterKnife the binder for the dynamic-details activity: bind builds a
 * DynamicDetailsActivityBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimDynamicDetailsActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimDynamicDetailsActivity_yueduiwangluo> {
  @Override public Unbinder bind(Finder finder, ZimDynamicDetailsActivity_yueduiwangluo target, Object source) {
    return new DynamicDetailsActivityBinding<>(target, finder, source);
  }
}
