/*
 * Connects the post detail activity to Butter Knife's ViewBinder contract by handing target,
 * finder and source to a new NavMyReleaseDynamicDetailActivityBinding returned as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavMyReleaseDynamicDetailActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavMyReleaseDynamicDetailActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimNavMyReleaseDynamicDetailActivity_yueduiwangluo target,
      Object source) {
    return new NavMyReleaseDynamicDetailActivityBinding<>(target, finder, source);
  }
}
