/*
 * Butter Knife binder for the return description screen: bind passes the target, finder and source
 * to ReturnDescBinder and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimReturnDescActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimReturnDescActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimReturnDescActivity_yueduiwangluo target, Object source) {
        return new ReturnDescBinder<>(target, finder, source);
    }
}
