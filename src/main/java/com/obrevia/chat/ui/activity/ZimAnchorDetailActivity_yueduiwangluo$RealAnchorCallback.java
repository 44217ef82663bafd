/*
 * Acts as the OkHttp Callback for the real-anchor lookup. A network failure, an answer that yields
 * no data bean, or an activity without an anchorWrapper each post RefreshDataAltRunnable to the UI
 * thread. Otherwise it stores the bean on the activity and writes four prefs keyed by the virtual
 * and real ids. It then replaces anchorWrapper's userid with the real anchorid and posts
 * RefreshDataRunnable. Both runnables receive this callback, so they can read activity and
 * enabled.
 */
package com.obrevia.chat.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimRealAnchorIdEntity;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of /api/video/real/anchor for the anchor page: the real anchor behind the virtual one is
 * kept in realAnchorData and paired with it in the prefs, as the home list pairs them; then the
 * voice (enabled false) or video call goes on, to the real anchor when there is one.
 */
class ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback implements Callback {
    final ZimAnchorDetailActivity_yueduiwangluo activity;
    final boolean enabled;

    ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback(ZimAnchorDetailActivity_yueduiwangluo activity, boolean isVideo) {
        this.activity = activity;
        this.enabled = isVideo;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(ZimAnchorDetailActivity_yueduiwangluo.TAG, "http request error");
        activity.runOnUiThread(new ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback$RefreshDataAltRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp runs these callbacks on a background thread, which is why every UI step below
        // goes through runOnUiThread.
        String string = response.body().string();
        ZimRealAnchorIdEntity.DataBean bean = JsonUtils.isJson(string)
                ? JSON.parseObject(JSON.parseObject(string).getString("data"), ZimRealAnchorIdEntity.DataBean.class) : null;
        if (bean == null || activity.anchorWrapper == null) {
            activity.runOnUiThread(new ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback$RefreshDataAltRunnable(this));
            return;
        }
        // The virtual id is read before setUserid overwrites it. For example, virtual 101 with
        // real anchorid 205 writes binding205=101, 101MessageSpecialIds=205, and the
        // 205MessageSpecialIdsUrl and 205MessageSpecialIdsName entries.
        String virtualId = String.valueOf(activity.anchorWrapper.getUserid());
        activity.realAnchorData = bean;
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "binding" + bean.getAnchorid(), virtualId);
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), virtualId + "MessageSpecialIds", String.valueOf(bean.getAnchorid()));
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), bean.getAnchorid() + "MessageSpecialIdsUrl", activity.anchorWrapper.getPhoto());
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), bean.getAnchorid() + "MessageSpecialIdsName", activity.anchorWrapper.getNickName());
        // From this point anchorWrapper.getUserid returns the real anchor's id to every later
        // reader.
        activity.anchorWrapper.setUserid(bean.getAnchorid());
        activity.runOnUiThread(new ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback$RefreshDataRunnable(this));
    }
}
