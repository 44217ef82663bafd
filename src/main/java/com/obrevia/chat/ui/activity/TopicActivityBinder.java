/*
 * Assigns three views of a ZimTopicActivity_yueduiwangluo to its fields by resource id, with no
 * click wiring; unbind nulls the three fields and clears target so that a second call throws.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class TopicActivityBinder<T extends ZimTopicActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public TopicActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.back = finder.findRequiredViewAsType(source, R.id.topic_back, "field 'back'", ImageView.class);
    target.topic = finder.findRequiredViewAsType(source, R.id.topic_topic, "field 'topic'", TextView.class);
    target.rv = finder.findRequiredViewAsType(source, R.id.topic_rv, "field 'rv'", RecyclerView.class);
  }

  /**
   * Nulling the fields drops the activity's references to its views once the caller is done with
   * the layout.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.topic = null;
    target.rv = null;

    this.target = null;
  }
}
