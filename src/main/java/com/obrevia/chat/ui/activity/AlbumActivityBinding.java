/*
 * Wires the album screen's views into its activity. The constructor looks up the list and the
 * pager by id and stores them on the target, then sends clicks on the back and photo-add views to
 * the target's single onClick. unbind undoes all of this and can run only once: the second call
 * throws.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class AlbumActivityBinding<T extends ZimAlbumActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  private View backView;

  private View photoAddView;

  public AlbumActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    backView = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // The listener captures the constructor's target, not the field, so only removing the listener
    // in unbind drops that reference.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    photoAddView = finder.findRequiredView(source, R.id.photo_add, "method 'onClick'");
    photoAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
    photoAddView.setOnClickListener(null);
    photoAddView = null;

    this.target = null;
  }
}
