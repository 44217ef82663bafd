/*
 * Connects ButterKnife to ZimLoginSelectActivity_yueduiwangluo by passing the activity, finder and
 * source to LoginSelectActivityBinding, returned as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimLoginSelectActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimLoginSelectActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimLoginSelectActivity_yueduiwangluo target, Object source) {
    return new LoginSelectActivityBinding<>(target, finder, source);
  }
}
