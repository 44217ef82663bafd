/*
 * Binds the chat detail screen's 31 views to fields of its activity. The constructor looks up each
 * view by layout id, checks its type and assigns it. unbind sets every one of those fields back to
 * null and then drops the target, so the binding can be cleared only once. No click listeners are
 * attached here.
 */
package com.obrevia.chat.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ChatPeopleDetailActivityBinding<T extends ZimChatPeopleDetailActivity_yueduiwangluo> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Every lookup is required, so a layout missing any of these ids makes the constructor throw
   * partway, after the earlier fields have already been assigned.
   */
  public ChatPeopleDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string argument only names the field in Butter Knife's error when the id is absent or
    // the view has another type.
    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.llComment = finder.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.llOne = finder.findRequiredViewAsType(source, R.id.llOne, "field 'llOne'", LinearLayout.class);
    target.llTwo = finder.findRequiredViewAsType(source, R.id.llTwo, "field 'llTwo'", LinearLayout.class);
    target.llAnswer = finder.findRequiredViewAsType(source, R.id.llAnswer, "field 'llAnswer'", LinearLayout.class);
    target.tvCancleChat = finder.findRequiredViewAsType(source, R.id.tvCancleChat, "field 'tvCancleChat'", TextView.class);
    target.tvPeopleName = finder.findRequiredViewAsType(source, R.id.tvPeopleName, "field 'tvPeopleName'", TextView.class);
    target.tvChatAge = finder.findRequiredViewAsType(source, R.id.tvChatAge, "field 'tvChatAge'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvContentDate = finder.findRequiredViewAsType(source, R.id.tvContentDate, "field 'tvContentDate'", TextView.class);
    target.tvContentAddress = finder.findRequiredViewAsType(source, R.id.tvContentAddress, "field 'tvContentAddress'", TextView.class);
    target.tvAnswer = finder.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    target.tvPeopleKM = finder.findRequiredViewAsType(source, R.id.tvPeopleKM, "field 'tvPeopleKM'", TextView.class);
    target.tvSeeNum = finder.findRequiredViewAsType(source, R.id.tvSeeNum, "field 'tvSeeNum'", TextView.class);
    target.tvReleaseTime = finder.findRequiredViewAsType(source, R.id.tvReleaseTime, "field 'tvReleaseTime'", TextView.class);
    target.tvCommentNum = finder.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.commentRecycler = finder.findRequiredViewAsType(source, R.id.commentRecycler, "field 'commentRecycler'", RecyclerView.class);
    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.ivBgPhoto = finder.findRequiredViewAsType(source, R.id.ivBgPhoto, "field 'ivBgPhoto'", ImageView.class);
    target.commissionRelayout = finder.findRequiredViewAsType(source, R.id.commissionRelayout, "field 'commissionRelayout'", RelativeLayout.class);
    // Both commissionRelayout and inputContainer must be RelativeLayouts in the layout, or the
    // type check fails at bind time.
    target.inputContainer = finder.findRequiredViewAsType(source, R.id.inputContainer, "field 'inputContainer'", RelativeLayout.class);
    target.tvPeopleAddress = finder.findRequiredViewAsType(source, R.id.tvPeopleAddress, "field 'tvPeopleAddress'", TextView.class);
    target.tvCommissionNum = finder.findRequiredViewAsType(source, R.id.tvCommissionNum, "field 'tvCommissionNum'", TextView.class);
    // The five image_N fields map one-to-one to ids of the same names; each one also needs its own
    // line in unbind.
    target.image_1 = finder.findRequiredViewAsType(source, R.id.image_1, "field 'image_1'", ImageView.class);
    target.image_2 = finder.findRequiredViewAsType(source, R.id.image_2, "field 'image_2'", ImageView.class);
    target.image_3 = finder.findRequiredViewAsType(source, R.id.image_3, "field 'image_3'", ImageView.class);
    target.image_4 = finder.findRequiredViewAsType(source, R.id.image_4, "field 'image_4'", ImageView.class);
    target.image_5 = finder.findRequiredViewAsType(source, R.id.image_5, "field 'image_5'", ImageView.class);
    // The message field must be an EditText and the send view a Button in the layout, or binding
    // fails.
    target.msg_edit = finder.findRequiredViewAsType(source, R.id.msg_edit, "field 'msg_edit'", EditText.class);
    target.msg_send = finder.findRequiredViewAsType(source, R.id.msg_send, "field 'msg_send'", Button.class);
    // The field name differs from its id: scrollView is looked up as comment_scroll.
    target.scrollView = finder.findRequiredViewAsType(source, R.id.comment_scroll, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The local copy lets the null check and the clearing below act on one reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // A field bound in the constructor but left out here keeps its view referenced by the activity
    // after unbind.
    target.ivLeft = null;
    target.llComment = null;
    target.llOne = null;
    target.llTwo = null;
    target.llAnswer = null;
    target.tvCancleChat = null;
    target.tvPeopleName = null;
    target.tvChatAge = null;
    target.tvContent = null;
    target.tvContentDate = null;
    target.tvContentAddress = null;
    target.tvAnswer = null;
    target.tvPeopleKM = null;
    target.tvSeeNum = null;
    target.tvReleaseTime = null;
    target.tvCommentNum = null;
    target.commentRecycler = null;
    target.ivPhoto = null;
    target.ivBgPhoto = null;
    target.commissionRelayout = null;
    target.inputContainer = null;
    target.tvPeopleAddress = null;
    target.tvCommissionNum = null;
    target.image_1 = null;
    target.image_2 = null;
    target.image_3 = null;
    target.image_4 = null;
    target.image_5 = null;
    target.msg_edit = null;
    target.msg_send = null;
    target.scrollView = null;

    // Cleared last so that a second unbind hits the check above and throws instead of repeating
    // the work.
    this.target = null;
  }
}
