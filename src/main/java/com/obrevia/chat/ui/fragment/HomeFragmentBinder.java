/*
 * Uses ButterKnife's Finder to look up six views by resource id and assign them to the fragment's
 * fields, failing at bind time if any view is absent or of the wrong type. unbind nulls those same
 * fields and drops the target reference, so it runs once per binder; a second call throws
 * IllegalStateException.
 */
package com.obrevia.chat.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the home tab's views onto the fragment; unbind() clears them.
 */
public class HomeFragmentBinder<T extends ZimNavHomeFragment_yueduiwangluo> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses this reference to know whether it has
   * already run.
   */
  protected T target;

  public HomeFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted string names the field in that error.
    target.mImgType = finder.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
    target.mTextType = finder.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.tiyan = finder.findRequiredViewAsType(source, R.id.tiyan, "field 'tiyan'", LinearLayout.class);
    target.llOpenAddress = finder.findRequiredViewAsType(source, R.id.llOpenAddress, "field 'llOpenAddress'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgType = null;
    target.mTextType = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.tiyan = null;
    target.llOpenAddress = null;

    // Cleared last, so the check above catches any later call.
    this.target = null;
  }
}
