/*
 * Creates the Agora RTM client for the app key in ConfigValues and passes its connection-state and
 * peer-message callbacks on to every listener registered here, while the other callbacks do
 * nothing. Listeners live in a copy-on-write list, so they can be added or removed at any time,
 * including while an event is being delivered. getClient returns null until initClient has
 * completed.
 */
package com.obrevia.chat.ui.app;

import android.content.Context;
import android.util.Log;

import com.obrevia.chat.config.ConfigValues;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.Map;

public class RtmManager
{

    private Context context;
    /**
     * Null until initClient succeeds; each later call replaces it with a new instance.
     */
    private RtmClient client;
    private static final String logTag = "OooO00o";

    /**
     * A copy-on-write list is iterated over a snapshot, so a listener that adds or removes
     * listeners inside a callback causes no ConcurrentModificationException and only affects later
     * events.
     */
    private List<RtmClientListener> listeners;

    public RtmManager(Context context)
    {
        this.listeners = new CopyOnWriteArrayList<>();
        this.context = context;
    }

    public RtmClient getClient()
    {
        return this.client;
    }

    /**
     * Must run before getClient is useful. An SDK failure is logged and then rethrown unchecked
     * with the stack trace, so startup fails loudly rather than continuing with a null client.
     */
    public void initClient()
    {
        String appID = ConfigValues.appKey;
        try
        {
            this.client = RtmClient.createInstance(this.context, appID, new RtmClientListener()
            {
                @Override
                public void onConnectionStateChanged(int state, int reason)
                {
                    // Listeners are called in the order they were added.
                    for (RtmClientListener listener : listeners)
                        listener.onConnectionStateChanged(state, reason);
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId)
                {
                    for (RtmClientListener listener : listeners)
                        listener.onMessageReceived(rtmMessage, peerId);
                }

                @Override
                public void onTokenExpired()
                {
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> status)
                {
                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage fileMessage, String peerId)
                {
                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress mediaOperationProgress, long requestId)
                {
                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress mediaOperationProgress, long requestId)
                {
                }

                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId)
                {
                }
            });
        }
        catch (Exception e)
        {
            Log.d(logTag, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    public void addListener(RtmClientListener listener)
    {
        // Duplicates are kept: a listener added twice receives each event twice, and one
        // removeListener call drops only its first occurrence.
        this.listeners.add(listener);
    }

    public void removeListener(RtmClientListener listener)
    {
        this.listeners.remove(listener);
    }
}
