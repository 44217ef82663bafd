package com.obrevia.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMaker {

    // 只创建 Toast，不调用 show()
    public static void makeToast(Context context, String text) {
        // The Toast is neither returned nor kept, so nothing appears.
        Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

}
