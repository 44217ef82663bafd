/*
 * ButterKnife binder for the registration activity that hands the target, finder and source to
 * GirlRegisterActivityBinding, which it returns as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimGirlRegisterActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimGirlRegisterActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimGirlRegisterActivity_yueduiwangluo target, Object source) {
    return new GirlRegisterActivityBinding<>(target, finder, source);
  }
}
