/*
 * Binds the rules screen: the title and content text views go into target's fields, and the back
 * view, found only for its click, forwards debounced clicks to target.onClick. unbind clears both
 * fields, removes the back listener and releases target, and throws if it has already run.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class GuiZeActivityBinding<T extends ZimGuiZeActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * Held here because target has no field for it, which lets unbind remove the listener.
   */
  private View backButton;

  public GuiZeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    backButton = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.content = null;

    backButton.setOnClickListener(null);
    backButton = null;

    this.target = null;
  }
}
