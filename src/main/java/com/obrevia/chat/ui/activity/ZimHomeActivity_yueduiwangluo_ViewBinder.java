/*
 * ButterKnife binder for the home activity that delegates to HomeActivityBinding and returns it as
 * the Unbinder for the bound views.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHomeActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimHomeActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeActivity_yueduiwangluo target, Object source) {
    return new HomeActivityBinding<>(target, finder, source);
  }
}
