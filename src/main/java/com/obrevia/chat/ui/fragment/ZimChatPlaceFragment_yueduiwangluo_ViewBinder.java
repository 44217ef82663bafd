/*
 * Implements ButterKnife's ViewBinder for the chat place fragment by returning a new
 * ChatPlaceFragmentUnbinder built from the given target, finder and source.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChatPlaceFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimChatPlaceFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimChatPlaceFragment_yueduiwangluo target, Object source) {
    return new ChatPlaceFragmentUnbinder<>(target, finder, source);
  }
}
