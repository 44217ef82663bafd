/*
 * Fans out the Agora RTC engine's callbacks to any number of RtcEventListener objects. Screens
 * call addListener and removeListener, and each overridden engine event loops over the current
 * listeners and calls the matching listener method, in places renaming or reshaping the arguments.
 * The listener list is the only state, and both the registering screens and the reporting engine
 * thread touch it.
 */
package com.obrevia.chat.utils.rtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The engine's event handler (given to RtcEngine.create): relays each event to every registered
 * RtcEventListener. Listeners may come and go while the engine's thread reports.
 */
public class CallbackRegistry extends IRtcEngineEventHandler {

    /**
     * A copy-on-write list lets a listener be added or removed while another thread iterates, even
     * from inside a callback. Each loop walks a snapshot, so a listener removed mid-dispatch can
     * still get the event in progress.
     */
    private final List<RtcEventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Adding the same listener twice makes it receive every event twice, and removeListener drops
     * only one occurrence.
     */
    public void addListener(RtcEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RtcEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onError(int err) {
        for (RtcEventListener listener : listeners) {
            // An exception thrown by one listener ends the loop, so listeners after it miss that
            // event.
            listener.onError(err);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RtcEventListener listener : listeners) {
            listener.onChannelJoined(channel, uid, elapsed);
        }
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        for (RtcEventListener listener : listeners) {
            listener.onLastmileProbeResult(result);
        }
    }

    /**
     * The engine reports no style; listeners get 0.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (RtcEventListener listener : listeners) {
            listener.onUserJoined(uid, elapsed, 0);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (RtcEventListener listener : listeners) {
            listener.onLeaveChannel(stats);
        }
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        for (RtcEventListener listener : listeners) {
            listener.onVideoSizeChanged(uid, width, height, rotation);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (RtcEventListener listener : listeners) {
            listener.onRemoteAudioStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (RtcEventListener listener : listeners) {
            listener.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (RtcEventListener listener : listeners) {
            listener.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (RtcEventListener listener : listeners) {
            listener.onRtcStats(stats);
        }
    }

    /**
     * muted is passed on as 1, unmuted as 0.
     */
    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (RtcEventListener listener : listeners) {
            listener.onUserMuteVideo(uid, muted ? 1 : 0);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        for (RtcEventListener listener : listeners) {
            // Only uid and state are passed on; the engine's reason and elapsed values are dropped
            // here.
            listener.onRemoteVideoStateChanged(uid, state);
        }
    }
}
