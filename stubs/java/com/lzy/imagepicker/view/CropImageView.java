package com.lzy.imagepicker.view;

/**
 * Stand-in for lzy ImagePicker's CropImageView: only its crop-frame Style, which the app sets
 * on the picker. The picker stand-in does not crop.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
