/*
 * Callback contract for Agora RTC engine events. It covers errors, joining and leaving a channel,
 * remote users joining, last-mile network probe results, video size and state changes, and video
 * mute changes. It also delivers periodic local, remote and whole-session statistics. Implementers
 * receive the engine's raw ints and stats objects unchanged.
 */
package com.obrevia.chat.utils.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

public interface RtcEventListener {

    void onError(int err);

    void onChannelJoined(String channel, int uid, int elapsed);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onUserJoined(int uid, int elapsed, int style);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onVideoSizeChanged(int uid, int width, int height, int rotation);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onUserMuteVideo(int uid, int muted);

    void onRemoteVideoStateChanged(int uid, int state);

}
