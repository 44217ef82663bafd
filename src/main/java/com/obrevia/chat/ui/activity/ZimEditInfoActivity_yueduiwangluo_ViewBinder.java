/*
 * ButterKnife view binder for the edit-profile activity: bind returns, as its Unbinder, an
 * EditInfoActivityBinding built from the target, finder and source.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimEditInfoActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimEditInfoActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimEditInfoActivity_yueduiwangluo target, Object source) {
        return new EditInfoActivityBinding<>(target, finder, source);
    }
}
