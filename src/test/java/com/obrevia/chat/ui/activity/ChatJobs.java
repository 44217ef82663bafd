package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.chat.R;
import com.obrevia.chat.host.HomeUser;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.ResultCallback;

/** What the chat tests share: a new user registered through the real screens, and a peer on RTM. */
class ChatJobs {

    /** A new install through the privacy dialog, the login choosers and registration to Home. */
    static HostLauncher home() throws Exception {
        // the person allows location when the app asks (a nearby-dating app asks at once)
        HostLauncher host = HomeUser.onHome(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Home's first loads settle
        assertTrue(host.waitUntil(HomeUser::answered, 30000));
        return host;
    }

    /**
     * A returning user's start (the prefs the start path wrote before) straight to Home, the day signed in
     * on an earlier run; switches: operator settings (key, value, ...) stored over the server's once the
     * start screen has stored those.
     */
    static HostLauncher returning(String userId, String... switches) throws Exception {
        HomeTest.server("api/fee/sign", "userid", userId);
        HostLauncher host = new HostLauncher().boot();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPrefsUtil.putBoolean(app, "isChangeFirsStart", true);
        SharedPrefsUtil.putString(app, "userid", userId);
        HomeUser.laterStart(host, switches);
        return host;
    }

    /**
     * The first anchor's page, opened from Home's grid (her page asks the robot chat for the pushed
     * anchors' openings).
     */
    static void firstAnchorPage(HostLauncher host) throws Exception {
        host.command("click", "item_tab1");
        RecyclerView grid = HomeTest.shownTab((ZimHomeActivity_yueduiwangluo) host.top()).getView().findViewById(R.id.rv_msg);
        assertTrue(host.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 30000));
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo).performClick();
        host.follow();
    }

    /** The chat with peer, opened as the message tab opens it. */
    static void chat(HostLauncher host, String peer, String name) throws Exception {
        host.start(new Intent(host.top(), ZimMessageActivity_yueduiwangluo.class).putExtra("chatMode", true).putExtra("targetName", name)
                .putExtra("friendId", peer).putExtra("userId", SharedPrefsUtil.getString2(host.top(), "userid", "")));
    }

    /** A peer logged in on RTM under uid, whose received texts go to inbox. */
    static RtmClient peer(String uid, List<String> inbox) throws Exception {
        RtmClient client = RtmClient.createInstance(null, "peer", new RtmClientListener() {
            public void onConnectionStateChanged(int state, int reason) {
            }

            public void onMessageReceived(RtmMessage message, String peerId) {
                inbox.add(message.getText());
            }

            public void onTokenExpired() {
            }

            public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
            }

            public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
            }

            public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
            }

            public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
            }

            public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
            }
        });
        client.login(null, uid, null);
        return client;
    }

    /** Sends text from the peer to uid. */
    static void send(RtmClient peer, String uid, String text) {
        RtmMessage message = peer.createMessage();
        message.setText(text);
        peer.sendMessageToPeer(uid, message, new ResultCallback<Void>() {
            public void onSuccess(Void v) {
            }

            public void onFailure(ErrorInfo error) {
                throw new AssertionError(error.toString());
            }
        });
    }

    /** The shown view whose text is text (in the top activity), or null. */
    static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View withText(HostLauncher host, String text) {
        return withText(host.top().getWindow().getDecorView(), text);
    }
}
