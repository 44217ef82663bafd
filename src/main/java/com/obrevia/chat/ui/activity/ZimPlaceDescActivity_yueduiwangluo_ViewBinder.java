package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Loads the view binding code compiled by Butterknife for ZimPlaceDescActivity_yueduiwangluo.
 */
public final class ZimPlaceDescActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimPlaceDescActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimPlaceDescActivity_yueduiwangluo target, Object source) {
    // Returns the Unbinder that releases the views bound on this activity.
    return new PlaceDescBinder<>(target, finder, source);
  }
}
