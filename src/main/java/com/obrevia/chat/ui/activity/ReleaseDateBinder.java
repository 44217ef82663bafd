/*
 * Binds thirteen views of a ZimReleaseDateActivity_yueduiwangluo from a source by id, and unbind
 * clears them again. Only fields are bound: no listeners are set, so any click handling for these
 * views has to be installed by other code. unbind may run once per instance, and a second call
 * throws.
 */
package com.obrevia.chat.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ReleaseDateBinder<T extends ZimReleaseDateActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType throws if its id is missing or the view is not of the given class.
   * The layout must therefore supply all thirteen views, each of a matching type.
   */
  public ReleaseDateBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // tvAddress is requested as an EditText, unlike its TextView neighbours, so the view with this
    // id must be an EditText or a subclass of it.
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", EditText.class);
    target.tvTA = finder.findRequiredViewAsType(source, R.id.tvTA, "field 'tvTA'", TextView.class);
    target.tvAA = finder.findRequiredViewAsType(source, R.id.tvAA, "field 'tvAA'", TextView.class);
    target.edtInfo = finder.findRequiredViewAsType(source, R.id.edtInfo, "field 'edtInfo'", EditText.class);
    target.ivCarCheckBox = finder.findRequiredViewAsType(source, R.id.ivCarCheckBox, "field 'ivCarCheckBox'", ImageView.class);
    target.ivPhotoCamara = finder.findRequiredViewAsType(source, R.id.ivPhotoCamara, "field 'ivPhotoCamara'", ImageView.class);
    target.tvPublish = finder.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    target.llType = finder.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.ivLocation = finder.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here, because this.target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvTA = null;
    target.tvAA = null;
    target.edtInfo = null;
    target.ivCarCheckBox = null;
    target.ivPhotoCamara = null;
    target.tvPublish = null;
    target.llType = null;
    target.ivLocation = null;

    this.target = null;
  }
}
