/*
 * Gives ButterKnife the binder for the task activity: a new TaskActivityBinding built from the
 * target, finder and source, returned as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimTaskActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimTaskActivity_yueduiwangluo> {
  @Override public Unbinder bind(Finder finder, ZimTaskActivity_yueduiwangluo target, Object source) {
    return new TaskActivityBinding<>(target, finder, source);
  }
}
