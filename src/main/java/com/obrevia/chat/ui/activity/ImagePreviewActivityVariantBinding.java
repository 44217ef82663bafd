/*
 * Performs the same five lookups as ImagePreviewActivityBinding, with identical ids and types, but
 * for ZimImagePreviewActivity_yueduiwangluo targets, so the layout this activity uses must supply
 * these five ids with these types. unbind clears the five fields and then target.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * 大图
 */
public class ImagePreviewActivityVariantBinding<T extends ZimImagePreviewActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public ImagePreviewActivityVariantBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Here too the viewPager field receives an ImageView, so a layout that puts a ViewPager at
    // viewpage would fail the cast.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpage, "field 'viewPager'", ImageView.class);
    target.tvPersonalHome = finder.findRequiredViewAsType(source, R.id.tvPersonalHome, "field 'tvPersonalHome'", TextView.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvHiTip = finder.findRequiredViewAsType(source, R.id.tvHiTip, "field 'tvHiTip'", RelativeLayout.class);
    target.ivTip = finder.findRequiredViewAsType(source, R.id.ivTip, "field 'ivTip'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.tvPersonalHome = null;
    target.tvText = null;
    target.tvHiTip = null;
    target.ivTip = null;

    this.target = null;
  }
}
