/*
 * Binds the first login-selection screen. It uses the same ids login_select, text_log_in, setting,
 * privacy and protocol as LoginSelectActivityBinding and adds two ImageViews, iv_phone and
 * iv_login, which are both stored on the target and clickable. Six views forward clicks to
 * target.onClick(View) through debouncing listeners, and five views become fields on the target.
 * unbind() mirrors the constructor: each field set there is nulled and each listener set there is
 * removed. A view added to one method therefore needs a matching line in the other.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class LoginSelectFirstBinding<T extends ZimLoginSelectActivity_first> implements Unbinder {
  protected T target;

  /**
   * All six clickable views get a private reference, including those also stored on the target, so
   * unbind() does not depend on the target's fields.
   */
  private View textLogInView;

  private View settingView;

  private View phoneView;

  private View loginView;

  private View privacyView;

  private View protocolView;

  public LoginSelectFirstBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.login_select, "field 'mCheckBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.text_log_in, "field 'mTextLogIn' and method 'onClick'");
    target.mTextLogIn = finder.castView(view, R.id.text_log_in, "field 'mTextLogIn'", TextView.class);
    textLogInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone' and method 'onClick'");
    target.iv_phone = finder.castView(view, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login, "field 'iv_login' and method 'onClick'");
    target.iv_login = finder.castView(view, R.id.iv_login, "field 'iv_login'", ImageView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.protocol, "method 'onClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCheckBox = null;
    target.mTextLogIn = null;
    target.setting = null;
    target.iv_phone = null;
    target.iv_login = null;

    // This runs after the target's fields are already null. The private references still hold the
    // views, which is why they are kept separately.
    textLogInView.setOnClickListener(null);
    textLogInView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    // Clearing target last is what makes the check at the top of unbind() reject a repeated call.
    this.target = null;
  }
}
