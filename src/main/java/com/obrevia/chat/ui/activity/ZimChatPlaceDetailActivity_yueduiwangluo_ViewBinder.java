/*
 * Gives ButterKnife the binding for the place detail activity: bind wraps the target, finder and
 * source in a new ChatPlaceDetailActivityBinding and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChatPlaceDetailActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimChatPlaceDetailActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimChatPlaceDetailActivity_yueduiwangluo target,
      Object source) {
    return new ChatPlaceDetailActivityBinding<>(target, finder, source);
  }
}
