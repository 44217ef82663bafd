/*
 * Shows the profile page of one chat partner, whose id arrives as the "userid" intent extra.
 * onCreate binds the views, then readIntentExtras stores the extras and VIP level and starts the
 * detail and chat-type requests. The detail response is parsed into anchorWrapper on an OkHttp
 * background thread, which then triggers the place-list and appointment requests and posts
 * bindAnchorData to the UI thread to fill in videos, photos, menu, tabs and stats. Several
 * per-partner display values are saved in SharedPrefsUtil under keys built from the partner id, so
 * they stay the same across visits. Click handlers cover follow, messaging, greeting, reporting
 * and paid voice or video calls; calls are gated by location permission and a stored coin balance.
 */
package com.obrevia.chat.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.obrevia.chat.event.Token;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.model.entity.ZimAnchorWrapper;
import com.obrevia.chat.model.entity.ZimDynamicBean;
import com.obrevia.chat.model.entity.ZimEventBean;
import com.obrevia.chat.model.entity.ZimLabelBean;
import com.obrevia.chat.model.entity.ZimVideo;
import com.obrevia.chat.ui.adapter.ImagePagerAdapter;
import com.obrevia.chat.ui.adapter.FragmentListPagerAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.AnchorInforBean;
import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;
import com.obrevia.chat.ui.entity.ZimChatPlaceListEntity;
import com.obrevia.chat.ui.entity.ZimRealAnchorIdEntity;
import com.obrevia.chat.ui.entity.ZimUserInfoEntity;
import com.obrevia.chat.ui.fragment.ZimAnchorAlbumFragment_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimAnchorInfoFragment_yueduiwangluo;
import com.obrevia.chat.ui.service.MessageSocketListener;
import com.obrevia.chat.ui.service.ZimMyDateService_yueduiwangluo;
import com.obrevia.chat.ui.weight.PairCallback;
import com.obrevia.chat.utils.DistanceUtils;
import com.obrevia.chat.utils.http.HttpRequestFactory;
import com.obrevia.chat.utils.permission.LocationPermissionChecker;
import com.obrevia.chat.utils.LocationPermissionUtils.LocationPermissionRequester;
import com.obrevia.chat.utils.RobotMessageSender;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.widget.ZimTabLayoutAnchorView;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 主播详情
 */
public class ZimAnchorDetailActivity_yueduiwangluo extends AppCompatActivity implements ZimAnchorAlbumFragment_yueduiwangluo.PhotoClickListener, ZimTabLayoutAnchorView.OnItemClickListener, ViewPager.OnPageChangeListener {
    /**
     * Log tag used by the request callbacks and the click handler's error log.
     */
    static final String TAG = ZimAnchorDetailActivity_yueduiwangluo.class.getSimpleName();
    @BindView(R.id.hiFl)
    FrameLayout hiFl;
    @BindView(R.id.voiceFl)
    FrameLayout voiceFl;
    @BindView(R.id.dynamic_photo)
    ImageView dynamicPhoto;
    @BindView(R.id.scrollContainer)
    LinearLayout scrollContainer;
    /**
     * Stays null until the detail response parses, and is assigned on an OkHttp thread but read on
     * the UI thread. That is why most handlers below check it for null before use.
     */
    ZimAnchorWrapper anchorWrapper = null;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.show_menu)
    ImageView imShowMenu;
    @BindView(R.id.videoContainer)
    LinearLayout videoContainer;
    @BindView(R.id.noVideo)
    ImageView noVideo;
    @BindView(R.id.noVideoTip)
    TextView noVideoTip;
    @BindView(R.id.ivWantPlace)
    ImageView ivWantPlace;
    @BindView(R.id.llWantPlace)
    LinearLayout llWantPlace;
    @BindView(R.id.tvWantPlaceName)
    TextView tvWantPlaceName;
    @BindView(R.id.tvWantPlaceAddress)
    TextView tvWantPlaceAddress;
    /**
     * Replaced with a fresh two-entry list each time initViewPager runs.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * One cover ImageView per video, in inflation order, so index i here matches the message.what
     * that loadVideoThumbnail sends for video i.
     */
    private List<ImageView> photoViews = new ArrayList<>();

    /**
     * Built with the no-Looper constructor during field initialisation, so it runs on the thread
     * that creates the activity (the main thread). This lets background thumbnail threads hand
     * bitmaps to views safely.
     */
    private Handler imageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The key "msg" must match the one loadVideoThumbnail puts in the bundle, or the
            // bitmap read here is null.
            Bitmap bitmap = message.getData().getParcelable("msg");
            // message.what carries the video index, so the frame lands on the matching cover view.
            photoViews.get(message.what).setImageBitmap(bitmap);
            return false;
        }
    });
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.txt3)
    TextView txt3;
    @BindView(R.id.txt4)
    TextView txt4;
    /**
     * Partner id from the intent. Several methods parse it with Long.valueOf, so it must be a
     * decimal number.
     */
    private String userId;
    private String chatDataDetail;
    private String chatDataAddress;
    private String anchorType;
    /**
     * Defaults to an empty string, but readIntentExtras overwrites it with the "onlineState"
     * extra, which may be null.
     */
    private String onlineText = "";
    /**
     * city and chat come from int extras (default 0) and are only copied into anchorWrapper after
     * the detail loads.
     */
    private int city;
    private int chat;
    private String onlineStatus;
    private ZimChatPeopleEntity chatBean;
    /**
     * Partner id used by sendAttentionRequest; it stays 0 until bindAnchorData sets it from the
     * wrapper.
     */
    private long friendId;
    /**
     * Mirrors the follow icon; the follow button reads it to decide between add and cancel.
     */
    private boolean following = false;
    @BindView(R.id.appoint_date)
    TextView appointDate;
    @BindView(R.id.appoint_content)
    TextView appointContent;
    @BindView(R.id.appoint_km)
    TextView appointKm;
    @BindView(R.id.appoint_address)
    TextView appointAddress;
    List<ZimAnchorWrapper.AppQueryListEntity.DataBean> appointmentList = new ArrayList<>();
    @BindView(R.id.ll_appoint)
    LinearLayout appointLinear;
    @BindView(R.id.distance)
    TextView distance;

    @BindView(R.id.fl_dynamic_photo)
    FrameLayout fl_dynamic_photo;
    @BindView(R.id.text_chat)
    RelativeLayout text_chat;
    /**
     * Value returned by requestRealAnchor; the network callback gets the activity itself, not this
     * object.
     */
    ZimRealAnchorIdEntity.DataBean realAnchorData = new ZimRealAnchorIdEntity.DataBean();
    /**
     * Filled by loadPlaceList; a random entry from it becomes the partner's stored "want" place
     * the first time.
     */
    private List<ZimChatPlaceListEntity> placeList = new ArrayList<>();
    /**
     * Shared generator for the random place index, fan count and the wantRandom pick.
     */
    private Random random = new Random();
    /**
     * Full-screen photo viewer, hidden by the back key. Inside method bodies the simple name
     * ViewPager resolves to this field, not the class, because a variable in scope takes
     * precedence.
     */
    @BindView(R.id.vp)
    ViewPager ViewPager;
    @BindView(R.id.flChat)
    FrameLayout flChat;
    @BindView(R.id.flVideo)
    FrameLayout flVideo;
    @BindView(R.id.viewVideo)
    View viewVideo;
    @BindView(R.id.dynamic_view)
    View mDynamicView;
    //当前登录用户ID
    private String loginUserId;
    /**
     * Created in bindAnchorData, so it is null before the detail loads and the show_menu click
     * checks for that.
     */
    private PopupWindow menuWindow;
    /**
     * Read from the "appointment.show" preference; the value "off" hides flChat for non-VIP users.
     */
    private String appointmentShow;

    /**
     * Per-partner number from 3 to 7, persisted under "ranWant<id>" and passed as the "ran" extra
     * to the want screen. It is 0 until the background thread in bindAnchorData sets it.
     */
    private int wantRandom;
    @BindView(R.id.tvNoMarry)
    TextView tvNoMarry;
    @BindView(R.id.ivChatRight)
    ImageView ivChatRight;
    @BindView(R.id.btn_vip_after_chat_v)
    TextView chatVipater;
    @BindView(R.id.btn_vip_after_chat_t)
    TextView tvVipater;
    @BindView(R.id.ll_attention_num)
    TextView tvAttention;
    @BindView(R.id.ll_fans_num)
    TextView ll_fans;
    @BindView(R.id.anchor_online)
    ImageView mOnlineStatusIv;
    @BindView(R.id.anchor_tablayout)
    ZimTabLayoutAnchorView mTabLayoutView;
    @BindView(R.id.anchor_vp)
    ViewPager mViewPager;
    @BindView(R.id.ll_video_container)
    ImageView ll_video_container;
    @BindView(R.id.btn_layout2)
    ImageButton btn_layout2;
    @BindView(R.id.btn_layout1)
    ImageButton btn_layout1;
    @BindView(R.id.viewDongtai)
    View viewDongtai;
    @BindView(R.id.dongtai)
    RelativeLayout dongtai;
    @BindView(R.id.fl_video_enter)
    FrameLayout videoEnter;
    @BindView(R.id.viewVideoEnter)
    View viewVideoEnter;
    @BindView(R.id.ll_vip_ago)
    LinearLayout vipAgo;
    @BindView(R.id.ll_vip_after)
    LinearLayout vipAfter;
    /**
     * Copied from the "vip" preference; 0 means non-VIP, and any positive value switches the
     * layout to the VIP buttons.
     */
    private int vipLevel;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    /**
     * True while the photo viewer opened by onPhotoClick is visible; onKeyDown uses it to close
     * the viewer instead of the activity.
     */
    private boolean photoViewerShown;

    // 加载聊天类型
    private void loadChatType() {
        // Ids below 1000000 are treated as voice with no request. For example "999999" becomes
        // voice locally, while "1000000" asks the server. A null or non-numeric userId throws
        // here.
        boolean compare = Long.valueOf(userId) < 1000000;
        if (compare) {
            chatVipater.setText("语音聊天");
            anchorType = "voice";
        } else {
            // The server's anchorType decides the label. On failure the label and anchorType keep
            // their earlier values, which is the intent extra if one was given.
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("userid", userId);
            Call call = HttpRequestFactory.postRequest(formBody,
                    "/api/anchor/info");
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The "data" field is taken as a string and parsed a second time into the
                        // bean.
                        String content = JSON.parseObject(response.body().string()).getString("data");
                        if (content != null) {
                            AnchorInforBean infoBean = JSON.parseObject(content, AnchorInforBean.class);
                            // View updates must run on the main thread. anchorType may change
                            // after loadAnchorDetail already copied it into the wrapper, depending
                            // on which response arrives first.
                            runOnUiThread(() -> {
                                if (infoBean != null) {
                                    if ("video".equals(infoBean.getAnchorType())) {
                                        chatVipater.setText("视频聊天");
                                        anchorType = "video";
                                    } else {
                                        chatVipater.setText("语音聊天");
                                        anchorType = "voice";
                                    }
                                }
                            });
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posts the current user id and friendId to the given path under the chat server base URL. The
     * response body is read and discarded, so the follow icon and fan count, already changed by
     * the caller, are not rolled back on failure.
     */
    private void sendAttentionRequest(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userid = SharedPrefsUtil.getString2(ZimAnchorDetailActivity_yueduiwangluo.this, "userid", "");
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("userid", userid);
                // friendId is 0 until bindAnchorData has run.
                formBody.add("friendid", friendId + "");
                FormBody body = formBody.build();
                Request request = new Request.Builder().header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", "")).url("https://api.example/chatserver/" + path).post(body).build();
                client.newBuilder().build().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "http request error");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.body().string();
                    }
                });
            }
        }).start();
    }

    /**
     * Clears the chat history with this partner and closes the screen when the server answers code
     * 0. Ids strictly between 2 and 1000000 also have their local "<id>messageList" preference
     * emptied first: id 5 is cleared locally, while ids 2 and 2000000 are not.
     */
    private void clearMessageRecord(Dialog mainDialog) {

        if (Long.valueOf("" + userId) < 1000000 && Long.valueOf("" + userId) > 2) {
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), userId + "messageList", "");
        }

        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("anchorid", "" + userId);
        formBody.add("userid", ChatUtils.getUserId(ZimChatApplication.getInstance()));
        FormBody body = formBody.build();
        Request request = new Request.Builder().header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://api.example/chatserver/api/message/record/clear").post(body).build();
        // On network failure nothing happens, so the confirm dialog stays open.
        client.newBuilder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseText = response.body().string();
                Log.d("MessageActivity", "res：" + responseText);
                // finish and dismiss touch the UI, so they are posted to the main thread. The
                // dialog is dismissed whatever the response code, and also after a parse error.
                ZimAnchorDetailActivity_yueduiwangluo.this.runOnUiThread(() -> {
                    try {
                        if (Integer.valueOf(0).equals(JSON.parseObject(responseText).getInteger("code"))) {
                            ZimAnchorDetailActivity_yueduiwangluo.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mainDialog.dismiss();
                });
            }
        });
    }

    /**
     * Sends the detail request and, in the same call, sets the greet buttons from local state. The
     * response path fills anchorWrapper and then starts the place and appointment requests.
     */
    private void loadAnchorDetail() {
        loginUserId = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
        String userid = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        // If a "binding<userId>" preference holds anything other than the default literal "null",
        // that bound id is sent as anchorid instead of userId.
        if ("null".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "binding" + userId, "null"))) {
            formBody.add("anchorid", userId);
        } else {
            formBody.add("anchorid", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "binding" + userId, "null"));
        }
        formBody.add("userid", userid);
        FormBody body = formBody.build();
        Request request = new Request.Builder().header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://api.example/chatserver//api/anchor/detail").post(body).build();

        client.newBuilder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseText = response.body().string();
                BuglyLog.i(TAG, "" + responseText);
                // An empty or non-JSON body ends the callback silently and leaves the screen
                // unbound.
                if (responseText == null || responseText.length() <= 0 || JsonUtils.isJson(responseText) == false) {
                    return;
                }

                try {
                    JSONObject obj = JSON.parseObject(responseText);
                    String data = obj.getString("data");
                    // getInteger returns an Integer, so a missing "code" fails on unboxing to int
                    // and lands in the catch below, which closes the activity.
                    int code = obj.getInteger("code");
                    Log.d(TAG, " API_ANCHOR_DETAIL : " + data);
                    if (data == null || code != 0) {
                        return;
                    }

                    // A null parse result closes the screen, since nothing further can be bound.
                    anchorWrapper = JSON.parseObject(data, ZimAnchorWrapper.class);
                    if (anchorWrapper == null) {
                        finish();
                        return;
                    }
                    // Both follow-up requests start only after the wrapper exists. loadPlaceList
                    // needs its user id to store the chosen place.
                    loadPlaceList();
                    loadAppointments();
                    if (anchorWrapper == null) {
                        return;
                    }

                    // The intent-derived values are copied onto the wrapper, so bindAnchorData and
                    // updateChatButtonIcon read everything from one object.
                    if (chatBean != null) {
                        anchorWrapper.setChatBean(chatBean);
                    }
                    anchorWrapper.setChatDataDetail(chatDataDetail);
                    anchorWrapper.setChatDataAddress(chatDataAddress);
                    anchorWrapper.setAnchorType(anchorType);
                    anchorWrapper.setCity(city);
                    anchorWrapper.setChat(chat);
                    anchorWrapper.setOnlineState(onlineText);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindAnchorData();
                        }
                    });
                } catch (Exception e) {
                    // Any exception while parsing or copying closes the detail screen.
                    finish();
                    e.printStackTrace();
                }
            }
        });

        // hi按钮是否显示？
        if (SharedPrefsUtil.getBoolean2(this, "hi_" + userId, false) == true) {
            hiFl.setVisibility(View.GONE);
            voiceFl.setVisibility(View.VISIBLE);
            text_chat.setVisibility(View.VISIBLE);
        } else {
            hiFl.setVisibility(View.VISIBLE);
            voiceFl.setVisibility(View.GONE);
        }
    }


    //匹配真实主播详情
    private ZimRealAnchorIdEntity.DataBean requestRealAnchor(boolean isVideo) {
        // Asks the server which real partner stands behind this profile's id. The result is
        // handled by the nested callback, which receives this activity and the call type.
        // anchorWrapper must be non-null here.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("userid", ChatUtils.getUserId(ZimChatApplication.getInstance()));
        formBody.add("virtualAnchorid", String.valueOf(anchorWrapper.getUserid()));
        FormBody body = formBody.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://api.example/chatserver//api/video/real/anchor").post(body).build();
        client.newBuilder().build().newCall(request).enqueue(new ZimAnchorDetailActivity_yueduiwangluo$RealAnchorCallback(this, isVideo));
        // enqueue is asynchronous, so this returns the field as it is at call time, not the
        // server's answer; the callers discard it.
        return realAnchorData;
    }

    /**
     * 根据经纬度 开始Geo查询
     */
    final void searchNearbyPlace(String place, double latitude, double longitude, String city, PairCallback callback) throws AMapException {
        // Runs a keyword POI search around the given point and reports the first hit's title and
        // distance through callback. searchPOI is the AMap blocking call, so this must not run on
        // the main thread.
        poiQuery = new PoiSearch.Query(place, "", "");
        // 设置每页最多返回多少条poiitem
        poiQuery.setPageSize(20);
        // 设置查第一页
        poiQuery.setPageNum(0);
        // The search bound radius is in meters, so 200000 covers about 200 km around the center.
        poiSearch = new PoiSearch(ZimAnchorDetailActivity_yueduiwangluo.this, poiQuery);
        //设置周边搜索的中心点以及半径
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 200000));
        PoiResult poiResult = poiSearch.searchPOI();
        // 返回的poi的信息
        String addressName = "";
        String distance1 = "";
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
            addressName = poiResult.getPois().get(0).getTitle();
            double latitude1 = poiResult.getPois().get(0).getLatLonPoint().getLatitude();
            double longitude1 = poiResult.getPois().get(0).getLatLonPoint().getLongitude();
            // The distance is made absolute and truncated to an int before becoming text, e.g.
            // 1234.7 becomes "1234". DistanceUtils takes longitude before latitude.
            distance1 = (int) Math.abs(DistanceUtils.calculateDistance(longitude, latitude, longitude1, latitude1)) + "";
            callback.onResult(addressName, distance1);
        } else {
            // No results gives two empty strings rather than skipping the callback.
            callback.onResult("", "");
        }
    }

    /**
     * 显示图片 ViewPager
     */
    private void initViewPager() {
        // Builds two pages, album at position 0 and info at position 1, and links them both ways:
        // tab clicks reach onItemClick and page swipes reach onPageSelected. The album fragment's
        // photo taps are routed to onPhotoClick.
        ZimAnchorAlbumFragment_yueduiwangluo fragment = new ZimAnchorAlbumFragment_yueduiwangluo(anchorWrapper);
        fragments = new ArrayList<>();
        fragments.add(fragment);
        ZimUserInfoEntity infoEntity = new ZimUserInfoEntity();
        ZimAnchorInfoFragment_yueduiwangluo infoFragment = new ZimAnchorInfoFragment_yueduiwangluo(infoEntity, anchorWrapper);
        fragments.add(infoFragment);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mTabLayoutView.setOnItemClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        fragment.setPhotoClickListener(this);
    }

    //定位权限
    private void showLocationDialog() {
        // Modal explanation dialog shown when location permission is missing. Touching outside
        // does not close it; only the two buttons do.
        Dialog mainDialog = new Dialog(ZimAnchorDetailActivity_yueduiwangluo.this, R.style.DialogTheme);
        View inflate = LayoutInflater.from(ZimAnchorDetailActivity_yueduiwangluo.this).inflate(R.layout.dialog_location_yueduiwangluo, null);
        inflate.setMinimumHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        inflate.setMinimumWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        mainDialog.setCanceledOnTouchOutside(false);
        mainDialog.setContentView(inflate);
        mainDialog.show();
        ImageView dialogNo = inflate.findViewById(R.id.dialog_no);
        TextView dialogYes = inflate.findViewById(R.id.dialog_yes);
        TextView location = inflate.findViewById(R.id.dialog_location_tv);
        location.setText(Html.fromHtml("本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用"));
        dialogYes.setOnClickListener(v -> {
            // "Yes" starts the platform permission request and then closes the dialog; "no" only
            // closes it.
            new LocationPermissionRequester().requestLocationPermission(ZimAnchorDetailActivity_yueduiwangluo.this);
            mainDialog.dismiss();
        });
        dialogNo.setOnClickListener(v -> mainDialog.dismiss());
    }

    private void openVideoPlayer(String videoUrl) {
        // The player reads the video address from the "url" extra.
        Intent intent = new Intent(this, VideoActivity_yueduiwangluo.class);
        intent.putExtra("url", videoUrl);
        startActivity(intent);
    }

    /**
     * 异步 加载视频缩略图
     *
     * @param path
     * @param i
     */
    private void loadVideoThumbnail(final String path, final int i) {
        // Decodes a frame from the video itself on a new thread, for entries whose server
        // thumbnail is flagged missing. The frame is posted to imageHandler with what = i. If
        // decoding fails the cover simply stays empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(path, new HashMap<String, String>());  //第一个参数表示文件的路径，第二个参数表示系统关联信息（可以为空）
                    Bitmap bitmap = media.getFrameAtTime(); //获得视频第一帧的Bitmap对象
                    Message msg = new Message();
                    msg.what = i;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("msg", bitmap);
                    msg.setData(bundle);
                    imageHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // release runs in finally so the retriever's native resources are freed
                        // even when setDataSource or decoding throws.
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 检测 主播是否在线
     *
     * @param friendId
     * @param entity
     */
    private void checkOnlineAndStartChat(final long friendId, ZimEventBean entity, Boolean isVideo) {
        // Asks the server for the partner's online state and, on code 0, opens the voice or video
        // call screen. The call intent carries the prepared event bean, and the current user's id
        // is used as channel name.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("userid", "" + friendId);
        FormBody body = formBody.build();
        Request request = new Request.Builder().header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://api.example/chatserver//api/anchor/online/state").post(body).build();

        client.newBuilder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("消息界面主播在线状态接口===", "http request error");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseText = response.body().string();
                Log.d("消息界面主播在线状态接口===", "res : " + responseText);
                if (responseText == null || responseText.length() <= 0 || JsonUtils.isJson(responseText) == false) {
                    return;
                }

                try {
                    JSONObject obj = JSON.parseObject(responseText);
                    // As in the detail callback, a missing "code" fails on unboxing; here the
                    // exception is only printed and no call starts.
                    int code = obj.getInteger("code");
                    String rtmState = obj.getString("rtmState");
                    String onlineState = obj.getString("onlineState");
                    if (code != 0) {
                        return;
                    }

                    ZimAnchorDetailActivity_yueduiwangluo.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String userid = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
                            String userName = SharedPrefsUtil.getString2(getApplicationContext(), "userName", "");
                            String photoUrl = SharedPrefsUtil.getString2(getApplicationContext(), "photoUrl", "");
                            Intent intent = null;

                            // isVideo is a Boolean compared with true, so it is unboxed; the
                            // callers always pass a literal true or false.
                            if (isVideo == true) {
                                intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimVideoChatViewActivity_yueduiwangluo.class);
                            } else {
                                intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimVoiceChatViewActivity_yueduiwangluo.class);
                            }
                            if (anchorWrapper == null) {
                                return;
                            }
                            intent.putExtra("ZimEventBean", entity);
                            intent.putExtra("channelName", userid);
                            intent.putExtra("isSelfCall", true);
                            intent.putExtra("name", (anchorWrapper.getNickName() == null) ? "" : anchorWrapper.getNickName());
                            intent.putExtra("photo", photoUrl);
                            intent.putExtra("friendid", "" + anchorWrapper.getUserid());
                            intent.putExtra("peerPhoto", anchorWrapper.getPhoto());
                            // The state extra falls back to "可约" when ChatState has no entry for
                            // this partner id.
                            String name = ChatState.getGirlState(anchorWrapper.getUserid());
                            if (name != null) {
                                intent.putExtra("state", name);
                            } else {
                                intent.putExtra("state", "可约");
                            }
                            // Only ids above 1000000 are checked for presence: they need an
                            // onlineState of "在线" or "上线", otherwise a toast is shown and no call
                            // starts. Ids up to 1000000 start the call whatever the state.
                            if (friendId > 1000000) {
                                if (onlineState == null || (onlineState.equals("在线") == false && onlineState.equals("上线") == false)) {
                                    Toast.makeText(ZimAnchorDetailActivity_yueduiwangluo.this, "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            // The partner id is put in ChatState.onlineText before the call screen
                            // opens.
                            ChatState.onlineText = ("" + anchorWrapper.getUserid());
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //加载约会
    private void loadAppointments() {
        // Fetches the partner's appointment list; parsing and display happen in the nested
        // callback, which receives this activity.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("anchorid", userId);
        FormBody body = formBody.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://api.example/chatserver//api/appointment/list/anchor").post(body).build();

        client.newBuilder().build().newCall(request).enqueue(new ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback(this));
    }

    /**
     * 绑定我想去
     */
    private void bindWantPlace() {
        // Shows the "want to go" place that loadPlaceList stored on the wrapper and makes the row
        // open the want screen. The image load is skipped once the activity is finishing, because
        // this runs from a network callback that can arrive late.
        try {
            tvWantPlaceName.setText(anchorWrapper.getSerialName());
            if (!isFinishing()) {
                ImageLoader2.loadImage(this, anchorWrapper.getWantPhoto(), ivWantPlace);
            }
            tvWantPlaceAddress.setText(anchorWrapper.getWantString());
            llWantPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimMyWantActivity_yueduiwangluo.class);
                    intent.putExtra("anchor", true);
                    intent.putExtra("id", anchorWrapper.getUserid());
                    // Passes wantRandom as it is at click time; it is still 0 if the background
                    // thread in bindAnchorData has not run yet.
                    intent.putExtra("ran", wantRandom);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //聊天按钮
    private void updateChatButtonIcon() {
        // Picks the chat button icon. VIP users see a voice icon only when anchorType is "voice";
        // otherwise, including null, they see the video icon. Non-VIP users get an icon chosen
        // from online state and a per-partner "click_item" flag.
        boolean isVip = vipLevel == 0 ? false : true;

        if (isVip) {
            //显示语音 或 视频 聊天入口
            String name = anchorWrapper.getAnchorType();
            if (name != null && name.equals("voice")) {
                btn_layout2.setBackgroundResource(R.drawable.icon_dt_voice);
            } else {
                btn_layout2.setBackgroundResource(R.drawable.icon_dt_video);
            }
        } else {
            // A blank online state is written back to the wrapper as "离线". bindAnchorData's
            // distance line later relies on this, since it calls equals on the state.
            if (anchorWrapper.getOnlineState() == null || anchorWrapper.getOnlineState().length() == 0) {
                anchorWrapper.setOnlineState("离线");
            }
            if (anchorWrapper.getOnlineState().equals("在线")) {
                // The "click_item" preference counts as set when it equals the partner id. For
                // example, with id 42 and "42click_item" = "42", an online partner shows the
                // siliao icon and an offline one shows ic_like; in every other case the xihuan
                // icon is used.
                if (SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "click_item", "").equals(String.valueOf(anchorWrapper.getUserid()))) {
                    btn_layout2.setBackgroundResource(R.drawable.icon_dt_siliao);
                } else {
                    btn_layout2.setBackgroundResource(R.drawable.icon_dt_xihuan);
                }


            } else {
                if (SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "click_item", "")
                        .equals(String.valueOf(anchorWrapper.getUserid()))) {
                    btn_layout2.setBackgroundResource(R.drawable.ic_like);
                } else {
                    btn_layout2.setBackgroundResource(R.drawable.icon_dt_xihuan);
                }
            }
        }
    }

    //绑定图片点击事件
    private void bindPhotoClick(final ImageView photoIv, final List<String> imageUrls, final int position) {
        // Each album thumbnail forwards its own index and the shared URL list to onPhotoClick, so
        // the viewer opens on the tapped photo.
        photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPhotoClick(photoIv, imageUrls, position, view);
            }
        });
    }

    /**
     * The feed screen is keyed by the partner id from the intent, not by the wrapper id.
     */
    private void openDynamic() {
        Intent intent = new Intent(this, ZimMyDynamicActivity_yueduiwangluo.class);
        intent.putExtra("anchorId", "" + userId);
        startActivity(intent);
    }

    /**
     * 发送聊天
     */
    final void sendChatEvent(Boolean isVideo) {

        // This local userId shadows the field: here it is the logged-in user (the sender), not the
        // partner.
        String userId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        String userName = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userName", "");
        String photoUrl = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "photoUrl", "");
        // The friend id comes from the wrapper, which the voice or video click handler may already
        // have replaced with a mapped id.
        String friendAnchorId = "" + anchorWrapper.getUserid();
        ZimEventBean entity = new ZimEventBean();
        entity.setSenderid(userId);
        entity.setSenderName(userName);
        entity.setSenderPhoto(photoUrl);
        entity.setContent("");
        entity.setFriendid(friendAnchorId);

        // The type text tells the call screen whether it is a video or voice call; content stays
        // empty.
        if (isVideo == true) {
            entity.setType("视频");
        } else {
            entity.setType("语音");
        }

        // The call only starts after the online-state check in checkOnlineAndStartChat succeeds.
        checkOnlineAndStartChat(anchorWrapper.getUserid(), entity, isVideo);
    }

    @Override
    public void onItemClick(int position) {
        // Tab click switches the info pager page; onPageSelected keeps the tab highlight in step.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPhotoClick(ImageView photoIv, List<String> imageUrls, int pos, View view) {
        // Opens the full-screen viewer at pos, passing the tapped view's size and screen position
        // to ImagePagerAdapter.
        photoViewerShown = true;
        int[] location = new int[2];


        // On KitKat and later the status-bar height (frame.top) is added to the view's y. For
        // example, a view at y = 400 with a 60 px status bar is passed as 460.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            view.getLocationOnScreen(location);
            int y = location[1];
            y = y + statusBarHeight;
            location[1] = y;
        } else {
            view.getLocationOnScreen(location);
        }

        view.invalidate();
        int width = view.getWidth();
        int height = view.getHeight();
        ViewPager.setVisibility(View.VISIBLE);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this,
                imageUrls.toArray(new String[imageUrls.size()]), width, height, location[0], location[1], pos, true, ViewPager);
        ViewPager.setAdapter(adapter);
        ViewPager.setCurrentItem(pos);

        // The offscreen limit equals the number of images, so every page of the viewer stays
        // loaded.
        ViewPager.setOffscreenPageLimit(imageUrls
                .toArray(new String[imageUrls.size()]).length);
    }

    /**
     * 主播相册 主播绑定
     */
    public void bindAnchorData() {
        // Fills the whole page from anchorWrapper on the UI thread. It returns early for a null
        // wrapper or user id 0. Any exception inside stops the rest of the binding, with the trace
        // printed.
        try {
            if (anchorWrapper == null) {
                return;
            }

            if (anchorWrapper.getUserid() == 0) {
                return;
            }

            // The video entry, video section and their dividers are shown or hidden together,
            // depending on whether any video exists.
            List<ZimVideo> videos = anchorWrapper.getVideoUrls();
            if (videos != null && videos.size() > 0) {
                videoEnter.setVisibility(View.VISIBLE);
                viewVideoEnter.setVisibility(View.VISIBLE);
                flVideo.setVisibility(View.VISIBLE);
                viewVideo.setVisibility(View.VISIBLE);
            } else {
                videoEnter.setVisibility(View.GONE);
                viewVideoEnter.setVisibility(View.GONE);
                flVideo.setVisibility(View.GONE);
                viewVideo.setVisibility(View.GONE);
            }

            if (videos != null && videos.size() > 0) {
                for (int i = 0; i < videos.size(); i++) {
                    // The cover view is added to photoViews before a thumbnail is requested, so
                    // index i already exists when imageHandler gets the frame.
                    View contentView = LayoutInflater.from(this).inflate(R.layout.item_video_cover_yueduiwangluo, null);
                    ImageView playBtn = (ImageView) contentView.findViewById(R.id.photo);
                    ImageView iconPlay = (ImageView) contentView.findViewById(R.id.play);
                    String path = videos.get(i).getVideoUrl();
                    photoViews.add(playBtn);
                    // Thumbnails flagged "N" are decoded from the video; otherwise the server
                    // thumbnail URL is loaded. Only the VIP branch makes the play icon visible;
                    // the non-VIP branch leaves it as the layout defines it.
                    if (vipLevel == 0) {
                        if (videos.get(i).getIsThumbnailExist() != null && videos.get(i).getIsThumbnailExist().equals("N")) {
                            loadVideoThumbnail(path, i);
                        } else {
                            Glide.with(ZimAnchorDetailActivity_yueduiwangluo.this).load(videos.get(i).getThumbnailUrl()).into(playBtn); //加载缩略图
                        }
                    } else {
                        iconPlay.setVisibility(View.VISIBLE);
                        if (videos.get(i).getIsThumbnailExist() != null && videos.get(i).getIsThumbnailExist().equals("N")) {
                            loadVideoThumbnail(path, i);
                        } else {
                            ImageLoader2.loadImage(ZimAnchorDetailActivity_yueduiwangluo.this, videos.get(i).getThumbnailUrl(), playBtn);
                        }
                    }

                    // Each play icon opens the player with its own video's URL, captured per loop
                    // iteration.
                    iconPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openVideoPlayer(path);
                        }
                    });
                    videoContainer.addView(contentView);
                }

            } else {
                // With no videos, the empty-state image and tip are shown instead.
                noVideo.setVisibility(View.VISIBLE);
                noVideoTip.setVisibility(View.VISIBLE);
            }

            // Every photo gets a click handler carrying its index in the same list.
            List<String> imageUrls = anchorWrapper.getPhotoUrls();
            if (imageUrls != null && imageUrls.size() > 0) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    View contentView = LayoutInflater.from(this).inflate(R.layout.item_detail_album_yueduiwangluo, null);
                    ImageView photoIv = (ImageView) contentView.findViewById(R.id.photo);
                    bindPhotoClick(photoIv, imageUrls, i);
                    ImageLoader2.loadActivityTransformed(this, this, imageUrls.get(i), photoIv, 0);
                    scrollContainer.addView(contentView);
                }
            }

            sign.setText(anchorWrapper.getPersonalSign());

            // The stored value -2 means not yet chosen. On first visit nextInt(5) + 3 gives 3 to 7
            // (for example, 2 becomes 5) and is saved; later visits reuse the saved number.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "ranWant" + anchorWrapper.getUserid(), -2) == -2) {
                        wantRandom = random.nextInt(5) + 3;
                        SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "ranWant" + anchorWrapper.getUserid(), wantRandom);

                    } else {
                        wantRandom = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "ranWant" + anchorWrapper.getUserid(), -2);
                    }
                }
            }).start();


            // Defaults to "on", so flChat is shown unless the preference says "off".
            appointmentShow = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "appointment.show", "on");

            // The overflow menu is built here, which is why the menu button does nothing until the
            // detail has loaded.
            menuWindow = new PopupWindow(this);
            View v = LayoutInflater.from(this).inflate(R.layout.item_menu_show_yueduiwangluo, null, false);

            // Fan count is a random 0–299 and follow count a random 0–9. The follow button later
            // parses the number back out of this "<n>粉丝" text, so the format must keep a run of
            // digits.
            ll_fans.setText(random.nextInt(300) + "粉丝");
            tvAttention.setText(new Random().nextInt(10) + "关注");
            menuWindow.setContentView(v);
            menuWindow.setOutsideTouchable(true);
            menuWindow.setBackgroundDrawable(null);
            v.findViewById(R.id.setTop).setVisibility(View.GONE);
            // Block asks for confirmation in a dialog; cancel and confirm are handled by the two
            // listener classes, both given this activity.
            v.findViewById(R.id.menu_block).setOnClickListener(v1 -> {
                Dialog mainDialog;
                View inflate;

                menuWindow.dismiss();
                mainDialog = new Dialog(this, R.style.DialogTheme);
                inflate = LayoutInflater.from(this).inflate(R.layout.menu_block_yueduiwangluo, null);
                inflate.setMinimumHeight(ActionBar.LayoutParams.WRAP_CONTENT);
                inflate.setMinimumWidth(ActionBar.LayoutParams.WRAP_CONTENT);
                mainDialog.setContentView(inflate);
                mainDialog.show();
                inflate.findViewById(R.id.menu_cancle).setOnClickListener(new DialogDismissListener(this, mainDialog));
                inflate.findViewById(R.id.menu_sure).setOnClickListener(new AnchorBlockClickListener(this));
            });
            //举报
            v.findViewById(R.id.menu_report).setOnClickListener(v12 -> {
                // Report opens the report screen for the partner id taken from the intent.
                menuWindow.dismiss();
                Intent intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimActivity_Report_yueduiwangluo.class);
                intent.putExtra("anchorId", "" + userId);
                startActivity(intent);
            });

            // Clear-history asks for confirmation; confirm calls clearMessageRecord, which
            // dismisses the dialog when the server answers.
            v.findViewById(R.id.menu_clear_data).setOnClickListener(v13 -> {
                Dialog mainDialog;
                View inflate;
                menuWindow.dismiss();
                mainDialog = new Dialog(ZimAnchorDetailActivity_yueduiwangluo.this, R.style.DialogTheme);
                inflate = LayoutInflater.from(ZimAnchorDetailActivity_yueduiwangluo.this).inflate(R.layout.menu_cliear_data_yueduiwangluo, null);
                inflate.setMinimumHeight(ActionBar.LayoutParams.WRAP_CONTENT);
                inflate.setMinimumWidth(ActionBar.LayoutParams.WRAP_CONTENT);
                mainDialog.setContentView(inflate);
                mainDialog.show();
                inflate.findViewById(R.id.menu_cancle).setOnClickListener(v131 -> mainDialog.dismiss());
                inflate.findViewById(R.id.menu_sure).setOnClickListener(v132 -> clearMessageRecord(mainDialog));
            });

            if (anchorWrapper == null) {
                return;
            }

            name.setText((anchorWrapper.getNickName() == null) ? "" : anchorWrapper.getNickName());
            age.setText(anchorWrapper.getAge() + "岁");
            ImageLoader2.loadImage(this, anchorWrapper.getPhoto(), ll_video_container);

            ChatUtils.loadRoundedImage(photo, this, anchorWrapper.getPhoto());
            // An empty "content_<id>" preference shows the no-date label and hides the arrow.
            // Otherwise, if chatDataDetail is set, its first six characters are compared with
            // today's date, and a result of 1 hides the arrow. chatDataDetail must be at least six
            // characters long, or the exception ends the binding here.
            String content = SharedPrefsUtil.getString2(this, "content_" + anchorWrapper.getUserid(), "");
            if (TextUtils.isEmpty(content)) {
                tvNoMarry.setVisibility(View.VISIBLE);
                ivChatRight.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(anchorWrapper.getChatDataDetail())) {
                    if (ChatUtils.compareChineseDates(ChatUtils.getChineseDate(), anchorWrapper.getChatDataDetail().substring(0, 6)) == 1) {
                        ivChatRight.setVisibility(View.GONE);
                    } else {
                        ivChatRight.setVisibility(View.VISIBLE);
                    }
                }
                tvNoMarry.setVisibility(View.GONE);
            }
            // The arrow opens the date list with the partner's nickname, or an empty string when
            // the nickname is null.
            ivChatRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (anchorWrapper == null) {
                        return;
                    }
                    Intent intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimAllBlindDateActivity_yueduiwangluo.class);
                    String name = anchorWrapper.getNickName() == null ? "" : anchorWrapper.getNickName();
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
            });

            // Only non-VIP users have flChat toggled by the appointment switch; for VIP users it
            // keeps its layout visibility.
            if (vipLevel == 0) {
                if (appointmentShow != null && appointmentShow.equals("off")) {
                    flChat.setVisibility(View.GONE);
                } else {
                    flChat.setVisibility(View.VISIBLE);
                }
            }

            // The icon depends on vipLevel and the wrapper's online state, both settled by this
            // point. The attention flag checked next must be non-null, or binding stops there.
            updateChatButtonIcon();

            // 添加关注标记
            if (anchorWrapper.getIsAttention().equals("Y")) {
                // "Y" means the user already follows this partner, and both the flag and the icon
                // are set to match.
                following = true;
                btn_layout1.setBackgroundResource(R.drawable.icon_follow_2);

            } else {
                following = false;
                btn_layout1.setBackgroundResource(R.drawable.icon_follow_1);

            }

            // The feed preview is shown only when a dynamic bean exists. Only file type "P" loads
            // a picture, using the first entry of a comma-separated URL list.
            if (anchorWrapper.getDynamicBean() != null) {
                ZimDynamicBean dynamicBean = anchorWrapper.getDynamicBean();
                mDynamicView.setVisibility(View.VISIBLE);
                dongtai.setVisibility(View.VISIBLE);
                viewDongtai.setVisibility(View.VISIBLE);
                dynamicPhoto.setVisibility(View.VISIBLE);
                fl_dynamic_photo.setVisibility(View.VISIBLE);
                if ("P".equals(dynamicBean.getFileType())) {
                    if (dynamicBean.getPhotoUrl().contains(",")) {
                        try {
                            ImageLoader2.loadImage(this, dynamicBean.getPhotoUrl().split(",")[0], dynamicPhoto);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ImageLoader2.loadImage(this, dynamicBean.getPhotoUrl(), dynamicPhoto);
                    }
                }

            } else {
                dongtai.setVisibility(View.GONE);
                viewDongtai.setVisibility(View.GONE);
            }

            // From here on, follow requests use the real partner id.
            friendId = anchorWrapper.getUserid();

            // tag标签
            List<ZimLabelBean> labelBeanList = new ArrayList<>();
            // Comma-separated self-evaluation labels become beans numbered by position, e.g. "a,b"
            // gives ("a",0) and ("b",1).
            if (anchorWrapper.getLabelSelfEvaluation() != null && anchorWrapper.getLabelSelfEvaluation().length() > 0) {
                if (anchorWrapper.getLabelSelfEvaluation() != null) {
                    String etcs[] = anchorWrapper.getLabelSelfEvaluation().split(",");
                    for (int w = 0; w < etcs.length; w++) {
                        ZimLabelBean bean = new ZimLabelBean(etcs[w], w);
                        labelBeanList.add(bean);
                    }
                }
            }

            // The tab fragments are built only now, so they receive a fully filled wrapper.
            initViewPager();

            String heightList[] = null;
            String weightList[] = null;

            // If the app config is missing, the arrays stay null and the weight and height
            // fallbacks below are skipped.
            try {
                heightList = ZimChatApplication.getInstance().getAnchorConfig().getHeights();
                weightList = ZimChatApplication.getInstance().getAnchorConfig().getWights();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuilder stringBuilder = new StringBuilder(); //简单字符串拼接
            // Builds "<distance>km" or "--". Non-VIP users also get the online state appended,
            // except for "离线": distance "3.2" with "在线" gives "3.2km    |    在线", while "离线" adds
            // nothing. VIP users see the distance only.
            stringBuilder.append(TextUtils.isEmpty(anchorWrapper.getDistance()) ? "--" : anchorWrapper.getDistance() + "km");
            if (vipLevel == 0) {
                if (anchorWrapper.getOnlineState().equals("在线")) {
                    stringBuilder.append("    |    " + "在线");
                } else if (anchorWrapper.getOnlineState().equals("离线")) {
                } else if (anchorWrapper.getOnlineState().equals("在线") == false) {
                    stringBuilder.append("    |    " + anchorWrapper.getOnlineState());
                }
            }
            distance.setText(stringBuilder.toString());
            // The caller can suppress the distance with isShowDistance = false, which overrides
            // the text just set.
            if (!getIntent().getBooleanExtra("isShowDistance", true)) {
                distance.setText("--");
            }
            //判断存在没
            String weight = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "tizhong", "");
            // A weight stored under "<id>tizhong" is reused. Otherwise one of the first five
            // config entries is picked at random and saved, so the same partner keeps the same
            // value; the list must have at least five entries.
            if (weight != null && weight.length() > 0) {
                txt1.setText(weight);
            } else {
                if (weightList != null) {
                    String s = weightList[new Random().nextInt(5)];
                    txt1.setText(s);
                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "tizhong", s);  //把体重存储首选项
                }
            }
            //判断存在没
            String height = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "shengao", "");
            // Height works the same way under "<id>shengao", picking from the first seven config
            // entries.
            if (height != null && height.length() > 0) {
                txt2.setText(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "shengao", ""));
            } else {
                if (heightList != null) {
                    String s = heightList[new Random().nextInt(7)];
                    txt2.setText(s);
                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "shengao", s);
                }
            }

            // txt3 is set twice; the second call wins, so the "city" preference is what shows.
            txt3.setText(ZimMyDateService_yueduiwangluo.city);
            txt3.setText(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", ""));
            // Unlike the height and weight lists, this config call is outside the inner try, so a
            // missing config ends binding here.
            String[] makeFriendsList = ZimChatApplication.getInstance().getAnchorConfig().getMakeFriends();
            if (makeFriendsList != null) {
                txt4.setText(makeFriendsList[0]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readIntentExtras() {
        // Must run after ButterKnife.bind, because it changes view visibility, and before any
        // request, because the requests read userId.
        Intent intent = getIntent();
        userId = intent.getStringExtra("userid");
        chatDataDetail = intent.getStringExtra("chatDataDetail");
        chatDataAddress = intent.getStringExtra("chatDataAddress");
        anchorType = intent.getStringExtra("anchorType");
        onlineText = intent.getStringExtra("onlineState");
        intent.getStringExtra("distance");
        city = intent.getIntExtra("city", 0);
        chat = intent.getIntExtra("chat", 0);
        onlineStatus = intent.getStringExtra("onlinestatus");
        chatBean = (ZimChatPeopleEntity) intent.getSerializableExtra("chatData");

        // The stored VIP level decides which button row shows: vipAgo when 0 or less, vipAfter
        // when above 0.
        int vip = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);

        vipLevel = vip;
        vipAgo.setVisibility(vip > 0 ? View.GONE : View.VISIBLE);
        vipAfter.setVisibility(vipLevel > 0 ? View.VISIBLE : View.GONE);

        // The online badge shows only for "在线" or "上线", and it is always hidden for VIP users just
        // below.
        if (TextUtils.isEmpty(onlineStatus)) {
            mOnlineStatusIv.setVisibility(View.GONE);
        } else if (onlineStatus.equals("在线") || onlineStatus.equals("上线")) {
            mOnlineStatusIv.setVisibility(View.VISIBLE);
        } else {
            mOnlineStatusIv.setVisibility(View.GONE);
        }

        if (vipLevel > 0) {
            mOnlineStatusIv.setVisibility(View.GONE);
        }

        // Both requests run asynchronously, so their responses can arrive in either order.
        loadAnchorDetail();
        loadChatType();
    }

    //加载约会地点
    public void loadPlaceList() {
        // Loads the catalogue of date places with an empty POST body. The first time for a given
        // partner, it picks one at random and persists it as that partner's "want" place, then
        // binds it.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormBody body = formBuilder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://api.example/chatserver//api/item/list").post(body).build();

        client.newBuilder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ChatUtils.showToast(getApplicationContext(), e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                try {
                    Log.d(TAG, "setPlaceDetailData onResponse: " + json);
                    if (json == null || json.length() <= 0 || JsonUtils.isJson(json) == false) {
                        return;
                    }
                    JSONObject jo = JSON.parseObject(json);
                    // code is compared as an int, so a missing code throws on unboxing and the
                    // exception is printed by the catch below.
                    if (jo.getInteger("code") == 0) {
                        if (jo.getString("data") != null) {
                            // The list is replaced, not appended, so repeated loads do not collect
                            // duplicates.
                            placeList.clear();
                            List<ZimChatPlaceListEntity> tmp = JSON.parseArray(jo.getString("data"),
                                    ZimChatPlaceListEntity.class);
                            placeList.addAll(tmp);

                            if (anchorWrapper != null) {
                                String wantPhoto = SharedPrefsUtil.getString2(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), "");
                                // Random index into the current list, e.g. 0–3 for four places; it
                                // is 0 for an empty list, where it is not used.
                                int ra = placeList.isEmpty() ? 0 : random.nextInt(placeList.size());
                                // A place is chosen and saved only when none is stored yet and the
                                // list is non-empty. The photo, item name, serial name and full
                                // JSON (under "AnchorWant<id>") are written, then read back onto
                                // the wrapper.
                                if (TextUtils.isEmpty(wantPhoto) && !placeList.isEmpty()) {
                                    SharedPrefsUtil.putString(ZimAnchorDetailActivity_yueduiwangluo.this
                                            , "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), placeList.get(ra).getPhoto());
                                    SharedPrefsUtil.putString(ZimAnchorDetailActivity_yueduiwangluo.this
                                            , "anchorWrapper_wantString" + anchorWrapper.getUserid(), placeList.get(ra).getItemName());
                                    SharedPrefsUtil.putString(ZimAnchorDetailActivity_yueduiwangluo.this
                                            , "anchorWrapper_wantSerialName" + anchorWrapper.getUserid(), placeList.get(ra).getSerialName());
                                    anchorWrapper.setWantPhoto(SharedPrefsUtil.getString2(
                                            ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), placeList.get(ra).getPhoto()));
                                    anchorWrapper.setSerialName(SharedPrefsUtil.getString2(
                                            ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantSerialName" + anchorWrapper.getUserid(), ""
                                    ));
                                    anchorWrapper.setWantString(SharedPrefsUtil.getString2(
                                            ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantString" + anchorWrapper.getUserid(), ""
                                    ));
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(),
                                            "AnchorWant" + anchorWrapper.getUserid(),
                                            JSON.toJSONString(placeList.get(ra)));
                                } else {
                                    // With a place already stored, or an empty list, the saved
                                    // values are applied; they are empty strings if nothing was
                                    // ever saved.
                                    anchorWrapper.setWantPhoto(SharedPrefsUtil.getString2(
                                            ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), ""
                                    ));
                                    anchorWrapper.setSerialName(SharedPrefsUtil.getString2(
                                            ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantSerialName" + anchorWrapper.getUserid(), ""
                                    ));
                                    anchorWrapper.setWantString(SharedPrefsUtil.getString2(
                                            ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantString" + anchorWrapper.getUserid(), ""
                                    ));
                                }
                                // bindWantPlace touches views, so it is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        bindWantPlace();
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.text_chat, R.id.want_iv, R.id.dongtai, R.id.hiFl
            , R.id.btn_vip_after_chat_t, R.id.btn_vip_after_chat_v, R.id.ll_appoint
            , R.id.show_menu, R.id.btn_layout1, R.id.content
            , R.id.fl_dynamic_photo, R.id.fl_dynamic_iv})
    public void onClick(View v) {
        // ButterKnife routes every id in the annotation to this one switch.
        Intent intent;

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_layout1: {
                // 关注 / 取消关注，同步更新粉丝数
                if (following) {
                    String fansText = ll_fans.getText().toString().trim();
                    Matcher matcher = Pattern.compile("\\d+").matcher(fansText);
                    matcher.find();
                    ll_fans.setText(Integer.parseInt(matcher.group()) - 1 + "粉丝");
                    following = false;
                    sendAttentionRequest("/api/attention/cancel");
                    btn_layout1.setBackgroundResource(R.drawable.icon_follow_1);
                } else {
                    String fansText = ll_fans.getText().toString().trim();
                    Matcher matcher = Pattern.compile("\\d+").matcher(fansText);
                    matcher.find();
                    ll_fans.setText(Integer.parseInt(matcher.group()) + 1 + "粉丝");
                    following = true;
                    sendAttentionRequest("/api/attention/add");
                    btn_layout1.setBackgroundResource(R.drawable.icon_follow_2);
                }
            }
            break;
            // Tapping the content, feed row, feed image or feed icon all open the same feed
            // screen.
            case R.id.content:
                openDynamic();
                break;
            case R.id.dongtai:
                openDynamic();
                break;
            case R.id.fl_dynamic_iv:
                openDynamic();
                break;
            case R.id.fl_dynamic_photo:
                openDynamic();
                break;
            case R.id.text_chat:
                //先判断 是否获取 定位 权限？
                if (new LocationPermissionChecker().hasLocationPermission(this)) {
                    if (anchorWrapper == null) {
                        return;
                    }
                    intent = new Intent(this, ZimMessageActivity_yueduiwangluo.class);
                    intent.putExtra("chatMode", true);
                    if (anchorWrapper != null) {
                        intent.putExtra("targetName", anchorWrapper.getNickName() != null ? anchorWrapper.getNickName() : " ");
                    } else {
                        intent.putExtra("targetName", " ");
                    }
                    // The message screen gets the logged-in id saved by loadAnchorDetail and the
                    // partner id from the wrapper.
                    intent.putExtra("userId", loginUserId);
                    intent.putExtra("friendId", "" + anchorWrapper.getUserid());
                    intent.putExtra("photoUrl", anchorWrapper.getPhoto());
                    startActivity(intent);
                } else {
                    showLocationDialog();
                }
                break;

            case R.id.btn_vip_after_chat_t:
                //先判断 是否获取 定位 权限？
                if (new LocationPermissionChecker().hasLocationPermission(this)) {
                    intent = new Intent(this, ZimMessageActivity_yueduiwangluo.class);
                    intent.putExtra("chatMode", true);
                    if (anchorWrapper != null) {
                        intent.putExtra("targetName", anchorWrapper.getNickName() != null ? anchorWrapper.getNickName() : " ");
                    } else {
                        intent.putExtra("targetName", " ");
                    }
                    // This path also refuses a wrapper whose user id is 0, i.e. one whose detail
                    // was never filled in.
                    if (anchorWrapper == null) {
                        return;
                    }
                    if (0 == anchorWrapper.getUserid()) {
                        return;
                    }

                    intent.putExtra("userId", loginUserId);
                    intent.putExtra("friendId", "" + anchorWrapper.getUserid());
                    intent.putExtra("photoUrl", anchorWrapper.getPhoto());
                    startActivity(intent);
                } else {
                    showLocationDialog();
                }
                break;

            case R.id.ll_appoint:
                // Opens the date list for this partner; the name is empty when the detail has not
                // loaded.
                Intent intent1 = new Intent(this, ZimAllBlindDateActivity_yueduiwangluo.class);
                String name = "";
                if (anchorWrapper != null) {
                    name = anchorWrapper.getNickName() != null ? anchorWrapper.getNickName() : "";
                    intent1.putExtra("name", name);
                } else {
                    intent1.putExtra("name", "");

                }
                startActivity(intent1);
                break;
            case R.id.show_menu:
                if (menuWindow != null) {
                    // The menu drops below its button, shifted 140 px to the left.
                    menuWindow.showAsDropDown(imShowMenu, -140, 0);
                }
                break;
            case R.id.hiFl: {
                //先判断 是否获取 定位 权限？
                if (new LocationPermissionChecker().hasLocationPermission(this)) {
                    // Greeting happens only once per partner. The first tap saves "hi_<userId>",
                    // swaps the greet button for the voice and text buttons, and sends a greeting
                    // through RobotMessageSender; later taps do nothing.
                    if (!SharedPrefsUtil.getBoolean2(getApplicationContext(), "hi_" + userId, false)) {
                        // 显示已经打招呼

                        ChatUtils.showToast(this, getString(R.string.hai_success));

                        SharedPrefsUtil.putBoolean(getApplicationContext(), "hi_" + userId, true);

                        hiFl.setVisibility(View.GONE);
                        voiceFl.setVisibility(View.VISIBLE);
                        text_chat.setVisibility(View.VISIBLE);

                        // This local long shadows the field, so this.userId is used to read the
                        // partner id string.
                        long userId = Long.valueOf(this.userId);
                        if (anchorWrapper != null) {
                            String nickName = anchorWrapper.getNickName() != null ? anchorWrapper.getNickName() : "";
                            String photo = anchorWrapper.getPhoto();
                            RobotMessageSender sender = new RobotMessageSender(this);
                            sender.sendGreeting(false, userId, nickName, photo);
                        }
                    }
                } else {
                    showLocationDialog();
                }
            }
            break;

            case R.id.want_iv:

                // The want screen needs a loaded partner; a null wrapper or id 0 leaves the tap
                // unhandled.
                if (anchorWrapper == null) {
                    return;
                }
                if (0 == anchorWrapper.getUserid()) {
                    return;
                }
                Intent it = new Intent(this, ZimMyWantActivity_yueduiwangluo.class);

                it.putExtra("anchor", true);
                it.putExtra("id", anchorWrapper.getUserid());
                it.putExtra("ran", wantRandom);
                it.putExtra("serialName", anchorWrapper.getSerialName());//主播的想去
                it.putExtra("serialPhoto", anchorWrapper.getPhoto());
                it.putExtra("serialDescr", anchorWrapper.getSerialDescr());
                it.putExtra("userid", anchorWrapper.getUserid());
                startActivity(it);
                break;

            // Starts a paid call. A voice call needs at least 300 coins and a video call at least
            // 500, so 299 coins shows the low-balance toast for voice. The whole path sits in a
            // try, so a null wrapper is logged instead of crashing.
            case R.id.btn_vip_after_chat_v:
                try {
                    if (new LocationPermissionChecker().hasLocationPermission(this)) {
                        if (TextUtils.equals(anchorType, "voice")) {
                            // A "<id>MessageSpecialIds" preference that differs from the id
                            // replaces the wrapper's id. For example, 42 mapped to "77" makes the
                            // wrapper id 77, and the flag below is then read under
                            // "MessageSpecialIdsboolean77". The replacement stays on the wrapper
                            // for later clicks.
                            if (!SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", "" + anchorWrapper.getUserid()).equals("" + anchorWrapper.getUserid())) {
                                anchorWrapper.setUserid(Long.valueOf(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", "")));
                            }
                            // When this flag is set, the call starts directly through
                            // sendChatEvent; otherwise requestRealAnchor asks the server first.
                            boolean SystemChangePerson = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "MessageSpecialIdsboolean" + anchorWrapper.getUserid(), false);
                            //如果开启了系统自动
                            if (SystemChangePerson) {
                                if (SharedPrefsUtil.getInt3(getApplicationContext(), "coin", 0) < 300) {
                                    Toast.makeText(this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                sendChatEvent(false);
                            } else {
                                if (SharedPrefsUtil.getInt3(getApplicationContext(), "coin", 0) < 300) {
                                    Toast.makeText(this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                requestRealAnchor(false);
                            }

                        } else {
                            // 视频需要 500 金币
                            if (SharedPrefsUtil.getInt3(getApplicationContext(), "coin", 0) < 500) {
                                Toast.makeText(this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The video path repeats the id mapping, but only after the coin check
                            // passes.
                            if (!SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", "" + anchorWrapper.getUserid()).equals("" + anchorWrapper.getUserid())) {
                                anchorWrapper.setUserid(Long.valueOf(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", "" + anchorWrapper.getUserid())));
                            }
                            boolean SystemChangePerson = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "MessageSpecialIdsboolean" + anchorWrapper.getUserid(), false);
                            //如果开启了系统自动
                            if (SystemChangePerson) {
                                sendChatEvent(true);
                            } else {
                                requestRealAnchor(true);
                            }
                        }
                    } else {
                        showLocationDialog();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "btn_vip_after_chat_v onClick: ");
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set before the layout is inflated, and views are bound before
        // readIntentExtras touches them.
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_anchor_detail3_yueduiwangluo);

        ButterKnife.bind(this);

        // Creates or gets the socket listener for the current user's robot chat channel; the
        // returned instance is not kept.
        MessageSocketListener.getInstance("ws://api.example/chatserver/robot/chat/"
                + ChatUtils.getUserId(ZimChatApplication.getInstance()));

        readIntentExtras();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the photo viewer is open only hides the viewer and consumes the key;
        // otherwise the normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && photoViewerShown) {
            photoViewerShown = false;
            ViewPager.setVisibility(View.GONE);
            this.overridePendingTransition(R.anim.fade_in_for_image,
                    R.anim.fade_out_for_image);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces what getIntent returns; nothing is reloaded here, so later reads such as
        // isShowDistance see the new extras.
        setIntent(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the custom tab highlight in step with swipes; the reverse direction is handled by
        // onItemClick.
        mTabLayoutView.setSelectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the "robot.run" preference is anything other than "off" and location permission is
        // granted, a Token event is posted on the default EventBus each time the screen resumes.
        if (!SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "robot.run", "off").equals("off")) {
            if (new LocationPermissionChecker().hasLocationPermission(this)) {
                EventBus.getDefault().post(new Token());
            }
        }

    }

}
