/*
 * Binds the topic list's RecyclerView and back ImageView into fields of a
 * ZimTopicListActivity_yueduiwangluo, and fails at construction if either id is absent or has
 * another type. No listeners are attached, so unbind only nulls the two fields and the target, and
 * a second call throws.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class TopicListActivityBinding<T extends ZimTopicListActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public TopicListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rv = finder.findRequiredViewAsType(source, R.id.topiclist_rv, "field 'rv'", RecyclerView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.register_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.back = null;

    this.target = null;
  }
}
