/*
 * Gives ButterKnife the binder for the coin activity: bind returns a new CoinActivityBinding built
 * from the target, finder and source as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCoinActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimCoinActivity_yueduiwangluo> {
  @Override public Unbinder bind(Finder finder, ZimCoinActivity_yueduiwangluo target, Object source) {
    return new CoinActivityBinding<>(target, finder, source);
  }
}
