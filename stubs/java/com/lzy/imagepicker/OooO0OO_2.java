package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Stand-in for lzy ImagePicker's singleton under its obfuscated name: OooOO0o() returns the one
 * instance (also returned by ImagePicker.getInstance()); Oooo00o sets the image loader.
 */
public class OooO0OO_2 extends ImagePicker {

    private static final OooO0OO_2 instance = new OooO0OO_2();

    private OooO0OO_2() {
    }

    public static OooO0OO_2 OooOO0o() {
        return instance;
    }

    public void Oooo00o(ImageLoader imageLoader) {
        setImageLoader(imageLoader);
    }
}
