/*
 * Glide bitmap target that turns the loaded bitmap into a circular drawable and shows it on the
 * parent fragment's photo view.
 */
package com.obrevia.chat.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.obrevia.chat.ui.app.ZimChatApplication;

class RoundedBitmapTarget extends BitmapImageViewTarget {
    final ZimNavMyFragment003_yueduiwangluo parent;

    RoundedBitmapTarget(ZimNavMyFragment003_yueduiwangluo parent, ImageView view) {
        super(view);
        this.parent = parent;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Application resources give the drawable its density, and setCircular clips it to a
        // circle sized by the smaller side of the bitmap.
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(ZimChatApplication.getInstance().getResources(), resource);
        roundedDrawable.setCircular(true);
        parent.photo.setImageDrawable(roundedDrawable);
    }
}
