package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Stand-in for lzy ImagePicker's singleton settings, under the names the app calls (plain and
 * obfuscated; the obfuscated class OooO0OO_2 is the same singleton). ImageGridActivity reads
 * the image loader and the selection limit (Oooo0o). The other settings (camera, crop and its
 * sizes, frame style) are accepted; the stand-in neither takes photos nor crops.
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private ImageLoader imageLoader;
    private int selectLimit = 9;

    ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return OooO0OO_2.OooOO0o();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setStyle(CropImageView.Style style) {
    }

    /** The most images one pick may return. */
    public void Oooo0o(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void Oooo0oo(boolean value) {
    }

    public void OooOoo(boolean value) {
    }

    public void Oooo0o0(boolean value) {
    }

    public void Oooo0(boolean value) {
    }

    public void Oooo000(int value) {
    }

    public void OooOooo(int value) {
    }

    public void Oooo0O0(int value) {
    }

    public void Oooo0OO(int value) {
    }
}
