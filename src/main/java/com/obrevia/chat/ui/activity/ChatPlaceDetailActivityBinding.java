/*
 * Fills five view fields of a ZimChatPlaceDetailActivity_yueduiwangluo (a background image, a back
 * icon, two text views and a RecyclerView) from source by resource id, and sets them back to null
 * in unbind. A missing or wrongly typed view makes the constructor throw, so the layout must
 * contain all five ids.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ChatPlaceDetailActivityBinding<T extends ZimChatPlaceDetailActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public ChatPlaceDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivPlaceBg = finder.findRequiredViewAsType(source, R.id.ivPlaceBg, "field 'ivPlaceBg'", ImageView.class);
    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvPlaceInfo = finder.findRequiredViewAsType(source, R.id.tvPlaceInfo, "field 'tvPlaceInfo'", TextView.class);
    target.tvPlaceDec = finder.findRequiredViewAsType(source, R.id.tvPlaceDec, "field 'tvPlaceDec'", TextView.class);
    target.recommendRecycler = finder.findRequiredViewAsType(source, R.id.recommendRecycler, "field 'recommendRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivPlaceBg = null;
    target.ivLeft = null;
    target.tvPlaceInfo = null;
    target.tvPlaceDec = null;
    target.recommendRecycler = null;

    // Clearing target last makes any later unbind call fail at the null check.
    this.target = null;
  }
}
