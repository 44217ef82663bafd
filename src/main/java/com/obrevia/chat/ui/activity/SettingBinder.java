/*
 * Binds the settings screen's views into a ZimSettingActivity_yueduiwangluo and routes eight
 * clickable views to its single onClick method. Four of the clickable views are also stored as
 * target fields, and the other four are kept only in private fields here. Three more views are
 * fields with no listener. unbind nulls the seven target fields, detaches all eight listeners
 * through the saved Views and then clears target, so it can run only once.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class SettingBinder<T extends ZimSettingActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * Each listener gets a saved View so that unbind can call setOnClickListener(null) on it. For
   * four views these are the only references kept.
   */
  private View backView;

  private View privacyView;

  private View protocolView;

  private View bindPhoneView;

  private View versionView;

  private View clearView;

  private View switchUserNameView;

  private View logoutView;

  public SettingBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description mentions both the field and the method, so a failed lookup names both uses
    // of the id. The View found here is cast for mBack and also receives the listener.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // The listener captures the constructor's target, and all eight forward to the same onClick,
    // which must branch on the view it receives. Removing them in unbind is what drops this
    // captured reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cacheSize, versionName and mTextAccountNumber are display-only: they are bound as fields
    // with no listener.
    target.cacheSize = finder.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    view = finder.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
    target.privacy = finder.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'onClick'");
    target.protocol = finder.castView(view, R.id.protocol, "field 'protocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.versionName = finder.findRequiredViewAsType(source, R.id.current_versionName, "field 'versionName'", TextView.class);
    target.mTextAccountNumber = finder.findRequiredViewAsType(source, R.id.text_account_number, "field 'mTextAccountNumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.bindPhone, "field 'mBindPhone' and method 'onClick'");
    target.mBindPhone = finder.castView(view, R.id.bindPhone, "field 'mBindPhone'", LinearLayout.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, views are wired for clicks only, with no target field, so their View is held
    // only by the private fields.
    view = finder.findRequiredView(source, R.id.ll_version, "method 'onClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_user_name, "method 'onClick'");
    switchUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This throws on a second call, before the saved Views below, which are already null by then,
    // would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.cacheSize = null;
    target.privacy = null;
    target.protocol = null;
    target.versionName = null;
    target.mTextAccountNumber = null;
    target.mBindPhone = null;

    // The eight listeners are detached in the same order they were installed.
    backView.setOnClickListener(null);
    backView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    switchUserNameView.setOnClickListener(null);
    switchUserNameView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    this.target = null;
  }
}
