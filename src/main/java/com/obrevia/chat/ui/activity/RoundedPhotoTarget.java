/*
 * Glide image target that shows a loaded bitmap as a circle. setResource wraps the bitmap in a
 * circular RoundedBitmapDrawable built with the activity's resources, then places it on the
 * activity's photo field, reached through the owner loader rather than through the view passed to
 * the constructor.
 */
package com.obrevia.chat.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedPhotoTarget extends BitmapImageViewTarget {
  final ZimBoyRegisterActivity_yueduiwangluo.RegisterAvatarLoader owner;

  RoundedPhotoTarget(final ZimBoyRegisterActivity_yueduiwangluo.RegisterAvatarLoader loader, ImageView view) {
    super(view);
    owner = loader;
  }

  @Override
  protected void setResource(Bitmap resource) {
    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(owner.activity.getResources(), resource);
    circularBitmapDrawable.setCircular(true);
    owner.activity.photo.setImageDrawable(circularBitmapDrawable);
  }
}
