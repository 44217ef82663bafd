/*
 * Single-method callback interface; implementers run completion logic in onFinish.
 */
package com.obrevia.chat.utils.callback;

public interface OnFinishCallback {
    void onFinish();

}
