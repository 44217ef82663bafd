/*
 * Fetches a page of anchor profiles from the server, caches it in shared preferences, and fetches
 * push anchor ids into a shared static list. onStartCommand re-requests the anchor list only when
 * the "firstList" cache is empty or the stored "topic_show_time" is more than 24 hours old. The
 * push-id request runs on every start. On a non-empty anchor response, each entry is flagged, its
 * photo preloaded on the main thread and its online state stored under its own key. The list is
 * then shuffled and saved, and a shuffled photo list is saved only if none was cached before. Both
 * requests are asynchronous OkHttp calls whose callbacks run off the main thread.
 */
package com.obrevia.chat.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.config.ConfigHelper;
import com.obrevia.chat.config.PushAnchorChecker;
import com.obrevia.chat.ui.activity.ZimBoyRegisterActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimGirlBean;
import com.obrevia.chat.ui.entity.ZimMyPushUserIDEntity;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimMyGirlPagerService_yueduiwangluo extends Service {
    /**
     * Replaced by each successful parse, so it holds the last page received and is shared with the
     * preload runnables.
     */
    private List<ZimGirlBean> girlList = new ArrayList<>();
    private Handler handler;
    /**
     * Built only when no "PhotoViewList" cache existed at the start of the load.
     */
    private ArrayList<String> photoViewList;
    /**
     * Never cleared, so each refresh in the same service instance appends its URLs to those of
     * earlier refreshes.
     */
    private ArrayList<String> photoUrls;
    /**
     * Computed at the start of every load and read in the callback to decide whether the photo
     * list is written.
     */
    private boolean hasCachedPhotos;
    /**
     * Refers to the list object PushAnchorChecker.pushUserIds held when this class was
     * initialised, so ids added here are seen through that field as long as it is not reassigned.
     */
    public static List<String> pushUserIds = PushAnchorChecker.pushUserIds;




    public ZimMyGirlPagerService_yueduiwangluo() {
        photoUrls = new ArrayList<>();
        hasCachedPhotos = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is meant to be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Empty means either nothing was ever cached or the last response carried an empty list,
        // which clears this key.
        String datas = SharedPrefsUtil.getString2(ZimMyGirlPagerService_yueduiwangluo.this, "firstList", "");
        if (datas != null && datas.length() > 0) {
            String topic_show_time = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "topic_show_time", "0");
            long currentTime = new Date().getTime();
            // A missing timestamp defaults to "0", so elapsed time is huge and a refresh follows;
            // a non-numeric value would throw here.
            long oldTime = Long.valueOf(topic_show_time);
            // 每隔24小时刷新一次
            long day = (currentTime - oldTime) / (1000 * 60 * 60);
            // The value is whole hours despite its name. For example, 25 hours is 90,000,000 ms /
            // 3,600,000 = 25, which refreshes, while 24 h 59 min gives 24, which does not.
            if (day > 24) {
                loadAnchorList();
                Log.d("time_line","间隔时间:"+day);
            }
        } else {
            loadAnchorList();
        }
        // Runs on every start regardless of the 24-hour check, and each run appends the returned
        // ids again.
        loadPushUserIds();
        return super.onStartCommand(intent, flags, startId);
    }

    private void loadAnchorList() {
        String datas = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "PhotoViewList", "");
        if (TextUtils.isEmpty(datas)) {
            this.hasCachedPhotos = false;
        } else {
            this.hasCachedPhotos = true;
        }
        // Bound to the looper of the calling thread, which is the main thread in onStartCommand,
        // so the image preloads posted below run there rather than on the OkHttp thread.
        handler = new Handler();
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder build = new FormBody.Builder();
        // Always requests page 2 with 10 entries, so a single page is cached.
        build.add("page", "2");
        build.add("pageSize", "10");
        build.add("channel", ConfigHelper.getChannel());
        FormBody body = build.build();
        // The UTOKEN header carries the stored login token, or an empty string when none is
        // stored.
        Request request3 = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://api.chat.example/chatserver//api/voice/anchor/list").post(body).build();
        client.newBuilder().build().newCall(request3).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("2020年11月16日", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the text is kept in res for all later checks.
                String res = response.body().string();

                Log.i("2021年7月8日", "onResponse" + res);

                if (res != null && res.length() > 0) {

                    if (JsonUtils.isJson(res)) {
                        JSONObject jsonObject = JSON.parseObject(res);
                        // A JSON response without "data" leaves the cache and timestamp unchanged,
                        // so the next start retries.
                        if (jsonObject.getString("data") != null) {
                            girlList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                            if (girlList != null && girlList.size() > 0) {
                                Log.i("2021年7月8日", "onResponse: 没有为空了");

                                for (int i = 0; i < girlList.size(); i++) {
                                    // Set before serialisation so every cached entry carries the
                                    // flag.
                                    girlList.get(i).setPre(true);
                                    // The runnable reads girlList when it runs, usually after the
                                    // shuffle below, so index may point at a different entry than
                                    // i. Because shuffle only reorders, the same set of photos is
                                    // preloaded.
                                    final int index = i;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageLoader2.preloadImage(ZimChatApplication.getInstance(), girlList.get(index).getPhotoUrl());
                                        }
                                    });
                                    // Stored under the key "onLineState" followed by the user id,
                                    // one entry per anchor.
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(),
                                            "onLineState" + girlList.get(i).getUserid(), girlList.get(i).getOnlineState());
                                    //保留所有用户的头像
                                    photoUrls.add(girlList.get(i).getPhotoUrl());
                                }
                                //对主播列表进行随机重组
                                Collections.shuffle(girlList);
                                // Saved after shuffling, so the cached order changes with each
                                // refresh.
                                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "firstList",
                                        JSON.toJSONString(girlList));
                                //标记是否完成初始化数据操作
                                ZimBoyRegisterActivity_yueduiwangluo.initialized = true;

                                // hasCachedPhotos was computed before the request, so an existing
                                // "PhotoViewList" is never overwritten here.
                                if (!hasCachedPhotos) { //if it did not contain any data we save it
                                    //保存随机头像
                                    photoViewList = new ArrayList<>();
                                    photoViewList.addAll(photoUrls);
                                    Collections.shuffle(photoViewList);
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "PhotoViewList",
                                            JSON.toJSONString(photoViewList));
                                }
                                // The refresh time is recorded only for a non-empty list, so the
                                // next 24-hour window starts from now.
                                long currentTime = new Date().getTime();
                                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "topic_show_time",
                                        String.valueOf(currentTime));
                            } else {
                                Log.i("2021年7月8日", "onResponse: 为空了");
                                // Clearing the cache makes the next onStartCommand take the empty
                                // branch and request again at once.
                                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "firstList", "");
                            }
                        }
                    }

                }

            }
        });
    }

    /**
     * 获取虚拟推送主播ID列表
     */
    private void loadPushUserIds(){
        // Sends the stored token as UTOKEN with an empty form body.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .post(body)
                .header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://api.chat.example/chatserver/api/virtual/push/anchor/ids")
                .build();
        // Failures are ignored, leaving pushUserIds as it was.
        client.newBuilder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.i("2021年4月15日", "onResponse: " + res);
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isJson(res)) {
                        try {
                            // Any parse error, or a null data list that makes addAll throw, is
                            // caught and only printed.
                            ZimMyPushUserIDEntity pushUserIDEntity = JSON.parseObject(res, ZimMyPushUserIDEntity.class);
                            pushUserIds.addAll(pushUserIDEntity.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
