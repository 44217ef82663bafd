/*
 * Looks up five required views into the target's fields, then gives each id in CLICKS a debouncing
 * listener that forwards the click to target.onClick. unbind reverses both steps and then nulls
 * target, so a binding can be unbound only once. clickViews keeps the views that have listeners so
 * that unbind can reach them again.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.weight.RecordAudioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * Binds the chat screen's views and routes the clicks of its bar to target.onClick.
 */
public class MessageActivityBinding<T extends ZimMessageActivity_yueduiwangluo> implements Unbinder {
  /**
   * These are the seven clickable ids. clickViews is indexed in the same order, so both loops pair
   * CLICKS[i] with clickViews[i].
   */
  private static final int[] CLICKS = {R.id.back, R.id.bar_btn_send, R.id.bar_emoji, R.id.bar_voice,
      R.id.bar_pic, R.id.bar_voice_call, R.id.bar_video_call};

  protected T target;

  private final View[] clickViews = new View[CLICKS.length];

  public MessageActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.mRv = finder.findRequiredViewAsType(source, R.id.message_list, "field 'mRv'", RecyclerView.class);
    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.barEditText = finder.findRequiredViewAsType(source, R.id.bar_edit_text, "field 'barEditText'", EditText.class);
    target.recordButton = finder.findRequiredViewAsType(source, R.id.bar_record, "field 'recordButton'", RecordAudioButton.class);
    target.emojiPanel = finder.findRequiredViewAsType(source, R.id.emoji_panel, "field 'emojiPanel'", GridView.class);
    for (int i = 0; i < CLICKS.length; i++) {
      // This is a required lookup, so a layout that lacks any of these ids makes binding fail here
      // rather than leaving a null.
      clickViews[i] = finder.findRequiredView(source, CLICKS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled as the last step of unbind, so a second unbind call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRv = null;
    target.titleName = null;
    target.barEditText = null;
    target.recordButton = null;
    target.emojiPanel = null;
    for (int i = 0; i < CLICKS.length; i++) {
      // Removing the listener also drops the anonymous listener's reference to the target
      // activity.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
    this.target = null;
  }
}
