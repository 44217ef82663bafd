package com.obrevia.chat.ui.dialog;

import com.obrevia.chat.R;

/**
 * Gift icons for the chat rows. The first commit names no gift list, so every gift shows the
 * one gift icon.
 */
public class GiftDialog {

    public static int getGiftIconRes(String giftName) {
        return R.drawable.ic_like;
    }
}
