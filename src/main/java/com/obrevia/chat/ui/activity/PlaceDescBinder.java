/*
 * Looks up thirteen views by resource id in a source and stores each one in the matching field of
 * a ZimPlaceDescActivity_yueduiwangluo. unbind sets all of those fields back to null. The
 * constructor binds everything at once, so every id must already be in the searched layout when it
 * runs. No click listeners are attached here, so unbind only has fields to reset, and each
 * instance may be unbound once.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class PlaceDescBinder<T extends ZimPlaceDescActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * Finder searches source, and findRequiredViewAsType throws if an id is absent or the view is
   * not of the given class; the quoted string names the field in that error. A throw partway
   * through leaves the earlier fields assigned.
   */
  public PlaceDescBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.descRecycler = finder.findRequiredViewAsType(source, R.id.descRecycler, "field 'descRecycler'", RecyclerView.class);
    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPeople = finder.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeople'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llCollectPlace = finder.findRequiredViewAsType(source, R.id.llCollectPlace, "field 'llCollectPlace'", LinearLayout.class);
    target.ivWantLike = finder.findRequiredViewAsType(source, R.id.ivWantLike, "field 'ivWantLike'", ImageView.class);
    target.placePhotot1 = finder.findRequiredViewAsType(source, R.id.item_place_photo1, "field 'placePhotot1'", ImageView.class);
    target.placePhotot2 = finder.findRequiredViewAsType(source, R.id.item_place_photo2, "field 'placePhotot2'", ImageView.class);
    target.placePhotot3 = finder.findRequiredViewAsType(source, R.id.item_place_photo3, "field 'placePhotot3'", ImageView.class);
    target.placePhotot4 = finder.findRequiredViewAsType(source, R.id.item_place_photo4, "field 'placePhotot4'", ImageView.class);
    target.placePhotot5 = finder.findRequiredViewAsType(source, R.id.item_place_photo5, "field 'placePhotot5'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds this.target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.descRecycler = null;
    target.ivLeft = null;
    target.ivPhoto = null;
    target.tvTitle = null;
    target.tvPeople = null;
    target.tvName = null;
    target.llCollectPlace = null;
    target.ivWantLike = null;
    target.placePhotot1 = null;
    target.placePhotot2 = null;
    target.placePhotot3 = null;
    target.placePhotot4 = null;
    target.placePhotot5 = null;

    // This is cleared last, so the check above trips only after a complete unbind.
    this.target = null;
  }
}
