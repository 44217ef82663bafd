/*
 * Binds a ZimAlbumActivity_yueduiwangluo target by returning a new AlbumActivityBinding built from
 * the target, the finder and the source.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAlbumActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimAlbumActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimAlbumActivity_yueduiwangluo target, Object source) {
    return new AlbumActivityBinding<>(target, finder, source);
  }
}
