/*
 * The constructor looks up four required views into the target's fields plus a back view. It then
 * shares one debouncing listener among back and the two pay rows, which forwards the clicked view
 * to target.onClick. unbind must run at most once: it detaches the three listeners, nulls the
 * target's four fields and drops the target.
 */
package com.obrevia.chat.ui.dialog.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * Binds the amounts and the two pay rows, and routes the back and pay-row clicks to target.onClick.
 */
public class ZimChargePayDialog_ViewBinding<T extends ZimChargePayDialog> implements Unbinder {
  protected T target;

  private View backView;

  public ZimChargePayDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.RMBAmount = finder.findRequiredViewAsType(source, R.id.rmb_amount, "field 'RMBAmount'", TextView.class);
    target.coinAmount = finder.findRequiredViewAsType(source, R.id.coin_amount, "field 'coinAmount'", TextView.class);
    target.ll_weixin = finder.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    target.ll_zhifubao = finder.findRequiredViewAsType(source, R.id.ll_zhifubao, "field 'll_zhifubao'", LinearLayout.class);
    backView = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    backView.setOnClickListener(click);
    // The pay rows get the listener through the target fields assigned just above, so those
    // lookups must stay before this.
    target.ll_weixin.setOnClickListener(click);
    target.ll_zhifubao.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Listeners come off before the fields are nulled, since the pay rows are reached only through
    // those fields.
    backView.setOnClickListener(null);
    target.ll_weixin.setOnClickListener(null);
    target.ll_zhifubao.setOnClickListener(null);
    target.RMBAmount = null;
    target.coinAmount = null;
    target.ll_weixin = null;
    target.ll_zhifubao = null;
    this.target = null;
  }
}
