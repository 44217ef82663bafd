/*
 * Single-method callback interface; implementers put their action in onAction.
 */
package com.obrevia.chat.utils.callback;

public interface OnActionCallback {
    void onAction();
}
