/*
 * Binds the coin screen. The constructor resolves the coin_num text view into the activity's
 * coinNum field. It attaches a debouncing click listener to the back view and five select_ views,
 * and each listener forwards to the activity's onClick. unbind nulls coinNum, removes all six
 * listeners and drops the target; calling it twice throws IllegalStateException.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * Only coinNum becomes an activity field. The six clickable views are kept in private fields here
 * because unbind needs them to detach their listeners.
 */
public class CoinActivityBinding<T extends ZimCoinActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  private View backView;

  private View select2500View;

  private View select9000View;

  private View select30000View;

  private View select65000View;

  private View select200000View;

  public CoinActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.coinNum = finder.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five select_ views differ only by id, so onClick can tell them apart only through the
    // View it receives. Adding an option means a new id, a new private field, a listener here and
    // a matching removal in unbind.
    view = finder.findRequiredView(source, R.id.select_2500, "method 'onClick'");
    select2500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_9000, "method 'onClick'");
    select9000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_30000, "method 'onClick'");
    select30000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_65000, "method 'onClick'");
    select65000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_200000, "method 'onClick'");
    select200000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the call throws instead of dereferencing the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.coinNum = null;

    backView.setOnClickListener(null);
    backView = null;
    select2500View.setOnClickListener(null);
    select2500View = null;
    select9000View.setOnClickListener(null);
    select9000View = null;
    select30000View.setOnClickListener(null);
    select30000View = null;
    select65000View.setOnClickListener(null);
    select65000View = null;
    select200000View.setOnClickListener(null);
    select200000View = null;

    this.target = null;
  }
}
