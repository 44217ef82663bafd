/*
 * ButterKnife binder for the rules activity that delegates to GuiZeActivityBinding and returns it
 * as the Unbinder for the bound views.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimGuiZeActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimGuiZeActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimGuiZeActivity_yueduiwangluo target, Object source) {
    return new GuiZeActivityBinding<>(target, finder, source);
  }
}
