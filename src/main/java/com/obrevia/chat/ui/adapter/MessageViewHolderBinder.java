/*
 * Binds the thirty-two views of one chat message item into a ZimMessageAdapter.MyViewHolder and
 * releases them on unbind. Many fields come in pairs with _l and _r suffixes, alongside single
 * views such as sendTime, fl_map_container and title. Every lookup is required, so one item view
 * must contain the whole set. The constructor fills the holder; unbind nulls the same thirty-two
 * fields in the same order, then drops the holder reference, after which another unbind throws.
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
import com.obrevia.chat.widget.ZimRoundRectImageView;

public class MessageViewHolderBinder<T extends ZimMessageAdapter.MyViewHolder> implements Unbinder {
  /**
   * The holder receiving the views; it is set to null at the end of unbind, which marks this
   * binder as spent.
   */
  protected T target;

  public MessageViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Several fields do not share their id's name. leftGiftLogo comes from item_call_l_gift,
    // textViewOtherMsg from item_msg_l, and textViewSelfMsg from item_msg_r. Renaming an id means
    // finding the line by id here, not by field name.
    target.leftGiftLogo = finder.findRequiredViewAsType(source, R.id.item_call_l_gift, "field 'leftGiftLogo'", ImageView.class);
    target.photo_l = finder.findRequiredViewAsType(source, R.id.item_photo_l, "field 'photo_l'", ImageView.class);
    // This view and image_and_video_r use the app's ZimRoundRectImageView, so the views at these
    // ids must be that class or a subclass, not a plain ImageView.
    target.image_and_video_l = finder.findRequiredViewAsType(source, R.id.image_and_video_l, "field 'image_and_video_l'", ZimRoundRectImageView.class);
    target.play_l = finder.findRequiredViewAsType(source, R.id.play_l, "field 'play_l'", ImageView.class);
    target.textViewOtherMsg = finder.findRequiredViewAsType(source, R.id.item_msg_l, "field 'textViewOtherMsg'", TextView.class);
    target.photo_r = finder.findRequiredViewAsType(source, R.id.item_photo_r, "field 'photo_r'", ImageView.class);
    target.image_and_video_r = finder.findRequiredViewAsType(source, R.id.image_and_video_r, "field 'image_and_video_r'", ZimRoundRectImageView.class);
    target.paiyipai = finder.findRequiredViewAsType(source, R.id.weixin_pyp, "field 'paiyipai'", TextView.class);
    target.paiyipaiJump = finder.findRequiredViewAsType(source, R.id.weixin_pyp_jump, "field 'paiyipaiJump'", TextView.class);
    target.llPyp = finder.findRequiredViewAsType(source, R.id.ll_weixin_pyp, "field 'llPyp'", LinearLayout.class);
    target.play_r = finder.findRequiredViewAsType(source, R.id.play_r, "field 'play_r'", ImageView.class);
    target.textViewSelfMsg = finder.findRequiredViewAsType(source, R.id.item_msg_r, "field 'textViewSelfMsg'", TextView.class);
    target.layoutLeft = finder.findRequiredViewAsType(source, R.id.item_layout_l, "field 'layoutLeft'", RelativeLayout.class);
    target.layoutRight = finder.findRequiredViewAsType(source, R.id.item_layout_r, "field 'layoutRight'", RelativeLayout.class);
    target.fl_container_l = finder.findRequiredViewAsType(source, R.id.fl_container_l, "field 'fl_container_l'", FrameLayout.class);
    target.fl_container_r = finder.findRequiredViewAsType(source, R.id.fl_container_r, "field 'fl_container_r'", FrameLayout.class);
    target.sendTime = finder.findRequiredViewAsType(source, R.id.send_time, "field 'sendTime'", TextView.class);
    target.call_l = finder.findRequiredViewAsType(source, R.id.item_call_l, "field 'call_l'", TextView.class);
    target.call_r = finder.findRequiredViewAsType(source, R.id.item_call_r, "field 'call_r'", TextView.class);
    target.voice_r = finder.findRequiredViewAsType(source, R.id.item_voice_r, "field 'voice_r'", TextView.class);
    // ll_voice_r is read from id fl_voice_r and must be a LinearLayout. ll_voice_l follows the
    // same pattern with fl_voice_l.
    target.ll_voice_r = finder.findRequiredViewAsType(source, R.id.fl_voice_r, "field 'll_voice_r'", LinearLayout.class);
    target.item_voice_r_image = finder.findRequiredViewAsType(source, R.id.item_voice_r_image, "field 'item_voice_r_image'", ImageView.class);
    target.voice_l = finder.findRequiredViewAsType(source, R.id.item_voice_l, "field 'voice_l'", TextView.class);
    target.ll_voice_l = finder.findRequiredViewAsType(source, R.id.fl_voice_l, "field 'll_voice_l'", LinearLayout.class);
    target.item_voice_l_image = finder.findRequiredViewAsType(source, R.id.item_voice_l_image, "field 'item_voice_l_image'", ImageView.class);
    target.fl_map_container = finder.findRequiredViewAsType(source, R.id.fl_map_container, "field 'fl_map_container'", FrameLayout.class);
    target.mapImage = finder.findRequiredViewAsType(source, R.id.mapImage, "field 'mapImage'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.readImage = finder.findRequiredViewAsType(source, R.id.readImage, "field 'readImage'", ImageView.class);
    target.mTextReminder = finder.findRequiredViewAsType(source, R.id.text_reminder, "field 'mTextReminder'", TextView.class);
    target.rlParent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    // rightGiftLogo is bound last and is also cleared last in unbind, so the two lists keep the
    // same order.
    target.rightGiftLogo = finder.findRequiredViewAsType(source, R.id.item_call_r_gift, "field 'rightGiftLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftGiftLogo = null;
    target.photo_l = null;
    target.image_and_video_l = null;
    target.play_l = null;
    target.textViewOtherMsg = null;
    target.photo_r = null;
    target.image_and_video_r = null;
    target.paiyipai = null;
    target.paiyipaiJump = null;
    target.llPyp = null;
    target.play_r = null;
    target.textViewSelfMsg = null;
    target.layoutLeft = null;
    target.layoutRight = null;
    target.fl_container_l = null;
    target.fl_container_r = null;
    target.sendTime = null;
    target.call_l = null;
    target.call_r = null;
    target.voice_r = null;
    target.ll_voice_r = null;
    target.item_voice_r_image = null;
    target.voice_l = null;
    target.ll_voice_l = null;
    target.item_voice_l_image = null;
    target.fl_map_container = null;
    target.mapImage = null;
    target.title = null;
    target.readImage = null;
    target.mTextReminder = null;
    target.rlParent = null;
    target.rightGiftLogo = null;

    // Dropping the reference last lets the guard above catch repeat calls. The holder object
    // itself is left with all its view fields null.
    this.target = null;
  }
}
