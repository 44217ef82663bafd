/*
 * Binds the dynamic-list screen's three views (the recycler, the back icon and the add-dynamic
 * text) from source into target's fields, and throws if any id is missing or holds the wrong type;
 * unbind nulls the same three fields and then target, so it can run only once.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class DynamicListActivityBinding<T extends ZimDynamicListActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public DynamicListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.dynamicRecycler = finder.findRequiredViewAsType(source, R.id.dynamicRecycler, "field 'dynamicRecycler'", RecyclerView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvAddDynamic = finder.findRequiredViewAsType(source, R.id.tvAddDynamic, "field 'tvAddDynamic'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.dynamicRecycler = null;
    target.back = null;
    target.tvAddDynamic = null;

    this.target = null;
  }
}
