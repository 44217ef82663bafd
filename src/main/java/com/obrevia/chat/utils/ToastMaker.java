package com.obrevia.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMaker {

    // 创建并显示 Toast
    public static void makeToast(Context context, String text) {
        // The Toast is shown right away with a short duration.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
