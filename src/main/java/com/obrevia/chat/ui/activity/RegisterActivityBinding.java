/*
 * Binds a ZimBoyRegisterActivity_yueduiwangluo. Six fields are filled from the layout by id, and
 * seven views get debounced click listeners that all call target.onClick, which has to branch on
 * the clicked view's id. The photo and log-in text are both fields and click sources. The other
 * five clickable views are kept only in private fields, so that unbind can detach their listeners
 * before nulling everything.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimWheelView;

public class RegisterActivityBinding<T extends ZimBoyRegisterActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * These are clickable-view references owned by the binding, and unbind uses each one once to
   * clear its listener.
   */
  private View photoView;

  private View logInView;

  private View okView;

  private View randomNameView;

  private View privacyView;

  private View protocolView;

  private View backView;

  /**
   * target is final so that the listener classes can capture the activity itself.
   */
  public RegisterActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The photo is found untyped and then cast, so the same view serves as both field and listener
    // host; castView throws if the view at R.id.photo is not an ImageView.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'onClick'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", EditText.class);
    target.boyTv = finder.findRequiredViewAsType(source, R.id.register_boy_tv, "field 'boyTv'", TextView.class);
    target.ll_terms = finder.findRequiredViewAsType(source, R.id.ll_terms, "field 'll_terms'", LinearLayout.class);
    target.age_wv = finder.findRequiredViewAsType(source, R.id.age_wv, "field 'age_wv'", ZimWheelView.class);
    // The log-in text uses the same two-step lookup as the photo, because it is both a field and a
    // click source.
    view = finder.findRequiredView(source, R.id.text_log_in, "field 'mTextLogIn' and method 'onClick'");
    target.mTextLogIn = finder.castView(view, R.id.text_log_in, "field 'mTextLogIn'", TextView.class);
    logInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ok, random_name, privacy, protocol and register_back views have no activity field, so
    // their description strings mention only the method.
    view = finder.findRequiredView(source, R.id.ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.random_name, "method 'onClick'");
    randomNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.protocol, "method 'onClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_back, "method 'onClick'");
    backView = view;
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
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.photo = null;
    target.nickName = null;
    target.boyTv = null;
    target.ll_terms = null;
    target.age_wv = null;
    target.mTextLogIn = null;

    // Each listener is removed while its view reference is still held, and the reference is nulled
    // right after.
    photoView.setOnClickListener(null);
    photoView = null;
    logInView.setOnClickListener(null);
    logInView = null;
    okView.setOnClickListener(null);
    okView = null;
    randomNameView.setOnClickListener(null);
    randomNameView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
