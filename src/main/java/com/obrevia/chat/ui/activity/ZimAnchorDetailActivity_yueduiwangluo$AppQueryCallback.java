/*
 * Handles the HTTP response that lists an anchor's appointments and decides what the detail
 * screen's appointment panel shows. The list is parsed with fastjson, saved in the activity and in
 * shared preferences, and read back again. If SaveAppointRunnable's cached keys for the first
 * appointment exist, the cached text is shown. Otherwise the panel is shown and the activity's
 * nearby-place search starts with a LocationResultListener. Every view change is posted through
 * runOnUiThread.
 */
package com.obrevia.chat.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.model.entity.ZimAnchorWrapper;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.service.ZimMyDateService_yueduiwangluo;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback implements Callback {
    /**
     * The activity whose anchorWrapper, appointmentList and views this callback reads and writes.
     * The nested runnables reach those views through this field.
     */
    final ZimAnchorDetailActivity_yueduiwangluo activity;

    ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback(ZimAnchorDetailActivity_yueduiwangluo activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(ZimAnchorDetailActivity_yueduiwangluo.TAG, "http request error");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // response.body().string() consumes the body, so it cannot be read again later in this
        // method.
        String string = response.body().string();
        Log.i("司法快乐风科技", "res:" + string);

        if (string != null) {
            try {
                if (string.length() > 0 && JsonUtils.isJson(string)) {
                    JSONObject jsonObject = JSON.parseObject(string);

                    // Without a wrapper there is no nickname to key the cache by and no count to
                    // set, so the response is dropped.
                    if (activity.anchorWrapper == null) {
                        return;
                    }
                    if (jsonObject.getString("data") != null) {
                        activity.appointmentList = JSON.parseArray(jsonObject.getString("data"),
                                ZimAnchorWrapper.AppQueryListEntity.DataBean.class);

                        // A null or empty parsed list changes nothing on screen, even though
                        // appointmentList has already been replaced.
                        if (activity.appointmentList != null && activity.appointmentList.size() > 0) {
                            if (activity.anchorWrapper == null) {
                                return;
                            }
                            activity.anchorWrapper.setAppNumber(activity.appointmentList.size());
                            // The ternary covers the whole key, so a null nickname stores under an
                            // empty key rather than under nullAppQuery.
                            SharedPrefsUtil.putString(activity,
                                    activity.anchorWrapper.getNickName() == null ? ""
                                    : activity.anchorWrapper.getNickName() + "AppQuery",
                                    JSON.toJSONString(activity.appointmentList));

                            if (activity.anchorWrapper.getAppNumber() > 0) {
                                String appoint = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),
                                        activity.anchorWrapper.getNickName() == null ? ""
                                        : activity.anchorWrapper.getNickName() + "AppQuery", "");
                                List beans = JSON.parseArray(appoint, ZimAnchorWrapper.AppQueryListEntity.DataBean.class);
                                // empty is tested first in the condition below, so beans.get(0) is
                                // not reached when nothing was stored. The cached path also needs
                                // the appoint_ entry that SaveAppointRunnable writes after a
                                // successful place lookup.
                                boolean empty = TextUtils.isEmpty(appoint);
                                // "content_" + null never equals the nickname, so the key is nickname + "_" + creation time
                                if (!empty && !TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),
                                        "content_" + null == activity.anchorWrapper.getNickName() ? ""
                                        : activity.anchorWrapper.getNickName() + "_"
                                        + ((ZimAnchorWrapper.AppQueryListEntity.DataBean) beans.get(0)).getCreateTime(),
                                        "")) && !TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),
                                        "appoint_"
                                        + ((ZimAnchorWrapper.AppQueryListEntity.DataBean) beans.get(0)).getName() + "km"
                                        + ((ZimAnchorWrapper.AppQueryListEntity.DataBean) beans.get(0)).getCreateTime(),
                                        ""))) {
                                    for (int i = 0; i < beans.size(); i++) {
                                        TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),
                                                "content_" + null == activity.anchorWrapper.getNickName() ? ""
                                                : activity.anchorWrapper.getNickName() + "_"
                                                + ((ZimAnchorWrapper.AppQueryListEntity.DataBean) beans.get(i)).getCreateTime(),
                                                ""));
                                    }
                                    // Both cached entries exist, so the panel is filled from
                                    // preferences without another place lookup.
                                    activity.runOnUiThread(new ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowAppointRunnable(this, beans));
                                } else if (beans != null && beans.size() > 0) {
                                    // The panel is shown before the search starts, and
                                    // LocationResultListener later either fills the texts or
                                    // switches to the no-appointment state.
                                    activity.runOnUiThread(new ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowAppointViewRunnable(this));
                                    try {
                                        ZimAnchorWrapper.AppQueryListEntity.DataBean bean = (ZimAnchorWrapper.AppQueryListEntity.DataBean) beans.get(0);
                                        // Passes the bean's search term, the service's static
                                        // latitude and longitude, and the creation time, with a
                                        // LocationResultListener over beans to take the address
                                        // and distance.
                                        activity.searchNearbyPlace(bean.getSearch(), ZimMyDateService_yueduiwangluo.latitude,
                                                ZimMyDateService_yueduiwangluo.longitude, bean.getCreateTime(),
                                                new ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener(this, beans));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // This runnable is posted after ShowAppointViewRunnable,
                                        // so it runs later and the no-appointment state wins.
                                        activity.runOnUiThread(new ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowNoMarryAltRunnable(this));
                                    }
                                } else {
                                    // Reached when the cache check fails and beans is null or
                                    // empty.
                                    activity.runOnUiThread(new ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowNoMarryRunnable(this));
                                }
                            } else {
                                // Reached only when getAppNumber is not positive after the count
                                // was set to the list size above.
                                activity.runOnUiThread(new ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$HideChatRightRunnable(this));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions in parsing or branching are printed and swallowed, and any runnable
                // already posted still runs.
                e.printStackTrace();
            }
        }
    }
}
