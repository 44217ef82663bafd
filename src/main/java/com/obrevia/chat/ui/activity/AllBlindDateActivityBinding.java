/*
 * Looks up the ivLeft image view and the rv list by id and stores them on the target activity.
 * unbind nulls both and then the target, so a second unbind throws.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class AllBlindDateActivityBinding<T extends ZimAllBlindDateActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public AllBlindDateActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    // The id name differs from the field name rv.
    target.rv = finder.findRequiredViewAsType(source, R.id.allBinDingRv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.rv = null;

    this.target = null;
  }
}
