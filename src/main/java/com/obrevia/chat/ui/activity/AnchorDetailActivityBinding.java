/*
 * Wires a profile-detail screen's layout into its activity. The constructor resolves views by
 * resource id through the supplied Finder and stores fifty-one of them in the activity's fields,
 * checking each one's type. It attaches a debouncing click listener to thirteen views, and each
 * listener forwards to the activity's single onClick method. Every clickable view is also kept in
 * a private field here so that unbind can detach it. unbind reverses the constructor: it nulls the
 * activity fields, removes every listener and drops the target, and a second call throws.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimTabLayoutAnchorView;

/**
 * The type bound makes the field assignments and onClick calls below compile against
 * ZimAnchorDetailActivity_yueduiwangluo or a subclass of it.
 */
public class AnchorDetailActivityBinding<T extends ZimAnchorDetailActivity_yueduiwangluo> implements Unbinder {
  /**
   * Holds the activity from construction until unbind, which sets it to null; that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the twelve View fields after it each keep one clickable view. They exist only
   * so unbind can call setOnClickListener(null) on exactly the views that received a listener.
   */
  private View flDynamicPhotoView;

  private View showMenuView;

  private View appointView;

  private View btnLayout1View;

  private View hiFlView;

  private View textChatView;

  private View vipAfterChatTView;

  private View vipAfterChatVView;

  private View dongtaiView;

  private View backView;

  private View flDynamicIvView;

  private View contentView;

  private View wantIvView;

  /**
   * source is whatever the Finder searches, such as the activity itself or a root view. Every
   * lookup is required, so a missing id stops construction with an exception. The description
   * string passed with each lookup is what the Finder puts in that error message. The anonymous
   * listeners capture the final target parameter, so each one holds a reference to the activity
   * until unbind removes it.
   */
  public AnchorDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Two ViewPagers are bound. This one comes from R.id.vp into the field literally named
    // ViewPager, and a second comes from R.id.anchor_vp into mViewPager further down. Keep the ids
    // straight when editing either one.
    target.ViewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'ViewPager'", ViewPager.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.dynamicPhoto = finder.findRequiredViewAsType(source, R.id.dynamic_photo, "field 'dynamicPhoto'", ImageView.class);
    // mDynamicView, like viewDongtai, viewVideoEnter and viewVideo below, is fetched as a plain
    // View, so no type check is applied to it.
    target.mDynamicView = finder.findRequiredView(source, R.id.dynamic_view, "field 'mDynamicView'");
    // A view that is both a field and a click target is first looked up without a type, then
    // checked by castView. The same reference is stored in the private field and given the
    // listener, and this three-step pattern repeats for each such view below.
    view = finder.findRequiredView(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo' and method 'onClick'");
    target.fl_dynamic_photo = finder.castView(view, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
    flDynamicPhotoView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Because every
    // listener in this constructor calls the same target.onClick, that method can tell the views
    // apart only through the View it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Despite its name, ll_video_container is cast to ImageView. The layout element at that id
    // must be an ImageView or a subclass, or the typed lookup throws.
    target.ll_video_container = finder.findRequiredViewAsType(source, R.id.ll_video_container, "field 'll_video_container'", ImageView.class);
    target.ll_fans = finder.findRequiredViewAsType(source, R.id.ll_fans_num, "field 'll_fans'", TextView.class);
    target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.sign = finder.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.tvNoMarry = finder.findRequiredViewAsType(source, R.id.tvNoMarry, "field 'tvNoMarry'", TextView.class);
    target.tvAttention = finder.findRequiredViewAsType(source, R.id.ll_attention_num, "field 'tvAttention'", TextView.class);
    // show_menu is stored as imShowMenu and also forwards clicks. The field and the listener share
    // one lookup, so changing the id here affects both.
    view = finder.findRequiredView(source, R.id.show_menu, "field 'imShowMenu' and method 'onClick'");
    target.imShowMenu = finder.castView(view, R.id.show_menu, "field 'imShowMenu'", ImageView.class);
    showMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivChatRight = finder.findRequiredViewAsType(source, R.id.ivChatRight, "field 'ivChatRight'", ImageView.class);
    target.flChat = finder.findRequiredViewAsType(source, R.id.flChat, "field 'flChat'", FrameLayout.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    // The appointment container is clickable. The text views bound after it (content, date,
    // address, km) are fields only and get no listener.
    view = finder.findRequiredView(source, R.id.ll_appoint, "field 'appointLinear' and method 'onClick'");
    target.appointLinear = finder.castView(view, R.id.ll_appoint, "field 'appointLinear'", LinearLayout.class);
    appointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.appointContent = finder.findRequiredViewAsType(source, R.id.appoint_content, "field 'appointContent'", TextView.class);
    target.appointDate = finder.findRequiredViewAsType(source, R.id.appoint_date, "field 'appointDate'", TextView.class);
    target.appointAddress = finder.findRequiredViewAsType(source, R.id.appoint_address, "field 'appointAddress'", TextView.class);
    target.appointKm = finder.findRequiredViewAsType(source, R.id.appoint_km, "field 'appointKm'", TextView.class);
    target.tvWantPlaceName = finder.findRequiredViewAsType(source, R.id.tvWantPlaceName, "field 'tvWantPlaceName'", TextView.class);
    target.ivWantPlace = finder.findRequiredViewAsType(source, R.id.ivWantPlace, "field 'ivWantPlace'", ImageView.class);
    target.tvWantPlaceAddress = finder.findRequiredViewAsType(source, R.id.tvWantPlaceAddress, "field 'tvWantPlaceAddress'", TextView.class);
    target.llWantPlace = finder.findRequiredViewAsType(source, R.id.llWantPlace, "field 'llWantPlace'", LinearLayout.class);
    target.scrollContainer = finder.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LinearLayout.class);
    target.mOnlineStatusIv = finder.findRequiredViewAsType(source, R.id.anchor_online, "field 'mOnlineStatusIv'", ImageView.class);
    // mTabLayoutView below requires the element at anchor_tablayout to be a ZimTabLayoutAnchorView
    // or a subclass, because that is the type passed to the lookup.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.anchor_vp, "field 'mViewPager'", ViewPager.class);
    target.mTabLayoutView = finder.findRequiredViewAsType(source, R.id.anchor_tablayout, "field 'mTabLayoutView'", ZimTabLayoutAnchorView.class);
    target.txt1 = finder.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = finder.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    target.txt3 = finder.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", TextView.class);
    target.txt4 = finder.findRequiredViewAsType(source, R.id.txt4, "field 'txt4'", TextView.class);
    // Only btn_layout1 gets a listener. btn_layout2, bound next with the same ImageButton type, is
    // stored without one, so its clicks do not reach onClick through this binding.
    view = finder.findRequiredView(source, R.id.btn_layout1, "field 'btn_layout1' and method 'onClick'");
    target.btn_layout1 = finder.castView(view, R.id.btn_layout1, "field 'btn_layout1'", ImageButton.class);
    btnLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btn_layout2 = finder.findRequiredViewAsType(source, R.id.btn_layout2, "field 'btn_layout2'", ImageButton.class);
    target.vipAgo = finder.findRequiredViewAsType(source, R.id.ll_vip_ago, "field 'vipAgo'", LinearLayout.class);
    // hiFl is clickable, while voiceFl, bound right after it as the same FrameLayout type, is only
    // stored.
    view = finder.findRequiredView(source, R.id.hiFl, "field 'hiFl' and method 'onClick'");
    target.hiFl = finder.castView(view, R.id.hiFl, "field 'hiFl'", FrameLayout.class);
    hiFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.voiceFl = finder.findRequiredViewAsType(source, R.id.voiceFl, "field 'voiceFl'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.text_chat, "field 'text_chat' and method 'onClick'");
    target.text_chat = finder.castView(view, R.id.text_chat, "field 'text_chat'", RelativeLayout.class);
    textChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vipAfter = finder.findRequiredViewAsType(source, R.id.ll_vip_after, "field 'vipAfter'", LinearLayout.class);
    // The two vip-after views use separate ids (chat_t and chat_v) and are stored in tvVipater and
    // chatVipater. Both are cast to TextView and both forward to onClick.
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
    view = finder.findRequiredView(source, R.id.dongtai, "field 'dongtai' and method 'onClick'");
    target.dongtai = finder.castView(view, R.id.dongtai, "field 'dongtai'", RelativeLayout.class);
    dongtaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewDongtai is fetched untyped even though its neighbour dongtai is checked as a
    // RelativeLayout.
    target.viewDongtai = finder.findRequiredView(source, R.id.viewDongtai, "field 'viewDongtai'");
    target.videoEnter = finder.findRequiredViewAsType(source, R.id.fl_video_enter, "field 'videoEnter'", FrameLayout.class);
    target.viewVideoEnter = finder.findRequiredView(source, R.id.viewVideoEnter, "field 'viewVideoEnter'");
    target.flVideo = finder.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    target.videoContainer = finder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", LinearLayout.class);
    target.noVideo = finder.findRequiredViewAsType(source, R.id.noVideo, "field 'noVideo'", ImageView.class);
    target.noVideoTip = finder.findRequiredViewAsType(source, R.id.noVideoTip, "field 'noVideoTip'", TextView.class);
    target.viewVideo = finder.findRequiredView(source, R.id.viewVideo, "field 'viewVideo'");
    // The last four views (back, fl_dynamic_iv, content, want_iv) are click targets only. No
    // activity field receives them, so the private field is the only reference kept for unbinding.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_dynamic_iv, "method 'onClick'");
    flDynamicIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the app's R.id.content from com.obrevia.chat.R, not android.R.id.content.
    view = finder.findRequiredView(source, R.id.content, "method 'onClick'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.want_iv, "method 'onClick'");
    wantIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the null check. A second call finds null and throws
    // IllegalStateException before it can reach the already-nulled listener fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After these assignments, any activity code that reads one of these fields sees null.
    target.ViewPager = null;
    target.name = null;
    target.age = null;
    target.dynamicPhoto = null;
    target.mDynamicView = null;
    target.fl_dynamic_photo = null;
    target.ll_video_container = null;
    target.ll_fans = null;
    target.distance = null;
    target.sign = null;
    target.tvNoMarry = null;
    target.tvAttention = null;
    target.imShowMenu = null;
    target.ivChatRight = null;
    target.flChat = null;
    target.photo = null;
    target.appointLinear = null;
    target.appointContent = null;
    target.appointDate = null;
    target.appointAddress = null;
    target.appointKm = null;
    target.tvWantPlaceName = null;
    target.ivWantPlace = null;
    target.tvWantPlaceAddress = null;
    target.llWantPlace = null;
    target.scrollContainer = null;
    target.mOnlineStatusIv = null;
    target.mViewPager = null;
    target.mTabLayoutView = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
    target.btn_layout1 = null;
    target.btn_layout2 = null;
    target.vipAgo = null;
    target.hiFl = null;
    target.voiceFl = null;
    target.text_chat = null;
    target.vipAfter = null;
    target.tvVipater = null;
    target.chatVipater = null;
    target.dongtai = null;
    target.viewDongtai = null;
    target.videoEnter = null;
    target.viewVideoEnter = null;
    target.flVideo = null;
    target.videoContainer = null;
    target.noVideo = null;
    target.noVideoTip = null;
    target.viewVideo = null;

    // Removing each listener also releases the activity reference the anonymous listener captured.
    // Each view field is nulled right after its listener is cleared.
    flDynamicPhotoView.setOnClickListener(null);
    flDynamicPhotoView = null;
    showMenuView.setOnClickListener(null);
    showMenuView = null;
    appointView.setOnClickListener(null);
    appointView = null;
    btnLayout1View.setOnClickListener(null);
    btnLayout1View = null;
    hiFlView.setOnClickListener(null);
    hiFlView = null;
    textChatView.setOnClickListener(null);
    textChatView = null;
    vipAfterChatTView.setOnClickListener(null);
    vipAfterChatTView = null;
    vipAfterChatVView.setOnClickListener(null);
    vipAfterChatVView = null;
    dongtaiView.setOnClickListener(null);
    dongtaiView = null;
    backView.setOnClickListener(null);
    backView = null;
    flDynamicIvView.setOnClickListener(null);
    flDynamicIvView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    wantIvView.setOnClickListener(null);
    wantIvView = null;

    // Nulling target last is what makes the next unbind hit the guard at the top.
    this.target = null;
  }
}
