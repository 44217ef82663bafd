/*
 * Connects ButterKnife to the support chat activity by returning a KefuActivityBinding for the
 * target, finder and source.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimKefuActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimKefuActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimKefuActivity_yueduiwangluo target, Object source) {
        return new KefuActivityBinding<>(target,finder,source);
    }
}
