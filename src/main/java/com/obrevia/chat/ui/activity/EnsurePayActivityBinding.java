/*
 * Binds the payment screen. Two amount TextViews go onto the target. Two LinearLayouts are both
 * stored on the target and clickable, and a back view is only clickable. Every click goes into the
 * target's single onClick(View), so that method has to tell the three views apart itself, for
 * example by id. unbind() nulls the target's four fields, detaches the three listeners and clears
 * target, so a second call throws.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class EnsurePayActivityBinding<T extends ZimEnsurePayActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  private View zhifubaoView;

  private View weixinView;

  private View backView;

  /**
   * The parameter is final because the anonymous listeners below capture it.
   */
  public EnsurePayActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.coinAmount = finder.findRequiredViewAsType(source, R.id.coin_amount, "field 'coinAmount'", TextView.class);
    target.RMBAmount = finder.findRequiredViewAsType(source, R.id.rmb_amount, "field 'RMBAmount'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_zhifubao, "field 'll_zhifubao' and method 'onClick'");
    // The view found once just above is cast here, so the stored field and the click source are
    // the same object. castView throws IllegalStateException if that view is not a LinearLayout.
    target.ll_zhifubao = finder.castView(view, R.id.ll_zhifubao, "field 'll_zhifubao'", LinearLayout.class);
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin' and method 'onClick'");
    target.ll_weixin = finder.castView(view, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.coinAmount = null;
    target.RMBAmount = null;
    target.ll_zhifubao = null;
    target.ll_weixin = null;

    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
