/*
 * Delegates ButterKnife binding of the phone form to BindActivityBinding and returns that binding
 * as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimBinDingActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimBinDingActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimBinDingActivity_yueduiwangluo target, Object source) {
        return new BindActivityBinding<>(target, finder, source);
    }
}
