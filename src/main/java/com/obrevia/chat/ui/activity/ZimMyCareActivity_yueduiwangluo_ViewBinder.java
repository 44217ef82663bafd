/*
 * Hands ButterKnife binding of this activity to MyCareActivityBinding, passing the target, finder
 * and source through unchanged.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMyCareActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimMyCareActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimMyCareActivity_yueduiwangluo target, Object source) {
    return new MyCareActivityBinding<>(target, finder, source);
  }
}
