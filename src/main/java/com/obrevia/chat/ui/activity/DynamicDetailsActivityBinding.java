/*
 * Connects the dynamic-details screen to its layout: the constructor looks up twenty-two views by
 * id in source and stores each one, cast to its widget type, in a field of target, and unbind
 * later nulls those same fields. Each lookup is required, so a missing id or a view of another
 * type throws and stops the constructor. The binding keeps target until unbind, which may run only
 * once.
 */
package com.obrevia.chat.ui.activity;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * 动态详情
 */
public class DynamicDetailsActivityBinding<T extends ZimDynamicDetailsActivity_yueduiwangluo> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks for null to reject a second call.
   */
  protected T target;

  /**
   * Fields are assigned in the order below, so if one lookup throws, the earlier fields are
   * already set and the later ones are left untouched.
   */
  public DynamicDetailsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.topic = finder.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.onlyOneImage = finder.findRequiredViewAsType(source, R.id.onlyOneImage, "field 'onlyOneImage'", ImageView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvCommentNum = finder.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    // Several field names differ from their ids (like_icon_s to likeIcons, tv_write_vip_before to
    // tvWriteBefore, comment_scroll to scrollView, vp to ViewPager), so renaming an id in the
    // layout means changing it here.
    target.likeIcon = finder.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.likeNum = finder.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    target.tvWriteBefore = finder.findRequiredViewAsType(source, R.id.tv_write_vip_before, "field 'tvWriteBefore'", TextView.class);
    // This view is bound as an EditText, unlike its TextView neighbours, so the layout must put an
    // EditText at that id.
    target.tvWriteEd = finder.findRequiredViewAsType(source, R.id.tv_write_vip_ed, "field 'tvWriteEd'", EditText.class);
    target.tvWriteEdButCommented = finder.findRequiredViewAsType(source, R.id.tv_write_vip_ed_but_commented, "field 'tvWriteEdButCommented'", TextView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.comment_scroll, "field 'scrollView'", ScrollView.class);
    target.commentRecycler = finder.findRequiredViewAsType(source, R.id.commentRecycler, "field 'commentRecycler'", RecyclerView.class);
    target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", LinearLayout.class);
    target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.llLiked = finder.findRequiredViewAsType(source, R.id.ll_liked, "field 'llLiked'", LinearLayout.class);
    target.fl_dynamic_photo = finder.findRequiredViewAsType(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
    target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.likeIcons = finder.findRequiredViewAsType(source, R.id.like_icon_s, "field 'likeIcons'", ImageView.class);
    target.ViewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'ViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Every field set in the constructor is nulled here so the activity stops referring to the
    // views; a field added there must be added here too.
    target.name = null;
    target.photo = null;
    target.topic = null;
    target.back = null;
    target.onlyOneImage = null;
    target.time = null;
    target.tvCommentNum = null;
    target.likeIcon = null;
    target.likeNum = null;
    target.tvWriteBefore = null;
    target.tvWriteEd = null;
    target.tvWriteEdButCommented = null;
    target.scrollView = null;
    target.commentRecycler = null;
    target.topInfo = null;
    target.play = null;
    target.comment = null;
    target.llLiked = null;
    target.fl_dynamic_photo = null;
    target.tvNumber = null;
    target.likeIcons = null;
    target.ViewPager = null;

    // Cleared after the fields so the guard above trips on any later call.
    this.target = null;
  }
}
