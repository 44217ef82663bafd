/*
 * Sets up the registration screen: the constructor stores four views (invite code, boy text, age
 * wheel, nickname) in target's fields. It then finds three more views and routes their clicks to
 * target.onClick, passing the clicked view so onClick can tell them apart. The click views are
 * kept in this binding's own fields because target has no fields for them, and unbind needs them
 * to remove the listeners. unbind clears the fields, detaches the listeners, drops target, and
 * throws if called again.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimWheelView;

public class GirlRegisterActivityBinding<T extends ZimGirlRegisterActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener; the same holds for the two fields below.
   */
  private View nextStepButton;

  private View registerBackButton;

  private View randomNameButton;

  public GirlRegisterActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.inviteCode = finder.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
    target.boyTv = finder.findRequiredViewAsType(source, R.id.register_boy_tv, "field 'boyTv'", TextView.class);
    target.age_wv = finder.findRequiredViewAsType(source, R.id.age_wv, "field 'age_wv'", ZimWheelView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", EditText.class);
    nextStepButton = finder.findRequiredView(source, R.id.next_step, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just passed on,
    // so rapid repeat taps reach onClick once.
    nextStepButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    registerBackButton = finder.findRequiredView(source, R.id.register_back, "method 'onClick'");
    registerBackButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    randomNameButton = finder.findRequiredView(source, R.id.random_name, "method 'onClick'");
    randomNameButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.inviteCode = null;
    target.boyTv = null;
    target.age_wv = null;
    target.nickName = null;

    nextStepButton.setOnClickListener(null);
    nextStepButton = null;
    registerBackButton.setOnClickListener(null);
    registerBackButton = null;
    randomNameButton.setOnClickListener(null);
    randomNameButton = null;

    this.target = null;
  }
}
