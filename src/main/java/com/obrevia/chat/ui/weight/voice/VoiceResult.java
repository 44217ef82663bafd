/*
 * Mutable result holder pairing an integer code with an untyped data payload; create() returns an
 * empty instance.
 */
package com.obrevia.chat.ui.weight.voice;

public class VoiceResult {
    public int code;
    public Object data;

    public static VoiceResult create() {
        return new VoiceResult();
    }
}
