/*
 * Binds five views of the image preview screen into target's fields and clears them in unbind,
 * which runs only once and throws afterwards.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ImagePreviewActivityBinding<T extends ZimImagePreviewActivity> implements Unbinder {
  protected T target;

  public ImagePreviewActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Despite its name, the viewPager field is bound as an ImageView from R.id.viewpage, so target
    // must declare it as ImageView or a supertype.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpage, "field 'viewPager'", ImageView.class);
    target.tvPersonalHome = finder.findRequiredViewAsType(source, R.id.tvPersonalHome, "field 'tvPersonalHome'", TextView.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // tvHiTip is a RelativeLayout, not a text view, so the layout must use a RelativeLayout at
    // that id.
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
