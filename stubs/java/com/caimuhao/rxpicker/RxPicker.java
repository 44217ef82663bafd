package com.caimuhao.rxpicker;

import android.app.Activity;
import android.content.Intent;

import com.caimuhao.rxpicker.bean.ImageItem;
import com.caimuhao.rxpicker.ui.RxPickerActivity;
import com.caimuhao.rxpicker.utils.RxPickerImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPicker: of().single(..).camera(..).limit(min, max).start(activity) opens the
 * picker screen (RxPickerActivity) over the device's shared Pictures folder and returns an
 * Observable that emits the chosen images once and completes; closing the screen without
 * choosing completes with no emission. The camera is not offered.
 */
public class RxPicker {

    private static RxPickerImageLoader imageLoader;
    private static PublishSubject<List<ImageItem>> pending;
    private static int max = 9;

    private boolean single;
    private int maxValue = 9;

    public static void init(RxPickerImageLoader loader) {
        imageLoader = loader;
    }

    public static RxPicker of() {
        return new RxPicker();
    }

    public RxPicker single(boolean single) {
        this.single = single;
        return this;
    }

    public RxPicker camera(boolean camera) {
        return this;
    }

    public RxPicker limit(int minValue, int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public Observable<List<ImageItem>> start(Activity activity) {
        if (pending != null)
            pending.onComplete();
        pending = PublishSubject.create();
        max = single ? 1 : Math.max(1, maxValue);
        Observable<List<ImageItem>> result = pending;
        activity.startActivity(new Intent(activity, RxPickerActivity.class));
        return result;
    }

    public static RxPickerImageLoader imageLoader() {
        return imageLoader;
    }

    public static int maxCount() {
        return max;
    }

    /** Emits the chosen files (null: none chosen) to the pending request and completes it. */
    public static void deliver(List<File> files) {
        PublishSubject<List<ImageItem>> subject = pending;
        pending = null;
        if (subject == null)
            return;
        if (files != null && !files.isEmpty()) {
            List<ImageItem> items = new ArrayList<>();
            for (File file : files)
                items.add(new ImageItem(file.getAbsolutePath()));
            subject.onNext(items);
        }
        subject.onComplete();
    }
}
