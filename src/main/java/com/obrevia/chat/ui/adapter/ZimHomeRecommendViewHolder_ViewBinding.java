/*
 * Binds the views of one recommend list row to the fields of its view holder and releases them
 * later. The constructor finds each view by id in the given source and stores it, typed, on the
 * target. unbind clears every field and then the target, so that the views can be collected.
 * unbind may run only once for each binding.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimRoundRectImageView;

public class ZimHomeRecommendViewHolder_ViewBinding<T extends ZimHomeAdapter$RecommendViewHolder> implements Unbinder {
  protected T target;

  public ZimHomeRecommendViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: ButterKnife throws if the id is missing from the layout, and the
    // quoted text names the field in that error.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ZimRoundRectImageView.class);
    target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", RelativeLayout.class);
    target.line = finder.findRequiredViewAsType(source, R.id.line, "field 'line'", RelativeLayout.class);
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.status_txt = finder.findRequiredViewAsType(source, R.id.status_txt, "field 'status_txt'", TextView.class);
    target.btn_layout = finder.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", RelativeLayout.class);
    target.btn_layout_txt = finder.findRequiredViewAsType(source, R.id.btn_layout_txt, "field 'btn_layout_txt'", TextView.class);
    target.bottom_km = finder.findRequiredViewAsType(source, R.id.bottom_km, "field 'bottom_km'", TextView.class);
    target.km_view = finder.findRequiredViewAsType(source, R.id.km_view, "field 'km_view'", RelativeLayout.class);
    target.ic_img = finder.findRequiredViewAsType(source, R.id.ic_img, "field 'ic_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.photo = null;
    target.topInfo = null;
    target.line = null;
    target.status = null;
    target.status_txt = null;
    target.btn_layout = null;
    target.btn_layout_txt = null;
    target.bottom_km = null;
    target.km_view = null;
    target.ic_img = null;

    // Dropping the target last is what makes the check above fail on any later call.
    this.target = null;
  }
}
