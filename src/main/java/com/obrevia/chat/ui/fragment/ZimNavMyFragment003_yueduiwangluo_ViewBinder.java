/*
 * Binds the fragment's annotated views by returning a ProfileFragmentBinder built from the target
 * fragment, the finder and the source.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavMyFragment003_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavMyFragment003_yueduiwangluo> {
  @Override public Unbinder bind(Finder finder, ZimNavMyFragment003_yueduiwangluo target, Object source) {
    return new ProfileFragmentBinder<>(target, finder, source);
  }
}
