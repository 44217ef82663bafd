/*
 * When ButterKnife binds a ZimChargePayDialog, this binder returns a
 * ZimChargePayDialog_ViewBinding built from the target, the finder and the view source.
 */
package com.obrevia.chat.ui.dialog.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChargePayDialog_ViewBinder implements ViewBinder<com.obrevia.chat.ui.dialog.chat.ZimChargePayDialog> {
  @Override
  public Unbinder bind(Finder finder, com.obrevia.chat.ui.dialog.chat.ZimChargePayDialog target, Object source) {
	return new com.obrevia.chat.ui.dialog.chat.ZimChargePayDialog_ViewBinding<>(target, finder, source);
  }
}
