/*
 * Binds the home screen's slide view pager, bottom navigation bar and progress bar from source
 * into target's fields, and throws if any id is absent or holds the wrong type.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimViewPagerSlide;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 首页
 */
public class HomeActivityBinding<T extends ZimHomeActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public HomeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZimViewPagerSlide.class);
    target.bottomNavigation = finder.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.home_pro, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, since target is nulled at the end of the first one; the three
    // fields cleared below must match those set in the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.bottomNavigation = null;
    target.progressBar = null;

    this.target = null;
  }
}
