/*
 * Handles the server's reply to the anchor online-state request. For a non-empty JSON body with
 * code 0, it reads onlineState and rtmState and posts a ShowCallRunnable on the fragment's
 * activity UI thread, passing those values. The runnable reads the call details stored in this
 * callback's final fields when it decides whether to place the call.
 */
package com.obrevia.chat.ui.fragment;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.model.entity.ZimEventBean;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.StringCallback;

class OnlineStateCallback implements StringCallback {

    /**
     * The activity is looked up only when the reply arrives, so a reply that comes after the
     * fragment is detached, when getActivity is null, is dropped.
     */
    final ZimNavVideoFragment_yueduiwangluo fragment;
    final Boolean isVideo;
    final String name;
    final String friendId;
    final String photoUrl;
    final  ZimEventBean bean;

    OnlineStateCallback(ZimNavVideoFragment_yueduiwangluo fragment, Boolean isVideo,final String name, final String friendId, final String photoUrl, final ZimEventBean bean){
        this.fragment = fragment;
        this.isVideo = isVideo;
        this.name = name;
        this.friendId = friendId;
        this.photoUrl = photoUrl;
        this.bean = bean;
    }

    @Override
    public void onError(String s) {
        // A failed request is only logged: no toast is shown and no call starts.
        Log.d("exception",s);
    }

    @Override
    public void onSuccess(String s) {
        Log.d("消息界面主播在线状态接口===","res : "+s);
        if (s!=null && s.length()>0){
            if (JsonUtils.isJson(s)){
                JSONObject jsonObject = JSON.parseObject(s);
                int code = jsonObject.getInteger("code");
                String rtmState = jsonObject.getString("rtmState");
                String onlineState = jsonObject.getString("onlineState");
                // Any non-zero code ends here silently, even though both state strings were
                // already read.
                if (code == 0){
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new ShowCallRunnable(this, onlineState, rtmState));
                    }
                }
            }
        }
    }
}
