package com.obrevia.chat.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder hook for ZimHomeTopAdapter.ViewHolder, delegating to
 * ZimHomeTopViewHolder_ViewBinding.
 */
@SuppressWarnings("unchecked")
public final class ZimHomeTopAdapter$ViewHolder_ViewBinder implements ViewBinder<ZimHomeTopAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeTopAdapter.ViewHolder target, Object source) {
    return new ZimHomeTopViewHolder_ViewBinding<>(target, finder, source);
  }

}
