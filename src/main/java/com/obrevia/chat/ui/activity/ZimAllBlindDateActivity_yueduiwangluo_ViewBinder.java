/*
 * Passes ButterKnife binding for the blind-date activity to AllBlindDateActivityBinding, handing
 * over the target, finder and source unchanged.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAllBlindDateActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimAllBlindDateActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, final ZimAllBlindDateActivity_yueduiwangluo target, Object source) {
        return new AllBlindDateActivityBinding<>(target, finder, source);
    }
}
