/*
 * Callback that receives one confirmed text String.
 */
package com.obrevia.chat.ui.weight;

/**
 * @ClassName TextCallback
 **/
public interface TextCallback {
    void onTextConfirmed(String text);

}
