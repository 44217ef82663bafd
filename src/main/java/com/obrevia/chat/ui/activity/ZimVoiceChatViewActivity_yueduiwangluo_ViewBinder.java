/*
 * Connects ButterKnife to the voice chat activity by returning a new VoiceChatActivityBinder built
 * from the target, finder and source it receives.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVoiceChatViewActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimVoiceChatViewActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimVoiceChatViewActivity_yueduiwangluo target,
      Object source) {
    return new VoiceChatActivityBinder<>(target, finder, source);
  }
}
