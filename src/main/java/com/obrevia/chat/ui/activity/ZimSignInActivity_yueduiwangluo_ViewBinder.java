/*
 * Gives ButterKnife the binder for the sign-in activity: a new SignInActivityBinding built from
 * the target, finder and source, returned as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimSignInActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimSignInActivity_yueduiwangluo> {
  @Override public Unbinder bind(Finder finder, ZimSignInActivity_yueduiwangluo target, Object source) {
    return new SignInActivityBinding<>(target, finder, source);
  }
}
