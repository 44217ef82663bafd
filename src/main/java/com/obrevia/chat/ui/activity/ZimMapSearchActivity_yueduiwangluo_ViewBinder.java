/*
 * ButterKnife view binder for the map search activity; bind returns a MapSearchActivityBinding
 * built from the target, finder and source.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMapSearchActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimMapSearchActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(final Finder finder, final ZimMapSearchActivity_yueduiwangluo target, Object source) {
        return new MapSearchActivityBinding<>(target, finder, source);
    }
}
