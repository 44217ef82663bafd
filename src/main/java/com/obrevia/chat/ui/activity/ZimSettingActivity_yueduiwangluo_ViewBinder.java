/*
 * Gives ButterKnife the binder for the settings activity: a new SettingBinder built from the
 * target, finder and source, returned as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimSettingActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimSettingActivity_yueduiwangluo> {
  @Override public Unbinder bind(Finder finder, ZimSettingActivity_yueduiwangluo target, Object source) {
    return new SettingBinder<>(target, finder, source);
  }
}
