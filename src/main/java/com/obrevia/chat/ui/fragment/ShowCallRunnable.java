/*
 * Runs on the UI thread after a successful online-state reply and decides whether to start an
 * outgoing call. If onlineState is one of the two accepted online values and rtmState is exactly
 * "Y", it builds an intent for either the video or the voice chat activity. The intent carries the
 * caller's stored profile and the callee details held by the OnlineStateCallback. It then records
 * the peer in ChatState and starts the activity; in every other case it shows a toast.
 */
package com.obrevia.chat.ui.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.ui.activity.ZimVideoChatViewActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimVoiceChatViewActivity_yueduiwangluo;
import com.obrevia.chat.utils.SharedPrefsUtil;

class ShowCallRunnable implements Runnable {

    final String onlineState;
    final String rtmState;
    final OnlineStateCallback callback;


    ShowCallRunnable(OnlineStateCallback callback, String onlineState, String rtmState){
        this.callback = callback;
        this.onlineState=onlineState;
        this.rtmState = rtmState;
    }

    @Override
    public void run() {
        if (onlineState != null && (onlineState.equals("在线") || onlineState.equals("上线"))){
            // A null rtmState counts as unreachable, so a peer reported online still gets the
            // not-online toast.
            if (rtmState == null || !rtmState.equals("Y")){
                Toast.makeText(callback.fragment.getActivity(), 	"该用户不在线", Toast.LENGTH_SHORT).show();
                return;
            }

            // The caller's own user id doubles as the channel name, so the channel is named after
            // the caller.
            String channelName = SharedPrefsUtil.getString2(callback.fragment.getContext(), "userid", "");
            String name = SharedPrefsUtil.getString2(callback.fragment.getContext(), "userName", "");
            String photoUrl = SharedPrefsUtil.getString2(callback.fragment.getContext(), "photoUrl", "");

            Intent intent;
            if (callback.isVideo)
                intent = new Intent(callback.fragment.getActivity(), ZimVideoChatViewActivity_yueduiwangluo.class);
            else
                intent = new Intent(callback.fragment.getActivity(), ZimVoiceChatViewActivity_yueduiwangluo.class);
            intent.putExtra("channelName",channelName);
            intent.putExtra("isSelfCall",true);
            intent.putExtra("name",callback.name);
            intent.putExtra("photo", photoUrl);
            intent.putExtra("friendid", callback.friendId);
            intent.putExtra("peerPhoto", callback.photoUrl );
            // friendId must be a decimal long, or Long.parseLong throws NumberFormatException; for
            // example "12345" becomes 12345L. If ChatState has no state for that id, a default
            // label is sent instead.
            String gilrState = ChatState.getGirlState(Long.parseLong(callback.friendId));
            if (gilrState != null)
                intent.putExtra("state", gilrState);
            else
                intent.putExtra("state", "可约");
            intent.putExtra("ZimEventBean", callback.bean);

            // The peer id is written into the static ChatState before the activity starts.
            ChatState.currentCallPeerId = callback.friendId;
            callback.fragment.startActivity(intent);
        }else {
            Toast.makeText(callback.fragment.getContext(),
                    "当前用户忙碌或者已下线",Toast.LENGTH_SHORT).show();
        }
    }
}
