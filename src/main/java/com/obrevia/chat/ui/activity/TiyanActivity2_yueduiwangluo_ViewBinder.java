/*
 * Delegates ButterKnife binding of the matching page to TiyanActivity2Binding and returns that
 * binding as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TiyanActivity2_yueduiwangluo_ViewBinder implements ViewBinder<TiyanActivity2_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, TiyanActivity2_yueduiwangluo target, Object source) {
        return new TiyanActivity2Binding<>(target, finder, source);
    }
}
