/*
 * Binds the TextView with id loading to the loading field of a TiyanActivity2_yueduiwangluo and
 * clears it on unbind. A second unbind throws, because target is then null.
 */
package com.obrevia.chat.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class TiyanActivity2Binding<T extends TiyanActivity2_yueduiwangluo> implements Unbinder {
  protected T target;

  public TiyanActivity2Binding(T target, Finder finder, Object source) {
    this.target = target;

    target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.loading = null;

    this.target = null;
  }
}
