/*
 * Assigns ten views of the dynamic-detail screen to the target: two RecyclerViews, five TextViews
 * and three ImageViews. No listeners are attached. Every lookup is required, so the layout passed
 * as source must contain all ten ids with matching types. Otherwise construction stops at the
 * first failure with IllegalStateException. unbind() nulls the same ten fields in the same order.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class NavMyReleaseDynamicDetailActivityBinding<T extends ZimNavMyReleaseDynamicDetailActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public NavMyReleaseDynamicDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.dynamicRecycler = finder.findRequiredViewAsType(source, R.id.dynamicRecycler, "field 'dynamicRecycler'", RecyclerView.class);
    target.tvDynamicName = finder.findRequiredViewAsType(source, R.id.tvDynamicName, "field 'tvDynamicName'", TextView.class);
    target.tvDynamicAge = finder.findRequiredViewAsType(source, R.id.tvDynamicAge, "field 'tvDynamicAge'", TextView.class);
    target.tvDynamicContent = finder.findRequiredViewAsType(source, R.id.tvDynamicContent, "field 'tvDynamicContent'", TextView.class);
    target.tv_number = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // The field name and the id differ here: ivTime receives the view with id time, so the layout
    // must declare that id as a TextView.
    target.ivTime = finder.findRequiredViewAsType(source, R.id.time, "field 'ivTime'", TextView.class);
    target.ivDynamicPhoto = finder.findRequiredViewAsType(source, R.id.ivDynamicPhoto, "field 'ivDynamicPhoto'", ImageView.class);
    target.commentRecycler = finder.findRequiredViewAsType(source, R.id.commentRecycler, "field 'commentRecycler'", RecyclerView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Likewise, mImage is filled from the ivDynamicShow id, not from an id named after the field.
    target.mImage = finder.findRequiredViewAsType(source, R.id.ivDynamicShow, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.dynamicRecycler = null;
    target.tvDynamicName = null;
    target.tvDynamicAge = null;
    target.tvDynamicContent = null;
    target.tv_number = null;
    target.ivTime = null;
    target.ivDynamicPhoto = null;
    target.commentRecycler = null;
    target.back = null;
    target.mImage = null;

    this.target = null;
  }
}
