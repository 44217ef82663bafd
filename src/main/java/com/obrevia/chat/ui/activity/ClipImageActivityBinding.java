/*
 * Binds the back icon, the cancel and confirm texts and two ZimClipViewLayout views of a
 * ZimClipImageActivity_yueduiwangluo, then releases them in unbind. The confirm field is read from
 * the id bt_ok and cancel from btn_cancel, so renaming either id in the layout needs the matching
 * change here.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.obrevia.chat.utils.ZimClipViewLayout;

public class ClipImageActivityBinding<T extends ZimClipImageActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public ClipImageActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.btnCancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnOk = finder.findRequiredViewAsType(source, R.id.bt_ok, "field 'btnOk'", TextView.class);
    // Two separate clip layouts are bound under distinct ids, and both must exist or construction
    // fails.
    target.zimClipViewLayout1 = finder.findRequiredViewAsType(source, R.id.clipViewLayout1, "field 'zimClipViewLayout1'", ZimClipViewLayout.class);
    target.zimClipViewLayout2 = finder.findRequiredViewAsType(source, R.id.clipViewLayout2, "field 'zimClipViewLayout2'", ZimClipViewLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_back = null;
    target.btnCancel = null;
    target.btnOk = null;
    target.zimClipViewLayout1 = null;
    target.zimClipViewLayout2 = null;

    this.target = null;
  }
}
