/*
 * Binds the single image view of a top-list holder by id and clears it again on unbind. A second
 * unbind throws because the target has already been dropped.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ZimHomeTopViewHolder_ViewBinding<T extends ZimHomeTopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ZimHomeTopViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;

    this.target = null;
  }
}
