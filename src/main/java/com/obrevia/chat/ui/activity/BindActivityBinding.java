/*
 * Looks up seven views of a ZimBinDingActivity_yueduiwangluo layout by resource id and stores them
 * in the activity's fields, then sets those fields back to null in unbind. Every lookup happens in
 * the constructor, so the activity's views must already exist when it runs. unbind may run only
 * once per instance.
 */
package com.obrevia.chat.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class BindActivityBinding<T extends ZimBinDingActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public BindActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type. The quoted
    // text names the field in that error message.
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEditPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditVerify = finder.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
    target.mImgDelete = finder.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    target.mTextSend = finder.findRequiredViewAsType(source, R.id.text_send, "field 'mTextSend'", TextView.class);
    target.mTextSuccess = finder.findRequiredViewAsType(source, R.id.text_success, "field 'mTextSuccess'", TextView.class);
    target.mTextSkip = finder.findRequiredViewAsType(source, R.id.skip, "field 'mTextSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTextTitle = null;
    target.mEditPhone = null;
    target.mEditVerify = null;
    target.mImgDelete = null;
    target.mTextSend = null;
    target.mTextSuccess = null;
    target.mTextSkip = null;

    this.target = null;
  }
}
