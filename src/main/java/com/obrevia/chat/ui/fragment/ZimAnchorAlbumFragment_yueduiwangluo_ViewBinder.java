/*
 * Implements ButterKnife's ViewBinder for the album fragment by returning a new
 * AnchorAlbumFragmentUnbinder built from the given target, finder and source.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAnchorAlbumFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimAnchorAlbumFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimAnchorAlbumFragment_yueduiwangluo target, Object source) {
    return new AnchorAlbumFragmentUnbinder<>(target, finder, source);
  }
}
