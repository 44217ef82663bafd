/*
 * Gives ButterKnife the binder for the commission activity: bind builds a
 * CommissionActivityBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCommissionActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimCommissionActivity_yueduiwangluo> {
  @Override public Unbinder bind(Finder finder, ZimCommissionActivity_yueduiwangluo target, Object source) {
    return new CommissionActivityBinding<>(target, finder, source);
  }
}
