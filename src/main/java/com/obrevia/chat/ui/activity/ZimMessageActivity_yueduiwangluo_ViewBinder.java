package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for the chat screen. The returned Unbinder is a MessageActivityBinding.
 */
public final class ZimMessageActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimMessageActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimMessageActivity_yueduiwangluo target, Object source) {
        return new MessageActivityBinding<>(target, finder, source);
    }
}
