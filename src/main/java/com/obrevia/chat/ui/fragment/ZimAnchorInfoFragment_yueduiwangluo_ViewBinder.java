/*
 * Implements ButterKnife's ViewBinder for the anchor info fragment by returning a new
 * AnchorInfoFragmentUnbinder built from the given target, finder and source.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAnchorInfoFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimAnchorInfoFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimAnchorInfoFragment_yueduiwangluo target, Object source) {
    return new AnchorInfoFragmentUnbinder<>(target, finder, source);
  }
}
