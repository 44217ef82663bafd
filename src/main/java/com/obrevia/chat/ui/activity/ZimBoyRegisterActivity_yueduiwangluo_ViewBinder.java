/*
 * Delegates ButterKnife binding of the registration screen, including its @OnClick handler, to
 * RegisterActivityBinding and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimBoyRegisterActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimBoyRegisterActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimBoyRegisterActivity_yueduiwangluo target, Object source) {
        return new RegisterActivityBinding<>(target, finder, source);
    }
}
