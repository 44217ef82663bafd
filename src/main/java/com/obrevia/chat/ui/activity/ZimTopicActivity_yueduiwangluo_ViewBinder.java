/*
 * Registers this activity with ButterKnife; bind returns a new TopicActivityBinder built from
 * target, finder and source as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimTopicActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimTopicActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimTopicActivity_yueduiwangluo target, Object source) {
    return new TopicActivityBinder<>(target, finder, source);
  }
}
