/*
 * Wires the eight views of one item layout into a ZimHomeAdapter003.RecommendViewHolder and clears
 * them again on unbind. The constructor must run first. unbind nulls the same eight fields and
 * then the holder reference, so a second unbind throws.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class HomeRecommendViewHolderBinder<T extends ZimHomeAdapter003.RecommendViewHolder> implements Unbinder {
  protected T target;

  public HomeRecommendViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.status_txt = finder.findRequiredViewAsType(source, R.id.status_txt, "field 'status_txt'", TextView.class);
    target.sign = finder.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    // clickBtn and clickBtnGrey are separate ImageButtons with their own ids, so the layout must
    // hold both for binding to succeed. Note that clickBtnGrey is read from id clickBtn_grey.
    target.clickBtn = finder.findRequiredViewAsType(source, R.id.clickBtn, "field 'clickBtn'", ImageButton.class);
    target.clickBtnGrey = finder.findRequiredViewAsType(source, R.id.clickBtn_grey, "field 'clickBtnGrey'", ImageButton.class);
    target.bottom_km = finder.findRequiredViewAsType(source, R.id.bottom_km, "field 'bottom_km'", TextView.class);
    // km_view must be a RelativeLayout; if the view at this id becomes another type, the type
    // check fails at bind time.
    target.km_view = finder.findRequiredViewAsType(source, R.id.km_view, "field 'km_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run on this binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.photo = null;
    target.status_txt = null;
    target.sign = null;
    target.clickBtn = null;
    target.clickBtnGrey = null;
    target.bottom_km = null;
    target.km_view = null;

    this.target = null;
  }
}
