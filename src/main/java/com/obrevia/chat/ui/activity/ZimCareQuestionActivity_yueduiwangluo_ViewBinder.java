/*
 * Returns a new CareQuestionActivityBinding, built from the target, finder and source, as the
 * Unbinder ButterKnife uses for the care-question screen.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCareQuestionActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimCareQuestionActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimCareQuestionActivity_yueduiwangluo target, Object source) {
        return new CareQuestionActivityBinding<>(target, finder, source);
    }
}
