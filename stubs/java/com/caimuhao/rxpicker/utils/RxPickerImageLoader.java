package com.caimuhao.rxpicker.utils;

import android.widget.ImageView;

/**
 * Stand-in for RxPicker's image loader: how the picker screen loads an image file into an
 * ImageView (the app supplies it through RxPicker.init).
 */
public interface RxPickerImageLoader {

    void display(ImageView imageView, String imagePath, int width, int height);
}
