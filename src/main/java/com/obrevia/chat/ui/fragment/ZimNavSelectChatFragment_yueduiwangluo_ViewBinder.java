/*
 * Implements ButterKnife's ViewBinder for the chat-selection fragment by returning a
 * SelectChatFragmentBinder built from the target fragment, finder and source as the Unbinder.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavSelectChatFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavSelectChatFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimNavSelectChatFragment_yueduiwangluo target, Object source) {
    return new SelectChatFragmentBinder<>(target, finder, source);
  }
}
