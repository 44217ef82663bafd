package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for the message tab. The returned Unbinder is a MessageFragmentBinder.
 */
public final class ZimNavMessageFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavMessageFragment_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimNavMessageFragment_yueduiwangluo target, Object source) {
        return new MessageFragmentBinder<>(target, finder, source);
    }
}
