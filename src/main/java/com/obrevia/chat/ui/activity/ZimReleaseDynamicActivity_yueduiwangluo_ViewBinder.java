/*
 * Butter Knife binder for the release screen: bind hands the target, finder and source to
 * ReleaseDynamicActivityBinding and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimReleaseDynamicActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimReleaseDynamicActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimReleaseDynamicActivity_yueduiwangluo target, Object source) {
    return new ReleaseDynamicActivityBinding<>(target, finder, source);
  }
}
