/*
 * Implements ButterKnife's ViewBinder for the chat people fragment by returning a new
 * ChatPeopleFragmentUnbinder built from the given target, finder and source.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChatPeopleFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimChatPeopleFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimChatPeopleFragment_yueduiwangluo target, Object source) {
    return new ChatPeopleFragmentUnbinder<>(target, finder, source);
  }
}
