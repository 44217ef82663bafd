/*
 * Connects ButterKnife to the VIP activity by returning a new VipActivityBinder built from the
 * target, finder and source it receives.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVIPActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimVIPActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimVIPActivity_yueduiwangluo target, Object source) {
    return new VipActivityBinder<>(target, finder, source);
  }
}
