/*
 * Receives a VoiceResult through onResult; onStart is an empty hook subclasses may override.
 */
package com.obrevia.chat.ui.weight.voice;

public abstract class ResultCallback {
    abstract void onResult(VoiceResult voiceResult);

    void onStart() {
    }

}
