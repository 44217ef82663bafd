/*
 * Registers this activity with ButterKnife; bind returns a new TermsActivityBinder built from
 * target, finder and source as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimTermsActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimTermsActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimTermsActivity_yueduiwangluo target, Object source) {
    return new TermsActivityBinder<>(target, finder, source);
  }
}
