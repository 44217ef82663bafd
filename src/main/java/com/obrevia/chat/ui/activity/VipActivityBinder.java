/*
 * Binds a ZimVIPActivity_yueduiwangluo to its layout: six views become fields on the activity and
 * ten views get click listeners that all forward to the activity's single onClick. Four of the
 * clickable views are also fields, while the other six are kept only in this binder's private view
 * fields. unbind nulls the activity fields, then removes all ten listeners using those private
 * references, and finally clears target so a second call throws.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.obrevia.chat.utils.ZimCustomReclerView;

public class VipActivityBinder<T extends ZimVIPActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * Each private view field holds a clicked view so unbind can detach its listener; all are set in
   * the constructor and cleared to null in unbind.
   */
  private View select139View;

  private View select138View;

  private View select69View;

  private View select9View;

  private View backView;

  private View goldVipView;

  private View platinumVipView;

  private View diamondVipView;

  private View lingquView;

  private View layoutLingquView;

  /**
   * All ten listeners call the same target.onClick and pass it the clicked view, which is the only
   * thing distinguishing one click from another.
   */
  public VipActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // freeRecycler uses the app's own ZimCustomReclerView type, so the view at R.id.freeRecycler
    // must be of that class or findRequiredViewAsType throws.
    target.freeRecycler = finder.findRequiredViewAsType(source, R.id.freeRecycler, "field 'freeRecycler'", ZimCustomReclerView.class);
    View view;
    // For a view that is both a field and clickable, findRequiredView fetches it once, castView
    // checks its type for the field, and the same instance is kept for unbinding.
    view = finder.findRequiredView(source, R.id.select_139, "field 'select_139' and method 'onClick'");
    target.select_139 = finder.castView(view, R.id.select_139, "field 'select_139'", TextView.class);
    select139View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.select_138, "field 'select_138' and method 'onClick'");
    target.select_138 = finder.castView(view, R.id.select_138, "field 'select_138'", TextView.class);
    select138View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.select_69, "field 'select_69' and method 'onClick'");
    target.select_69 = finder.castView(view, R.id.select_69, "field 'select_69'", TextView.class);
    select69View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.select_9, "field 'select_9' and method 'onClick'");
    target.select_9 = finder.castView(view, R.id.select_9, "field 'select_9'", TextView.class);
    select9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // select_138_money is a plain field with no click handling, so it needs no private reference.
    target.select_138_money = finder.findRequiredViewAsType(source, R.id.select_138_money, "field 'select_138_money'", TextView.class);
    // From here on the views are clickable only; they are not stored on the target, which is why
    // the binder keeps them itself.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gold_vip, "method 'onClick'");
    goldVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.platinum_vip, "method 'onClick'");
    platinumVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.diamond_vip, "method 'onClick'");
    diamondVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lingqu, "method 'onClick'");
    lingquView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_lingqu, "method 'onClick'");
    layoutLingquView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, which also avoids dereferencing the view fields
    // already cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.freeRecycler = null;
    target.select_139 = null;
    target.select_138 = null;
    target.select_69 = null;
    target.select_9 = null;
    target.select_138_money = null;

    // Removing the listeners matters because each one captures target; leaving them would keep the
    // activity reachable from its views.
    select139View.setOnClickListener(null);
    select139View = null;
    select138View.setOnClickListener(null);
    select138View = null;
    select69View.setOnClickListener(null);
    select69View = null;
    select9View.setOnClickListener(null);
    select9View = null;
    backView.setOnClickListener(null);
    backView = null;
    goldVipView.setOnClickListener(null);
    goldVipView = null;
    platinumVipView.setOnClickListener(null);
    platinumVipView = null;
    diamondVipView.setOnClickListener(null);
    diamondVipView = null;
    lingquView.setOnClickListener(null);
    lingquView = null;
    layoutLingquView.setOnClickListener(null);
    layoutLingquView = null;

    this.target = null;
  }
}
