/*
 * Binds the detail screen's views into a ZimRealAnchorDetailActivity_yueduiwangluo and wires six
 * clickable views to its single onClick method. The constructor fills the target fields from the
 * source. For each clickable view it keeps the found View in a private field, so unbind can later
 * detach that listener. unbind nulls every target field, removes the six listeners and then drops
 * target, so a second call throws. All the listeners forward to the same onClick, so that method
 * has to tell the clicks apart by the view passed in.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class RealAnchorDetailBinder<T extends ZimRealAnchorDetailActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * This is one of six View references held only so unbind can remove the listener installed on
   * it; each is null after unbind.
   */
  private View showMenuView;

  private View hiFlView;

  private View voiceFlView;

  private View vipAfterChatVView;

  private View vipAfterChatTView;

  private View backView;

  public RealAnchorDetailBinder(T target, Finder finder, Object source) {
    this.target = target;

    // This variable is reused for each view that needs both a field and a listener, so each such
    // view is looked up once and the same instance is cast and wired.
    View view;
    target.ViewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'ViewPager'", ViewPager.class);
    target.scrollContainer = finder.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LinearLayout.class);
    target.videoContainer = finder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", LinearLayout.class);
    target.videoEnter = finder.findRequiredViewAsType(source, R.id.fl_video_enter, "field 'videoEnter'", FrameLayout.class);
    // findRequiredView with no class stores a plain View, so a view of any type with this id is
    // accepted; the same holds for llview below.
    target.viewVideo = finder.findRequiredView(source, R.id.viewVideo, "field 'viewVideo'");
    target.llOnline = finder.findRequiredViewAsType(source, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.height = finder.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.constellation = finder.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.personalSign = finder.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", TextView.class);
    target.mAttention = finder.findRequiredViewAsType(source, R.id.attention, "field 'mAttention'", ImageView.class);
    target.ll_video_container = finder.findRequiredViewAsType(source, R.id.ll_video_container, "field 'll_video_container'", LinearLayout.class);
    target.ll_anchor_detail = finder.findRequiredViewAsType(source, R.id.ll_anchor_detail, "field 'll_anchor_detail'", LinearLayout.class);
    target.noVideo = finder.findRequiredViewAsType(source, R.id.noVideo, "field 'noVideo'", ImageView.class);
    target.noVideoTip = finder.findRequiredViewAsType(source, R.id.noVideoTip, "field 'noVideoTip'", TextView.class);
    target.identity_on = finder.findRequiredViewAsType(source, R.id.identity_on, "field 'identity_on'", ImageView.class);
    target.phone_on = finder.findRequiredViewAsType(source, R.id.phone_on, "field 'phone_on'", ImageView.class);
    target.video_on = finder.findRequiredViewAsType(source, R.id.video_on, "field 'video_on'", ImageView.class);
    target.voice_on = finder.findRequiredViewAsType(source, R.id.voice_on, "field 'voice_on'", ImageView.class);
    target.mDistance = finder.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    target.realBg = finder.findRequiredViewAsType(source, R.id.real_img_bg, "field 'realBg'", ImageView.class);
    // The lookup is kept apart from castView so the uncast View can carry the listener. castView
    // throws if the view at show_menu is not an ImageView.
    view = finder.findRequiredView(source, R.id.show_menu, "field 'imShowMenu' and method 'onClick'");
    target.imShowMenu = finder.castView(view, R.id.show_menu, "field 'imShowMenu'", ImageView.class);
    showMenuView = view;
    // The anonymous listener captures the constructor parameter target, not the field. Clearing
    // this.target alone would not release the activity, so unbind must also remove the listener.
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flVideo = finder.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    target.ll_label = finder.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
    target.llview = finder.findRequiredView(source, R.id.ll_view, "field 'llview'");
    target.llName = finder.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.ll_vip_after = finder.findRequiredViewAsType(source, R.id.ll_vip_after, "field 'll_vip_after'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.hiFl, "field 'hiFl' and method 'onClick'");
    target.hiFl = finder.castView(view, R.id.hiFl, "field 'hiFl'", FrameLayout.class);
    hiFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.voiceFl, "field 'voiceFl' and method 'onClick'");
    // voiceFl is cast to RelativeLayout while hiFl above is a FrameLayout. If the layout uses a
    // different type, construction fails here.
    target.voiceFl = finder.castView(view, R.id.voiceFl, "field 'voiceFl'", RelativeLayout.class);
    voiceFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_vip_after_chat_t, "field 'tvVipater' and method 'onClick'");
    target.tvVipater = finder.castView(view, R.id.btn_vip_after_chat_t, "field 'tvVipater'", TextView.class);
    vipAfterChatTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_vip_after_chat_v, "field 'chatVipater' and method 'onClick'");
    target.chatVipater = finder.castView(view, R.id.btn_vip_after_chat_v, "field 'chatVipater'", TextView.class);
    vipAfterChatVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLabelRv = finder.findRequiredViewAsType(source, R.id.label_rv, "field 'mLabelRv'", RecyclerView.class);
    // back gets a listener but no target field, so its View lives only in backView and unbind has
    // nothing on the activity to null for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is set to null only at the end, so a repeat call throws here instead of failing
    // on the listener views below, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ViewPager = null;
    target.scrollContainer = null;
    target.videoContainer = null;
    target.videoEnter = null;
    target.viewVideo = null;
    target.llOnline = null;
    target.name = null;
    target.height = null;
    target.photo = null;
    target.constellation = null;
    target.age = null;
    target.personalSign = null;
    target.mAttention = null;
    target.ll_video_container = null;
    target.ll_anchor_detail = null;
    target.noVideo = null;
    target.noVideoTip = null;
    target.identity_on = null;
    target.phone_on = null;
    target.video_on = null;
    target.voice_on = null;
    target.mDistance = null;
    target.realBg = null;
    target.imShowMenu = null;
    target.flVideo = null;
    target.ll_label = null;
    target.llview = null;
    target.llName = null;
    target.ll_vip_after = null;
    target.hiFl = null;
    target.voiceFl = null;
    target.tvVipater = null;
    target.chatVipater = null;
    target.mLabelRv = null;

    // Every saved View is dereferenced in this block, so it relies on the constructor having
    // finished; the listeners are removed in the order they were installed.
    showMenuView.setOnClickListener(null);
    showMenuView = null;
    hiFlView.setOnClickListener(null);
    hiFlView = null;
    voiceFlView.setOnClickListener(null);
    voiceFlView = null;
    vipAfterChatTView.setOnClickListener(null);
    vipAfterChatTView = null;
    vipAfterChatVView.setOnClickListener(null);
    vipAfterChatVView = null;
    backView.setOnClickListener(null);
    backView = null;

    // This is done last so that the guard above reflects a full unbind.
    this.target = null;
  }
}
