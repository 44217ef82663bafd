/*
 * Pairs an icon drawable with a selected flag, starting null and false.
 */
package com.obrevia.chat.emoji.model;

import android.graphics.drawable.Drawable;

public class IconState {

    public Drawable icon;

    public boolean selected;

    public IconState() {
        icon = null;
        selected = false;
    }
}
