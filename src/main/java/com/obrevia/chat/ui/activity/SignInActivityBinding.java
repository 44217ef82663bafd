/*
 * Binds the sign-in screen. A LinearLayout and two TextViews become activity fields, and the back
 * view gets a debouncing listener that forwards clicks to the activity's onClick. unbind clears
 * the three fields, detaches the listener and drops the target, and it throws if called again.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class SignInActivityBinding<T extends ZimSignInActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * back is not an activity field. This reference exists only so unbind can remove its listener.
   */
  private View backView;

  public SignInActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // ll_calendar must be a LinearLayout in the layout, or the typed lookup throws.
    target.ll_calendar = finder.findRequiredViewAsType(source, R.id.ll_calendar, "field 'll_calendar'", LinearLayout.class);
    target.signInNum = finder.findRequiredViewAsType(source, R.id.signInNum, "field 'signInNum'", TextView.class);
    target.signInCurMon = finder.findRequiredViewAsType(source, R.id.signInCurMon, "field 'signInCurMon'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_calendar = null;
    target.signInNum = null;
    target.signInCurMon = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
