/*
 * Keeps an in-process table of logged-in clients keyed by uid; unlike the SDK, the token is
 * ignored and every callback runs before the call returns.
 */
package io.agora.rtm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Agora RTM's RtmClient: an in-process messaging service. Clients logged in within
 * this process (JVM) reach each other: login puts a client online under a uid, sendMessageToPeer
 * hands a copy of the message to the peer's listener (onMessageReceived(message, senderUid)) and
 * answers onFailure when the peer is not online here. A second login under the same uid aborts
 * the first (remote login). Callbacks run on the calling thread.
 */
public class RtmClient {

    private static final Map<String, RtmClient> online = new HashMap<>();

    private final RtmClientListener listener;
    private String uid;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("rtm: empty appId");
        }
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (userId == null || userId.isEmpty()) {
            if (callback != null)
                callback.onFailure(new ErrorInfo(RtmStatusCode.LoginError.LOGIN_ERR_INVALID_ARGUMENT, "invalid uid"));
            return;
        }
        // A client that is already logged in is logged out and then logged in again, where the SDK
        // would fail the second login as already logged in.
        if (uid != null) {
            logout(null);
        }
        changeState(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTING, RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN);
        RtmClient previous;
        synchronized (online) {
            previous = online.put(userId, this);
            uid = userId;
        }
        if (previous != null && previous != this) {
            previous.uid = null;
            previous.changeState(RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED, RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
        }
        changeState(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED, RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        if (callback != null)
            callback.onSuccess(null);
    }

    public void logout(ResultCallback<Void> callback) {
        boolean wasOnline;
        synchronized (online) {
            wasOnline = uid != null && online.get(uid) == this;
            if (wasOnline)
                online.remove(uid);
            uid = null;
        }
        if (wasOnline)
            changeState(RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED, RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT);
        if (callback != null)
            callback.onSuccess(null);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        String sender;
        RtmClient peer;
        synchronized (online) {
            sender = uid;
            peer = peerId == null ? null : online.get(peerId);
        }
        if (sender == null) {
            if (callback != null)
                callback.onFailure(new ErrorInfo(RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (peer == null) {
            if (callback != null)
                callback.onFailure(new ErrorInfo(RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_PEER_UNREACHABLE, "peer " + peerId + " is offline"));
            return;
        }
        // Only the text is carried to the peer, and the sender's onSuccess fires before the peer's
        // listener hears the message.
        RtmMessage copy = new RtmMessage();
        copy.setText(message.getText());
        if (callback != null)
            callback.onSuccess(null);
        if (peer.listener != null)
            peer.listener.onMessageReceived(copy, sender);
    }

    private void changeState(int state, int reason) {
        if (listener != null)
            listener.onConnectionStateChanged(state, reason);
    }
}
