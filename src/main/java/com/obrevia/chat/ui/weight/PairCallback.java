/*
 * Callback that hands one key and one value string to its receiver.
 */
package com.obrevia.chat.ui.weight;

/**
 * @ClassName PairCallback
 **/
public interface PairCallback {
    void onResult(String key, String value);
}
