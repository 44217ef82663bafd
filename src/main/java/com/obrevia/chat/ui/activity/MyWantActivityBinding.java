/*
 * Finds the my-want screen's back ImageView, its RecyclerView and a TextView by id and assigns
 * them to the target's fields, without attaching listeners. unbind() sets those three fields back
 * to null and clears target. After that the target must not use these fields, and a second
 * unbind() throws IllegalStateException.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class MyWantActivityBinding<T extends ZimMyWantActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public MyWantActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.wantRecycler = finder.findRequiredViewAsType(source, R.id.wantRecycler, "field 'wantRecycler'", RecyclerView.class);
    target.myWant = finder.findRequiredViewAsType(source, R.id.my_want, "field 'myWant'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivLeft = null;
    target.wantRecycler = null;
    target.myWant = null;

    this.target = null;
  }
}
