/*
 * Connects ButterKnife to the video chat activity by returning a new VideoChatActivityBinder built
 * from the target, finder and source it receives.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVideoChatViewActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimVideoChatViewActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimVideoChatViewActivity_yueduiwangluo target, Object source) {
    return new VideoChatActivityBinder<>(target, finder, source);
  }
}
