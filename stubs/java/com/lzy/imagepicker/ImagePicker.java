package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Stand-in for lzy ImagePicker's singleton settings, under the names the app calls (plain and
 * obfuscated; the obfuscated class OooO0OO_2 is the same singleton). ImageGridActivity reads
 * the image loader and the selection limit (Oooo0o). The other settings (camera, crop and its
 * sizes, frame style) are kept, but the stand-in neither takes photos nor crops.
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private ImageLoader imageLoader;
    private int selectLimit = 9;
    private boolean flagOooo0oo;
    private boolean flagOooOoo;
    private boolean flagOooo0o0;
    private boolean flagOooo0;
    private int sizeOooo000;
    private int sizeOooOooo;
    private int sizeOooo0O0;
    private int sizeOooo0OO;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;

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
        this.style = style;
    }

    /** The most images one pick may return. */
    public void Oooo0o(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void Oooo0oo(boolean value) {
        flagOooo0oo = value;
    }

    public void OooOoo(boolean value) {
        flagOooOoo = value;
    }

    public void Oooo0o0(boolean value) {
        flagOooo0o0 = value;
    }

    public void Oooo0(boolean value) {
        flagOooo0 = value;
    }

    public void Oooo000(int value) {
        sizeOooo000 = value;
    }

    public void OooOooo(int value) {
        sizeOooOooo = value;
    }

    public void Oooo0O0(int value) {
        sizeOooo0O0 = value;
    }

    public void Oooo0OO(int value) {
        sizeOooo0OO = value;
    }
}
