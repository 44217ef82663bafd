/*
 * Single-method listener interface; implementers run completion logic in onFinish.
 */
package com.obrevia.chat.utils.callback;

public interface OnFinishListener {
    void onFinish();
}
