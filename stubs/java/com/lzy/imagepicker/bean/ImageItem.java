package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for lzy ImagePicker's ImageItem: one picked image (its file path), handed
 * back in the result extras.
 */
public class ImageItem implements Serializable {

    public String path;
}
