/*
 * ButterKnife view binder for the dynamic fragment; bind passes target, finder and source to
 * NavDynamicFragmentUnbinder and returns it for later unbinding.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavDynamicFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavDynamicFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimNavDynamicFragment_yueduiwangluo target, Object source) {
    return new NavDynamicFragmentUnbinder<>(target, finder, source);
  }
}
