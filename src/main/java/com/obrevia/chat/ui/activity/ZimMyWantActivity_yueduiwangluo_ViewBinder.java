/*
 * Connects the activity to Butter Knife's ViewBinder contract by returning a new
 * MyWantActivityBinding as its Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMyWantActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimMyWantActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimMyWantActivity_yueduiwangluo target, Object source) {
    return new MyWantActivityBinding<>(target, finder, source);
  }
}
