/*
 * Wires the views of one list item into the fields of a ZimDynamicAdapter.RecommendViewHolder and
 * later lets them go. The constructor looks up each view by resource id in the given source and
 * stores it on the holder. unbind then sets the same sixteen fields to null and drops the holder
 * reference. Calls must come in that order, and unbind may run only once per binder.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class DynamicRecommendViewHolderBinder<T extends ZimDynamicAdapter.RecommendViewHolder> implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  public DynamicRecommendViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: if the source has no view with this id, or the view is not of the
    // given class, the finder fails here. So each of these ids must exist in the item layout, and
    // the quoted text names the field in that failure.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.topic = finder.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.onlyOneImage = finder.findRequiredViewAsType(source, R.id.onlyOneImage, "field 'onlyOneImage'", ImageView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.likeIcon = finder.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.llLiked = finder.findRequiredViewAsType(source, R.id.ll_liked, "field 'llLiked'", LinearLayout.class);
    target.likeNum = finder.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    target.mAttention = finder.findRequiredViewAsType(source, R.id.attention, "field 'mAttention'", TextView.class);
    target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", LinearLayout.class);
    target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.fl_dynamic_photo = finder.findRequiredViewAsType(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
    target.tvSayHi = finder.findRequiredViewAsType(source, R.id.tvSayHi, "field 'tvSayHi'", TextView.class);
    target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.btn_layout = finder.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.photo = null;
    target.topic = null;
    target.onlyOneImage = null;
    target.time = null;
    target.likeIcon = null;
    target.llLiked = null;
    target.likeNum = null;
    target.mAttention = null;
    target.topInfo = null;
    target.play = null;
    target.comment = null;
    target.fl_dynamic_photo = null;
    target.tvSayHi = null;
    target.tvNumber = null;
    target.btn_layout = null;

    // Cleared last, so the check above stops any later unbind call.
    this.target = null;
  }
}
