/*
 * Returns a ChattingDialogUnbinder built from the target dialog, finder and source as
 * ButterKnife's binding result for ZimChargeChattingDialog.
 */
package com.obrevia.chat.ui.dialog.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChargeChattingDialog_ViewBinder implements ViewBinder<ZimChargeChattingDialog> {
  @Override
  public Unbinder bind(Finder finder, ZimChargeChattingDialog target, Object source) {
    return new ChattingDialogUnbinder<>(target, finder, source);
  }
}
