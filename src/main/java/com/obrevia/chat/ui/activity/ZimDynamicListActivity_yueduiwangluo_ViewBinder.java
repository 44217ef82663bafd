/*
 * Gives ButterKnife the binder for the dynamic-list activity, which creates a
 * DynamicListActivityBinding from the target, finder and source.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimDynamicListActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimDynamicListActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimDynamicListActivity_yueduiwangluo target, Object source) {
    return new DynamicListActivityBinding<>(target, finder, source);
  }
}
