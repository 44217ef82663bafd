/*
 * Looks up fourteen views by id in the source and stores them in the fragment's fields. It then
 * gives each of fifteen views a debounced click listener that forwards to target.onClick with the
 * clicked view, so onClick must tell the views apart by id; several of those views, such as the
 * yinshen_view ones, are never stored in a field. The listened views are kept in clickViews so
 * that unbind can detach them. unbind clears the fields and listeners and then drops target, so a
 * second call throws.
 */
package com.obrevia.chat.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * Binds the "my" tab's views and sends clicks on its fifteen entries to the fragment's onClick.
 */
public class ProfileFragmentBinder<T extends ZimNavMyFragment003_yueduiwangluo> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * Holds the views that were given a listener, in the order of ids, so unbind can take each
   * listener off again.
   */
  private List<View> clickViews = new ArrayList<>();

  public ProfileFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.sign_in = finder.findRequiredViewAsType(source, R.id.sign_in, "field 'sign_in'", TextView.class);
    target.switch_btn = finder.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", ImageView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    // The field is named id but is bound to R.id.userid; the quoted text names the field for
    // ButterKnife's error message if the view is missing.
    target.id = finder.findRequiredViewAsType(source, R.id.userid, "field 'id'", TextView.class);
    target.corn_num = finder.findRequiredViewAsType(source, R.id.corn_num, "field 'corn_num'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.switch_btn_1 = finder.findRequiredViewAsType(source, R.id.switch_btn_1, "field 'switch_btn_1'", ImageView.class);
    target.switch_btn_2 = finder.findRequiredViewAsType(source, R.id.switch_btn_2, "field 'switch_btn_2'", ImageView.class);
    target.photoBg = finder.findRequiredViewAsType(source, R.id.photo_bg, "field 'photoBg'", ImageView.class);
    target.coin_view = finder.findRequiredViewAsType(source, R.id.coin_view, "field 'coin_view'", RelativeLayout.class);
    target.vip_view = finder.findRequiredViewAsType(source, R.id.vip_view, "field 'vip_view'", LinearLayout.class);
    target.switch_btn_6 = finder.findRequiredViewAsType(source, R.id.switch_btn_6, "field 'switch_btn_6'", ImageView.class);
    target.renwu_view = finder.findRequiredViewAsType(source, R.id.renwu_view, "field 'renwu_view'", LinearLayout.class);
    target.yuehui_view = finder.findRequiredViewAsType(source, R.id.yuehui_view, "field 'yuehui_view'", FrameLayout.class);

    // Every entry gets the same forwarding listener, so the order here only decides the order of
    // clickViews.
    int[] ids = {R.id.vip_view, R.id.sign_in, R.id.photo, R.id.yinshen_view_2, R.id.yinshen_view,
        R.id.yinshen_view_1, R.id.yinshen_view_6, R.id.coin_view, R.id.renwu_view, R.id.photo_view,
        R.id.dongtai_view, R.id.myquestion_view, R.id.yuehui_view, R.id.setting_view, R.id.myprefile_view};
    for (int id : ids) {
      View view = finder.findRequiredView(source, id, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // This uses the captured constructor parameter rather than this.target, but unbind
          // removes the listener before target is cleared.
          target.onClick(v);
        }
      });
      clickViews.add(view);
    }
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after the null check without reading this.target
    // again.
    T target = this.target;
    // Calling unbind a second time ends here with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sign_in = null;
    target.switch_btn = null;
    target.nickName = null;
    target.id = null;
    target.corn_num = null;
    target.photo = null;
    target.switch_btn_1 = null;
    target.switch_btn_2 = null;
    target.photoBg = null;
    target.coin_view = null;
    target.vip_view = null;
    target.switch_btn_6 = null;
    target.renwu_view = null;
    target.yuehui_view = null;
    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reach it.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();

    // Setting target to null is what makes a later unbind fail the check above.
    this.target = null;
  }
}
