/*
 * Lets ButterKnife bind the report activity's views: bind passes the target, finder and source to
 * ReportActivityBinding and returns that as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimActivity_Report_yueduiwangluo_ViewBinder implements ViewBinder<ZimActivity_Report_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimActivity_Report_yueduiwangluo target, Object source) {
    return new ReportActivityBinding<>(target, finder, source);
  }
}
