/*
 * Delegates binding of the free-trial entry screen to TiyanActivityBinding, whose Unbinder is what
 * ButterKnife.bind returns.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TiyanActivity1_yueduiwangluo_ViewBinder implements ViewBinder<TiyanActivity1_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, TiyanActivity1_yueduiwangluo target, Object source) {
        return new TiyanActivityBinding<>(target, finder, source);
    }
}
