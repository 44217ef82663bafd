/*
 * Implements ButterKnife's ViewBinder for the navigation appoint fragment by returning a new
 * NavAppointFragmentUnbinder built from the given target, finder and source.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavAppointFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavAppointFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimNavAppointFragment_yueduiwangluo target, Object source) {
    return new NavAppointFragmentUnbinder<>(target, finder, source);
  }
}
