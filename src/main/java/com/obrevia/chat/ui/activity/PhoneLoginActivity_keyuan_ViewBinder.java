/*
 * Hands ButterKnife's binding of the phone login screen to PhoneLoginActivityBinding and returns
 * it as that screen's Unbinder.
 */
package com.obrevia.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneLoginActivity_keyuan_ViewBinder implements ViewBinder<PhoneLoginActivity_keyuan> {
    @Override
    public Unbinder bind(Finder finder, PhoneLoginActivity_keyuan target, Object source) {
        return new PhoneLoginActivityBinding<>(target, finder, source);
    }
}
