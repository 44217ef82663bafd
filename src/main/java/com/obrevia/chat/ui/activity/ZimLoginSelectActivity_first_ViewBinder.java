/*
 * Connects ButterKnife to ZimLoginSelectActivity_first by passing the activity, finder and source
 * to LoginSelectFirstBinding, returned as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimLoginSelectActivity_first_ViewBinder implements ViewBinder<ZimLoginSelectActivity_first> {
  @Override
  public Unbinder bind(Finder finder, ZimLoginSelectActivity_first target, Object source) {
    return new LoginSelectFirstBinding<>(target, finder, source);
  }
}
