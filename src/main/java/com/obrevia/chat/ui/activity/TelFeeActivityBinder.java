/*
 * Wires the views of a ZimTelFeeActivity_yueduiwangluo layout into the activity's fields and
 * routes clicks on three of them to its onClick. The constructor looks each view up by resource id
 * in the source, casts it and stores it on the target, while unbind reverses that by nulling those
 * fields and detaching the listeners. Construction must come first and unbind may run only once,
 * because it clears target and then rejects a second call.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class TelFeeActivityBinder<T extends ZimTelFeeActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  private View returnDescView;

  private View feeObtainView;

  private View backView;

  /**
   * Any required view absent from source makes the finder throw, so a layout missing one of these
   * ids fails here rather than later with a null field.
   */
  public TelFeeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.return_desc, "field 'returnDesc' and method 'onClick'");
    target.returnDesc = finder.castView(view, R.id.return_desc, "field 'returnDesc'", TextView.class);
    returnDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.signLevel = finder.findRequiredViewAsType(source, R.id.sign_level, "field 'signLevel'", TextView.class);
    target.getTime = finder.findRequiredViewAsType(source, R.id.get_time, "field 'getTime'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = finder.findRequiredView(source, R.id.tel_obtain, "field 'feeObtain' and method 'onClick'");
    target.feeObtain = finder.castView(view, R.id.tel_obtain, "field 'feeObtain'", TextView.class);
    feeObtainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.progressBar = finder.findRequiredViewAsType(source, R.id.process, "field 'progressBar'", ProgressBar.class);
    // The back view has no field on the target, so backView is the only handle that lets unbind
    // remove its listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnDesc = null;
    target.signLevel = null;
    target.getTime = null;
    target.phone = null;
    target.feeObtain = null;
    target.progressBar = null;

    returnDescView.setOnClickListener(null);
    returnDescView = null;
    feeObtainView.setOnClickListener(null);
    feeObtainView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
