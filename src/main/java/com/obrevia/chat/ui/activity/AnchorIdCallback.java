/*
 * OkHttp callback for the real anchor id request. The response body is read on OkHttp's thread,
 * and its data field is parsed into a bean stored on the activity. AnchorBindTask is then posted
 * to the UI thread, carrying this callback's user id, voice path and voice flag. A failed request,
 * an empty or non-JSON body, or a parse exception only logs, so nothing is sent.
 */
package com.obrevia.chat.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.ui.entity.ZimRealAnchorIdEntity;
import com.obrevia.chat.utils.JsonUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AnchorIdCallback implements Callback {
    final ZimMessageActivity_yueduiwangluo activity;
    final String userId;
    final String voicePath;
    final boolean isVoice;

    AnchorIdCallback(ZimMessageActivity_yueduiwangluo activity, String userId, String voicePath, boolean isVoice) {
        this.activity = activity;
        this.userId = userId;
        this.voicePath = voicePath;
        this.isVoice = isVoice;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("DebugLog", "http request error");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so this string is reused for both logs and all parsing.
        String res = response.body().string();
        Log.i("2021年4月15日", "进来了" + res);
        Log.d("329test", "getRealAnchorId res = " + res);
        if (res != null) {
            try {
                if (res.length() > 0 && JsonUtils.isJson(res)) {
                    String resultJson = JSON.parseObject(res).getString("data");
                    Gson gson = new Gson();
                    activity.anchorBean = gson.fromJson(resultJson, ZimRealAnchorIdEntity.DataBean.class);
                    activity.runOnUiThread(new AnchorBindTask(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
