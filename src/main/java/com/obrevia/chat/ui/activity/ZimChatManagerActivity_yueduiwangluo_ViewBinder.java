/*
 * Gives ButterKnife the binding for the manager activity: bind wraps the target, finder and source
 * in a new ChatManagerActivityBinding and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChatManagerActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimChatManagerActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimChatManagerActivity_yueduiwangluo target, Object source) {
    return new ChatManagerActivityBinding<>(target, finder, source);
  }
}
