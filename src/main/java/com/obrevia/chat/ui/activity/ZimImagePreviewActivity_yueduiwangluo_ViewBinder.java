package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Connects ButterKnife to the preview activity by returning an ImagePreviewActivityVariantBinding
 * for the target, finder and source it receives.
 */
public final class ZimImagePreviewActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimImagePreviewActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimImagePreviewActivity_yueduiwangluo target, Object source) {
        return new ImagePreviewActivityVariantBinding<>(target,finder,source);
    }
}
