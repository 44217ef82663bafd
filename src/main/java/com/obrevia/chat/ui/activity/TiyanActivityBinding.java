/*
 * Stores a Button and two ImageViews from the layout on the target as match, background and back,
 * with no click handling. unbind() nulls all three fields and clears target, and calling it again
 * throws IllegalStateException. The target's fields stay null after unbind, so code that runs
 * later must not dereference them.
 */
package com.obrevia.chat.ui.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class TiyanActivityBinding<T extends TiyanActivity1_yueduiwangluo> implements Unbinder {
  protected T target;

  public TiyanActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.match = finder.findRequiredViewAsType(source, R.id.match, "field 'match'", Button.class);
    target.background = finder.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.match = null;
    target.background = null;
    target.back = null;

    this.target = null;
  }
}
