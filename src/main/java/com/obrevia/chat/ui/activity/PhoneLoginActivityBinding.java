/*
 * Binds the phone login screen's seven views onto the target activity's fields by layout id: two
 * edit texts, one image view and four text views. unbind nulls all of them and then the target, so
 * it may run only once. No click handlers are set here.
 */
package com.obrevia.chat.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class PhoneLoginActivityBinding<T extends PhoneLoginActivity_keyuan> implements Unbinder {
  protected T target;

  public PhoneLoginActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEditPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditVerify = finder.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
    target.mImgDelete = finder.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    target.mTextSend = finder.findRequiredViewAsType(source, R.id.text_send, "field 'mTextSend'", TextView.class);
    target.mTextSuccess = finder.findRequiredViewAsType(source, R.id.text_success, "field 'mTextSuccess'", TextView.class);
    // mTextSkip is looked up under the id skip, not text_skip; the string only labels the field in
    // the missing-view error.
    target.mTextSkip = finder.findRequiredViewAsType(source, R.id.skip, "field 'mTextSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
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
