/*
 * Callback fired with the single String item that was chosen.
 */
package com.obrevia.chat.ui.weight;

/**
 * @ClassName StringCallback
 **/
public interface StringCallback {
    void onItemChosen(String item);
}
