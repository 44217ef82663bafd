/*
 * Gives Butterknife's binding for the anchor detail activity to a RealAnchorDetailBinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Loads the view binding code compiled by Butterknife for ZimRealAnchorDetailActivity_yueduiwangluo.
 */
public final class ZimRealAnchorDetailActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimRealAnchorDetailActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimRealAnchorDetailActivity_yueduiwangluo target, Object source) {
    // The binder is returned as the Unbinder that releases the bound views.
    return new RealAnchorDetailBinder<>(target, finder, source);
  }
}
