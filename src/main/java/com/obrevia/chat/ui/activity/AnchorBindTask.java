/*
 * Finishes sending a voice message once the real anchor id lookup has answered, running on the UI
 * thread after AnchorIdCallback stores the parsed bean on the activity. With a bean, it records
 * the binding in shared preferences, moves stored messages and chat sessions from the current
 * friendId to the anchor id, and copies the friend's photo and name under the anchor id. It then
 * bumps a bind counter, switches friendId and sends. Without a bean, it clears the per-friend
 * capture flag and sends to the unchanged friendId. Either way the input box is cleared
 * afterwards.
 */
package com.obrevia.chat.ui.activity;

import android.util.Log;

import com.obrevia.chat.storage.ChatSession;
import com.obrevia.chat.storage.MessageEntity;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.SharedPrefsUtil;

class AnchorBindTask implements Runnable {
    final AnchorIdCallback callback;

    AnchorBindTask(AnchorIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // anchorBean is null when the response's data field was absent or null, since Gson returns
        // null for null input.
        if (callback.activity.anchorBean != null) {
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "binding" + callback.activity.anchorBean.getAnchorid(), String.valueOf(callback.userId));
            Log.i("2021年4月15日", "抓到了");
            SharedPrefsUtil.putString(callback.activity.getApplicationContext(), callback.activity.friendId + "MessageSpecialIds", callback.activity.anchorBean.getAnchorid() + "");
            try {
                // Rewriting is skipped when the peer already is the anchor. For example, friendId
                // "1001" and anchor 2002 move every message and session of peer 1001 to 2002. A
                // non-numeric friendId throws from Long.valueOf and skips only this block.
                if (!callback.activity.friendId.equals(String.valueOf(callback.activity.anchorBean.getAnchorid()))) {
                    for (MessageEntity entity : callback.activity.messageDao.listByPeerId(Long.valueOf(callback.activity.friendId))) {
                        //替换messageDao中的id
                        entity.setAnchorId((long) callback.activity.anchorBean.getAnchorid());
                        // Messages sent by the local user get their user id replaced; the rest
                        // came from the peer, so their sender id is replaced.
                        if (callback.activity.myUserId.equals(String.valueOf(entity.getSenderId()))) {
                            entity.setUserId((long) callback.activity.anchorBean.getAnchorid());
                        } else {
                            entity.setSenderId((long) callback.activity.anchorBean.getAnchorid());
                        }
                        callback.activity.messageDao.updateMessage(entity);
                        Log.d("**********", "chatList" + entity.toString());
                    }
                    for (ChatSession chatSession : callback.activity.chatRecordDao.listByPeerId(Long.valueOf(callback.activity.friendId))) {
                        chatSession.setPeerId(Long.valueOf(callback.activity.anchorBean.getAnchorid()));
                        callback.activity.chatRecordDao.updateSession(chatSession);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), callback.activity.anchorBean.getAnchorid() + "MessageSpecialIdsUrl", callback.activity.friendPhotoUrl);
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), callback.activity.anchorBean.getAnchorid() + "MessageSpecialIdsName", callback.activity.friendName);
            // Read, increment and write back; with no stored value the first bind stores 1.
            int bind_num = SharedPrefsUtil.getInt3(callback.activity, "sp_user_bind_num", 0);
            bind_num++;
            SharedPrefsUtil.putInt(callback.activity, "sp_user_bind_num", bind_num);

            // friendId changes only after the lookups above, which still need the old id, and
            // before sending, so the voice message goes to the anchor id.
            callback.activity.friendId = String.valueOf(callback.activity.anchorBean.getAnchorid());
            callback.activity.sendVoiceMessage(callback.voicePath, callback.activity.friendId, callback.isVoice);
            callback.activity.runOnUiThread(() -> callback.activity.barEditText.setText(""));


        } else {
            SharedPrefsUtil.putBoolean(callback.activity, "newcapture" + callback.activity.friendId, false);
            callback.activity.sendVoiceMessage(callback.voicePath, callback.activity.friendId, callback.isVoice);
            callback.activity.runOnUiThread(() -> callback.activity.barEditText.setText(""));
        }

    }
}
