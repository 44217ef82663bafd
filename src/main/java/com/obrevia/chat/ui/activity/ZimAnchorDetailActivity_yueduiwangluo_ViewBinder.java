/*
 * Delegates ButterKnife binding of the anchor detail screen to AnchorDetailActivityBinding and
 * returns it as that screen's Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAnchorDetailActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimAnchorDetailActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimAnchorDetailActivity_yueduiwangluo target, Object source) {
    return new AnchorDetailActivityBinding<>(target, finder, source);
  }
}
