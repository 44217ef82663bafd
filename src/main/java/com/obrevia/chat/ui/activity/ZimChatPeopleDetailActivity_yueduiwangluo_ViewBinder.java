/*
 * Gives ButterKnife the binding for the people detail activity: bind wraps the target, finder and
 * source in a new ChatPeopleDetailActivityBinding and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChatPeopleDetailActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimChatPeopleDetailActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimChatPeopleDetailActivity_yueduiwangluo target,
      Object source) {
    return new ChatPeopleDetailActivityBinding<>(target, finder, source);
  }
}
