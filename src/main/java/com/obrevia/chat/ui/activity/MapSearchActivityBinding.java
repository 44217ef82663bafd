/*
 * Looks up five views of the map-search screen and stores them on the target activity: two
 * RecyclerViews, an AutoCompleteTextView, an ImageView and a TextView. No listeners are attached
 * here, so clicks on ivLeft or tvSure have to be wired by the target itself. unbind() nulls the
 * same five fields and then clears target, so it can run only once.
 */
package com.obrevia.chat.ui.activity;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class MapSearchActivityBinding<T extends ZimMapSearchActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * target is not final here because no anonymous class captures it.
   */
  public MapSearchActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvSure = finder.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
    target.searchRecycler = finder.findRequiredViewAsType(source, R.id.searchRecycler, "field 'searchRecycler'", RecyclerView.class);
    target.poiRecycler = finder.findRequiredViewAsType(source, R.id.poiRecycler, "field 'poiRecycler'", RecyclerView.class);
    target.edtSearch = finder.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivLeft = null;
    target.tvSure = null;
    target.searchRecycler = null;
    target.poiRecycler = null;
    target.edtSearch = null;

    this.target = null;
  }
}
