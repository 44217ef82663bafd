/*
 * Produces the fragment's view binding by returning a NavVideoFragmentUnbinder built from the
 * target, finder and source.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavVideoFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavVideoFragment_yueduiwangluo> {
  @Override public Unbinder bind(Finder finder, ZimNavVideoFragment_yueduiwangluo target, Object source) {
    return new NavVideoFragmentUnbinder<>(target, finder, source);
  }
}
