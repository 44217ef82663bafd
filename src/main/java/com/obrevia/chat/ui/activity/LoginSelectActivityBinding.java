/*
 * Binds the login-selection screen: a CheckBox, two TextViews that are both target fields and
 * click sources, and four more views (boy, girl, privacy, protocol) that only forward clicks. Each
 * clickable View is kept in a private field so unbind() can remove its listener, because four of
 * them are never stored on the target. All six listeners call the same target.onClick(View). A
 * missing id or a wrong type fails here with IllegalStateException.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class LoginSelectActivityBinding<T extends ZimLoginSelectActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  private View textLogInView;

  private View settingView;

  private View boyView;

  private View girlView;

  private View privacyView;

  private View protocolView;

  /**
   * source is whatever the Finder searches, such as an Activity or a View. The target itself may
   * also be the source.
   */
  public LoginSelectActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.login_select, "field 'mCheckBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.text_log_in, "field 'mTextLogIn' and method 'onClick'");
    target.mTextLogIn = finder.castView(view, R.id.text_log_in, "field 'mTextLogIn'", TextView.class);
    textLogInView = view;
    // DebouncingOnClickListener drops clicks that arrive before its shared re-enable step has run
    // on the main thread, so a quick double tap reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.boy, "method 'onClick'");
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.girl, "method 'onClick'");
    girlView = view;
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
    // The field is copied to a local before the check. A second unbind() finds target null and
    // throws, instead of touching fields that are already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCheckBox = null;
    target.mTextLogIn = null;
    target.setting = null;

    textLogInView.setOnClickListener(null);
    textLogInView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    boyView.setOnClickListener(null);
    boyView = null;
    girlView.setOnClickListener(null);
    girlView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    this.target = null;
  }
}
