/*
 * ButterKnife view binder for the home fragment; bind passes target, finder and source to
 * HomeFragmentBinder and returns it as the unbinder.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavHomeFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavHomeFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimNavHomeFragment_yueduiwangluo target, Object source) {
    return new HomeFragmentBinder<>(target, finder, source);
  }
}
