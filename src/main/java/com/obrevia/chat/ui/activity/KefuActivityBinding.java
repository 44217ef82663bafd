/*
 * Wires the chat screen: the message list goes into target.mRv, while the edit text and the send
 * button each serve both as fields of target and as click sources routed to target.onClick. The
 * back view is bound only for its click. The click views are kept in this binding so unbind can
 * detach their listeners after clearing target's fields; a second unbind throws.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * 聊天界面
 */
public class KefuActivityBinding<T extends ZimKefuActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  private View editTextBar;

  private View sendButton;

  private View backButton;

  public KefuActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRv = finder.findRequiredViewAsType(source, R.id.kefu_list, "field 'mRv'", RecyclerView.class);
    // One lookup serves both the field and the listener: findRequiredView fails if the id is
    // absent, then castView fails if the view is not an EditText, and in either case no listener
    // is attached.
    View view = finder.findRequiredView(source, R.id.bar_edit_text, "field 'mEditText' and method 'onClick'");
    target.mEditText = finder.castView(view, R.id.bar_edit_text, "field 'mEditText'", EditText.class);
    editTextBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local view is reused for the send button; editTextBar already holds the previous view,
    // so overwriting the local loses nothing.
    view = finder.findRequiredView(source, R.id.bar_btn_send, "field 'mSend' and method 'onClick'");
    target.mSend = finder.castView(view, R.id.bar_btn_send, "field 'mSend'", Button.class);
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    backButton = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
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
    target.mRv = null;
    target.mEditText = null;
    target.mSend = null;

    editTextBar.setOnClickListener(null);
    editTextBar = null;
    sendButton.setOnClickListener(null);
    sendButton = null;
    backButton.setOnClickListener(null);
    backButton = null;

    this.target = null;
  }
}
