/*
 * Registers this activity with ButterKnife; bind returns a new TelFeeActivityBinder built from
 * target, finder and source as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimTelFeeActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimTelFeeActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimTelFeeActivity_yueduiwangluo target, Object source) {
    return new TelFeeActivityBinder<>(target, finder, source);
  }
}
