/*
 * Keeps an in-process table of channels; unlike the SDK, every elapsed argument it reports is 0
 * and getSdkVersion gives a fixed text rather than a version.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for Agora RTC's RtcEngine: a plain in-process media engine with no media. Joining a
 * channel reports onJoinChannelSuccess; engines in the same channel within this process (JVM) see
 * each other join (onUserJoined) and leave (onUserOffline); leaving reports onLeaveChannel. With
 * no media, the video and audio switches have nothing to switch; muting the video tells the peers
 * (onUserMuteVideo). Callbacks run on the calling thread.
 */
public class RtcEngine {

    public static final int USER_OFFLINE_QUIT = 0;

    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty())
            throw new IllegalArgumentException("rtc: empty appId");
        instance = new RtcEngine(handler);
        return instance;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty())
            return -2;
        if (channel != null)
            return -17;
        List<RtcEngine> others;
        synchronized (channels) {
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channelName, members);
            }
            int id = optionalUid;
            while (id == 0 || memberWithUid(members, id)) {
                id = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
            }
            uid = id;
            channel = channelName;
            others = new ArrayList<>(members);
            members.add(this);
        }
        if (handler != null)
            handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : others) {
            if (handler != null)
                handler.onUserJoined(other.uid, 0);
            if (other.handler != null)
                other.handler.onUserJoined(uid, 0);
        }
        return 0;
    }

    private static boolean memberWithUid(List<RtcEngine> members, int id) {
        for (RtcEngine member : members)
            if (member.uid == id)
                return true;
        return false;
    }

    public int leaveChannel() {
        if (channel == null)
            return 0;
        List<RtcEngine> others;
        synchronized (channels) {
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (members.isEmpty())
                channels.remove(channel);
            others = new ArrayList<>(members);
            channel = null;
        }
        if (handler != null)
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        for (RtcEngine other : others) {
            if (other.handler != null)
                other.handler.onUserOffline(uid, USER_OFFLINE_QUIT);
        }
        return 0;
    }

    /**
     * These switches, the preview calls and setupRemoteVideo ignore their arguments and only
     * return 0, where the SDK would start, stop or bind media.
     */
    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        for (RtcEngine other : peers())
            if (other.handler != null)
                other.handler.onUserMuteVideo(uid, muted);
        return 0;
    }

    private List<RtcEngine> peers() {
        synchronized (channels) {
            List<RtcEngine> members = channel == null ? null : channels.get(channel);
            List<RtcEngine> others = members == null ? new ArrayList<RtcEngine>() : new ArrayList<>(members);
            others.remove(this);
            return others;
        }
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }
}
