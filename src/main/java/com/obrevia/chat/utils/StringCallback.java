/*
 * A callback pair delivering either a string result or an error message.
 */
package com.obrevia.chat.utils;

public interface StringCallback {
    void onSuccess(String data);

    void onError(String e);
}
