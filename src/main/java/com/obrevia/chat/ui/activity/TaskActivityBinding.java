/*
 * Binds the task screen's back view into the activity's back field as an ImageView and clears it
 * in unbind, which throws if called twice.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class TaskActivityBinding<T extends ZimTaskActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public TaskActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // back here is only stored, and this class attaches no click listener to it.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;

    this.target = null;
  }
}
