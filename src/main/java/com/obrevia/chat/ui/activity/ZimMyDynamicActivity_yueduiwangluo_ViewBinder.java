/*
 * Hands ButterKnife binding of this activity to DynamicActivityBinding, passing the target, finder
 * and source through unchanged.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMyDynamicActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimMyDynamicActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimMyDynamicActivity_yueduiwangluo target, Object source) {
    return new DynamicActivityBinding<>(target, finder, source);
  }
}
