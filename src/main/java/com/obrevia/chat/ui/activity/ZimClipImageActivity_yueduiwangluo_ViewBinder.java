/*
 * Gives ButterKnife the binder for the clip-image activity: bind builds a ClipImageActivityBinding
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimClipImageActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimClipImageActivity_yueduiwangluo> {
  @Override public Unbinder bind(Finder finder, ZimClipImageActivity_yueduiwangluo target, Object source) {
    return new ClipImageActivityBinding<>(target, finder, source);
  }
}
