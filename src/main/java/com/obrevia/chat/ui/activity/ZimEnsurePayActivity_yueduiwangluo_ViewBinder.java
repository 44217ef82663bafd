/*
 * ButterKnife view binder for the payment-confirmation activity: bind returns, as its Unbinder, an
 * EnsurePayActivityBinding built from the target, finder and source.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimEnsurePayActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimEnsurePayActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimEnsurePayActivity_yueduiwangluo target, Object source) {
        return new EnsurePayActivityBinding<>(target, finder, source);
    }
}
