/*
 * Adapts Glide to the RxPicker image-loader interface: each request loads the path, center-crops
 * it to the requested width and height, and shows a preview drawable when loading fails.
 */
package com.obrevia.chat.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caimuhao.rxpicker.utils.RxPickerImageLoader;
import com.obrevia.chat.R;

public class GlideRxPickerImageLoader implements RxPickerImageLoader {

    @Override
    public void display(ImageView imageView, String imagePath, int width, int height) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .error(R.drawable.ic_preview_image)
                .centerCrop()
                .override(width, height)
                .into(imageView);
    }
}
