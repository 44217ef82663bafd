/*
 * Butter Knife entry point for the video container fragment: bind passes target, finder and source
 * to a new VideoContainerFragmentBinder and returns it as the Unbinder.
 */
package com.obrevia.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 视频 - 容器
 */
public final class ZimVideoContainerFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimVideoContainerFragment_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimVideoContainerFragment_yueduiwangluo target, Object source) {
        return new VideoContainerFragmentBinder<>(target, finder, source);
    }
}
