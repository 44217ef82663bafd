package com.caimuhao.rxpicker.ui;

import android.widget.ImageView;

import com.caimuhao.rxpicker.RxPicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.List;

/**
 * Stand-in for RxPicker's picker screen: the image list of the lzy ImageGridActivity stand-in,
 * with RxPicker's limit and image loader, handing the chosen images to RxPicker's pending
 * request (closing without choosing hands back nothing).
 */
public class RxPickerActivity extends ImageGridActivity {

    @Override
    protected int limit() {
        return RxPicker.maxCount();
    }

    @Override
    protected void display(ImageView imageView, String path, int width, int height) {
        if (RxPicker.imageLoader() != null)
            RxPicker.imageLoader().display(imageView, path, width, height);
    }

    @Override
    protected void deliver(List<File> files) {
        RxPicker.deliver(files);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing())
            RxPicker.deliver(null);
    }
}
