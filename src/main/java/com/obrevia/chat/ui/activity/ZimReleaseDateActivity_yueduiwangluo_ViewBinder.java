/*
 * ButterKnife view binder for the release-date activity: bind passes the target, finder and source
 * to ReleaseDateBinder and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimReleaseDateActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimReleaseDateActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimReleaseDateActivity_yueduiwangluo target, Object source) {
    return new ReleaseDateBinder<>(target, finder, source);
  }
}
