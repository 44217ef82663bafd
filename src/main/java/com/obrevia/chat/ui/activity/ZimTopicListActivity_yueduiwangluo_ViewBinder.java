/*
 * Connects ButterKnife to the topic list activity by returning a new TopicListActivityBinding
 * built from the target, finder and source it receives.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimTopicListActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimTopicListActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimTopicListActivity_yueduiwangluo target, Object source) {
    return new TopicListActivityBinding<>(target, finder, source);
  }
}
