/*
 * Shows the home screen's grid of anchors, handles taps on a card (open chat, greet, or start a
 * voice or video call), and keeps the list in step with VIP status and location permission. List
 * loading is chained: loadData posts the video anchor list, then, unless the filter is video-only,
 * loadGirlList or loadVoiceAnchors fetches the voice list and applies per-anchor random display
 * flags. Calls go through online, RTM and balance checks, and may first bind a virtual anchor id
 * to a real one through getRealAnchor, which rewrites local sessions and messages. Callbacks share
 * girlList, page and filterType, and move list changes onto the handler's or activity's UI thread.
 */
package com.obrevia.chat.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.config.ConfigHelper;
import com.obrevia.chat.config.ConfigValues;
import com.obrevia.chat.config.RecyclerViewBugLayoutManager;
import com.obrevia.chat.event.Pair;
import com.obrevia.chat.event.Slot;
import com.obrevia.chat.event.Token;
import com.obrevia.chat.model.entity.ZimEventBean;
import com.obrevia.chat.storage.ChatMessageDao;
import com.obrevia.chat.storage.ChatSession;
import com.obrevia.chat.storage.ChatSessionDao;
import com.obrevia.chat.storage.MessageEntity;
import com.obrevia.chat.ui.activity.TiyanActivity1_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimBoyRegisterActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimMessageActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimVIPActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimVideoChatViewActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimVoiceChatViewActivity_yueduiwangluo;
import com.obrevia.chat.ui.adapter.ZimHomeAdapter003;
import com.obrevia.chat.ui.adapter.ZimHomeTopAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimGirlBean;
import com.obrevia.chat.ui.entity.ZimRealAnchorIdEntity;
import com.obrevia.chat.ui.entity.message.ZimSocketPayload;
import com.obrevia.chat.ui.service.MessageSocketListener;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HiMessageSender;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.LocationReporter;
import com.obrevia.chat.utils.NetworkUtils;
import com.obrevia.chat.utils.RandomUtil;
import com.obrevia.chat.utils.RobotMessageSender;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.permission.LocationPermissionChecker;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the refresh and load-more listener for the SmartRefreshLayout, as the item and photo
 * listener for ZimHomeAdapter003, and as an EventBus subscriber for the one-shot Token event; a
 * PayReceiver instance feeds payment results back into it.
 */
public class ZimNavHomeFragment_yueduiwangluo extends Fragment implements
        OnRefreshLoadMoreListener,
        ZimHomeAdapter003.OnItemSelectListener,
        ZimHomeAdapter003.OnPhotoClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Set true by showHiPopup and cleared by its 800 ms timer. Because it is static, every
     * instance of this fragment sees it, so onHiClick and onVoiceCallClick return early while any
     * tip popup is on screen.
     */
    public static boolean popupShowing;
    /**
     * Maps an anchor user id, as a string, to the value last given to setRandomShowKm. An anchor
     * that shows up again after a reload or a later page reuses its stored value instead of being
     * rolled again.
     */
    private HashMap<String, Boolean> randomShowMap = new HashMap<>();
    /**
     * The adapter's backing list. Network callbacks append to it through handler posts, and UI
     * handlers clear it, so it is a CopyOnWriteArrayList: iteration works on a snapshot and does
     * not fail when another thread changes the list.
     */
    List<ZimGirlBean> girlList = new CopyOnWriteArrayList<>();
    @BindView(R.id.img_type)
    ImageView mImgType;
    @BindView(R.id.text_type)
    TextView mTextType;
    /**
     * Captured in onAttach and used by network callbacks to reach runOnUiThread. It stays set
     * after the fragment is detached, unlike getActivity().
     */
    Activity activity;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;
    ZimHomeAdapter003 adapter;
    @BindView(R.id.tiyan)
    LinearLayout tiyan;
    @BindView(R.id.llOpenAddress)
    ConstraintLayout llOpenAddress;
    private ZimHomeTopAdapter topAdapter;
    private boolean initialized;
    /**
     * One-based page number sent to the list endpoints. It is reset to 1 on refresh, filter change
     * and refreshAll, incremented by onLoadMore, and wrapped back to 1 by loadGirlList when a
     * later page comes back empty.
     */
    private int page = 1;
    private boolean isVip;
    /**
     * Becomes true once loadGirlList or loadVoiceAnchors has added rows. loadGirlList reads it,
     * together with page > 1, to decide whether an empty page means the list should restart from
     * page 1.
     */
    private boolean dataLoaded;
    private ZimNavHomeFragment_yueduiwangluo.PayReceiver payReceiver;
    /**
     * Filter chosen in the type popup: 0 for the "全部" option, 1 for "可视频", 2 for "可语音". It also
     * picks the page size in loadData and decides whether the video list or the voice list is
     * loaded.
     */
    int filterType = 0;
    /**
     * Last real-anchor record parsed by getRealAnchor. It is overwritten asynchronously when the
     * response arrives.
     */
    ZimRealAnchorIdEntity.DataBean anchorData = new ZimRealAnchorIdEntity.DataBean();
    /**
     * Anchor id the pending call targets. getRealAnchor first sets it to the virtual id, then
     * replaces it with the real id if the server returns one.
     */
    private String currentAnchorId;
    /**
     * Set by requestCall just before getRealAnchor, because the network callback that later calls
     * sendCallEvent needs to know whether the call is video or voice.
     */
    private boolean pendingVideoCall;
    private PopupWindow typePopup;
    /**
     * Created with the looper of the thread that constructs the fragment. Callbacks post list
     * mutations and adapter notifications through it so they run there rather than on the HTTP
     * thread.
     */
    Handler handler = new Handler();
    private PopupWindow tipPopup;
    private boolean firstLoad = true;
    /**
     * Created lazily by showLocationDialog and then reused for every later prompt.
     */
    Dialog locationDialog;
    /**
     * Both location permissions are requested together, with request code 1000.
     */
    String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     *
     * 加载女主播列表
     *
     * @param special
     *            true 为加载更多（追加数据），false 为刷新
     */
    private void loadData(final boolean special) {
        Log.d("数据打印","getData");
        HashMap<String,String> params = new HashMap<>();
        params.put("page",""+page);
        params.put("userid", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"userid",""));
        // Page size depends on the filter. For example, filterType 1 sends "8", filterType 0 sends
        // "30", and filterType 2 keeps the default "10".
        String pageSize = "10";
        if(1 == filterType){
            pageSize = "8";
        }
        if( filterType == 0 ) pageSize = "30";
        params.put("pageSize",pageSize);
        Log.e("ZimNavHomeFragment", "getData: pagesize=="+pageSize);
        // Errors are only logged, so the refresh spinner is never finished on this path. On
        // success, a non-empty, valid JSON body with a "data" field drives both the video rows and
        // the follow-up voice request.
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/anchor/video/list", params, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception",message);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("ZimNavHomeFragment", "onResponse: ---"+res.toString());
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isJson(res)) {
                        JSONObject json = JSON.parseObject(res);
                        if (json.getString("data") != null) {
                            if (json.getString("data").length() > 0) {
                                // The parse, append and notify steps are posted to the handler so
                                // girlList and the adapter change on the handler's thread, not on
                                // the HTTP callback thread.
                                handler.post(() -> {

                                    if (adapter != null) {
                                        List<ZimGirlBean> girlArrayListNew;
                                        // In voice-only mode (filterType 2) the video list is
                                        // ignored here. The voice rows come only from the
                                        // follow-up request, so this post just notifies the
                                        // adapter.
                                        if (filterType != 2) {

                                            girlArrayListNew = JSON.parseArray(json.getString("data"), ZimGirlBean.class);
                                            // The page is shuffled before it is appended, so
                                            // anchors appear in a different order on each load;
                                            // rows loaded earlier keep their positions.
                                            Collections.shuffle(girlArrayListNew);
                                            girlList.addAll(girlArrayListNew);

                                        }
                                        adapter.notifyDataSetChanged();

                                    }
                                });
                            }
                            // For filters 0 and 2 the voice list is fetched next on the UI thread.
                            // A load-more (special) appends through reloadVoiceList(true). A
                            // refresh goes through loadGirlList, which also finishes the refresh
                            // spinner.
                            if(filterType != 1){
                                if(activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(special)
                                                reloadVoiceList(true);
                                            else
                                            loadGirlList();
                                        }
                                    });
                                }
                            }else{
                                // Video-only mode has no follow-up request, so the spinner is
                                // stopped here. The try/catch covers getActivity() returning null
                                // once the fragment has been detached.
                                try {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshLayout.finishRefresh();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The request code 1000 is the one onRequestPermissionsResult checks.
     */
    private void requestPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(getActivity(), permissions, 1000);
    }

    private void hideAddressTip() {
        llOpenAddress.setVisibility(View.GONE);
    }

    public void showAddressTip() {
        llOpenAddress.setVisibility(View.VISIBLE);
    }
    private boolean permissionGranted;
    /**
     * Requests both permissions if either coarse or fine location is missing. If both are already
     * granted it does nothing, and the dialog's confirm button still sets permissionGranted so
     * onResume re-checks.
     */
    private void requestLocationPermissions() {

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(locationPermissions);
        }
    }

    /**
     * Entry point used by loadData for load-more. It always delegates to loadVoiceAnchors with the
     * same flag.
     */
    final void reloadVoiceList(boolean special){
        loadVoiceAnchors(special);
    }


    /**
     * Resolves a virtual anchor id (human) to a real anchor through the server, records the
     * binding in shared preferences, and moves local chat history over to the real id. Then it
     * starts the call through sendCallEvent. The rest of the work happens in the HTTP callback;
     * the caller only starts it.
     */
    private ZimRealAnchorIdEntity.DataBean getRealAnchor(final String human, final String name, final String photoUrl, final String displayName){
        currentAnchorId = human;
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", ChatUtils.getUserId(ZimChatApplication.getInstance()));
        params.put("virtualAnchorid",human);
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/video/real/anchor", params, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception",message);
            }

            @Override
            public void onSuccess(String res) {
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isJson(res)) {
                        JSONObject json = JSON.parseObject(res);
                        String jsonData = json.getString("data");
                        Gson gson = new Gson();
                        // Gson returns null for a null or empty data string. That sends control to
                        // the else branch, which calls the virtual id directly.
                        anchorData = gson.fromJson(jsonData, ZimRealAnchorIdEntity.DataBean.class);
                        if(anchorData != null){
                            // Stores the binding in both directions, plus the display data. For
                            // example, virtual 500 and real 1200345 give "binding1200345"="500",
                            // "500MessageSpecialIds"="1200345", and the photo and name under
                            // "1200345MessageSpecialIdsUrl" and "1200345MessageSpecialIdsName".
                            // requestCall later reads "500MessageSpecialIds" to skip this lookup.
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(),"binding"+ anchorData.getAnchorid(),String.valueOf(currentAnchorId));
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(),human +"MessageSpecialIds" ,String.valueOf(anchorData.getAnchorid()));
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(),anchorData.getAnchorid() +"MessageSpecialIdsUrl" ,photoUrl);
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(),anchorData.getAnchorid() +"MessageSpecialIdsName" ,displayName);
                            currentAnchorId = String.valueOf(anchorData.getAnchorid());
                            // 把本地会话和消息记录从虚拟主播改绑到真实主播
                            try {
                                // Every session whose peer is the virtual id is re-pointed to the
                                // real id, so the conversation continues under the real anchor.
                                // The database work runs on the HTTP callback thread.
                                List<ChatSession> chatSessions = ChatSessionDao.getInstance(getActivity()).listByPeerId(Long.valueOf(human));
                                for (ChatSession c:chatSessions
                                ) {
                                    c.setPeerId(Long.valueOf(anchorData.getAnchorid()));
                                    Log.e("*********", "update2-->"+c.toString());
                                    ChatSessionDao.getInstance(getActivity()).updateSession(c);
                                }
                                List<MessageEntity> chatMessages = ChatMessageDao.getInstance(getActivity()).listByPeerId(Long.valueOf(human));
                                for (MessageEntity m:chatMessages
                                ) {
                                    m.setAnchorId((long) anchorData.getAnchorid());
                                    // Keeps message direction. A message sent by the virtual
                                    // anchor becomes sent by the real anchor to the current user;
                                    // any other message becomes sent by the current user to the
                                    // real anchor.
                                    if(String.valueOf(m.getSenderId()).equals(human)) {
                                        m.setSenderId((long) anchorData.getAnchorid());
                                        m.setUserId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication.getInstance())));
                                    }else{
                                        m.setSenderId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication.getInstance())));
                                        m.setUserId((long) anchorData.getAnchorid());
                                    }
                                    ChatMessageDao.getInstance(getActivity()).updateMessage(m);
                                }
                                // The UI part is skipped if the fragment is no longer attached.
                                // The database rewrite above has already happened by then.
                                Activity host = getActivity();
                                if (host == null) return;
                                host.runOnUiThread(() -> {
                                    // currentAnchorId now holds the real id and human the virtual
                                    // one. Because they differ, startCallIfOnline adds the iszid
                                    // and zid extras; refreshAll then reloads the full list.
                                    sendCallEvent(pendingVideoCall, name,currentAnchorId,photoUrl,human);
                                    refreshAll();
                                });

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }else {
                            // Without a real anchor, currentAnchorId still equals human.
                            // sendCallEvent therefore gets the same id twice, and no zid extra is
                            // attached.
                            Activity host = getActivity();
                            if (host == null) return;
                            host.runOnUiThread(() -> sendCallEvent(pendingVideoCall, name,currentAnchorId,photoUrl,human));
                        }
                    }
                }
            }
        });
        // Returns whatever anchorData held when the request was queued, because the field is only
        // replaced later in the callback. requestCall does not use the returned value.
        return anchorData;
    }
    /**
     * Sends an "init_default" socket payload for the current user to the push-record endpoint. It
     * returns at once when NetworkUtils reports network type 0, and the result is only logged.
     */
    private void sendInitPush() {
        if (NetworkUtils.getNetworkType(ZimChatApplication.getInstance()) == 0) {
            return;
        }
        ZimSocketPayload socketPayload = new ZimSocketPayload();
        socketPayload.setType("init_default");
        String payload = JSON.toJSONString(socketPayload);
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"userid",""));
        params.put("content",payload);
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/msg/push/record/init", params, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception",message);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("消息", "result : " + result);

            }
        });
    }
    /**
     * Always fetches page 2 of the voice list with size 10 for the top strip. It marks each anchor
     * with setPre(true), caches each anchor's online state under "onLineState<userid>", and saves
     * the whole list with its fetch time so loadTopList can reuse it for 24 hours.
     */
    private void loadFirstGirlPage() {
        Log.d("数据打印","isFirstGirlPager");
        HashMap<String,String> params = new HashMap<>();
        params.put("page","2");
        params.put("pageSize","10");
        params.put("channel", ConfigHelper.getChannel());
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/voice/anchor/list", params, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception",message);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("数据打印","isFirstGirlPager-onResponse");
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isJson(res)) {
                        JSONObject json = JSON.parseObject(res);
                        if (json.getString("data") != null) {
                            handler.post(() -> {
                                List<ZimGirlBean> girlArrayList = JSON.parseArray(json.getString("data"),
                                        ZimGirlBean.class);
                                if (girlArrayList != null && girlArrayList.size() > 0) {
                                    for (int j = 0; j < girlArrayList.size(); j++) {
                                        girlArrayList.get(j).setPre(true);
                                        SharedPrefsUtil.putString(ZimChatApplication.getInstance(),
                                                "onLineState" + girlArrayList.get(j).getUserid(), girlArrayList.get(j).getOnlineState());
                                    }

                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(),
                                            "firstList", JSON.toJSONString(girlArrayList));
                                    // Sets a static flag on the registration activity whenever a
                                    // non-empty list arrives.
                                    ZimBoyRegisterActivity_yueduiwangluo.initialized = true;

                                    // The timestamp is in milliseconds and is what loadTopList
                                    // measures the age of the cached list against.
                                    long showTime = new Date().getTime();
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(),
                                            "topic_show_time", String.valueOf(showTime));
                                    // topList is the list the top adapter was built on, so it is
                                    // cleared and refilled in place rather than replaced.
                                    topList.clear();
                                    Collections.shuffle(girlArrayList);
                                    topList.addAll(girlArrayList);
                                    topAdapter.notifyDataSetChanged();
                                } else {
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(),
                                            "firstList", "");
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * Backing list of ZimHomeTopAdapter, created in initViews. It is filled either from the
     * "firstList" cache or from loadFirstGirlPage.
     */
    private List<ZimGirlBean> topList = new ArrayList<>();
    /**
     * Reuses the cached top list while it is at most 24 whole hours old; otherwise, or when no
     * cache exists, it fetches a fresh one.
     */
    private void loadTopList() {
        Log.d("数据打印","loadTopList");
        String firstList = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "firstList", "");
        if (firstList != null && firstList.length() > 0) {
            String time = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),
                    "topic_show_time", "0");
            long currentTime = new Date().getTime();
            // Age in whole hours, using integer division. For example, 90,000,000 ms elapsed gives
            // 25, which is more than 24 and triggers a fetch, while 89,000,000 ms gives 24 and
            // keeps the cache. A missing time defaults to "0", which makes the age very large and
            // forces a fetch.
            long spaceTime = (currentTime - Long.valueOf(time)) / (1000 * 3600);
            Log.d("数据打印","time-"+time);
            Log.d("数据打印","spaceTime-"+spaceTime);
            if (spaceTime > 24) {
                loadFirstGirlPage();
            } else {
                List<ZimGirlBean> firstGirls = JSON.parseArray(firstList, ZimGirlBean.class);
                topList.clear();
                topList.addAll(firstGirls);
                // Only the notify is posted; topList was already refilled on the calling thread.
                handler.post(() -> topAdapter.notifyDataSetChanged());

            }
        } else {
            loadFirstGirlPage();
        }

    }
    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static ZimNavHomeFragment_yueduiwangluo newInstance() {
        ZimNavHomeFragment_yueduiwangluo fragment = new ZimNavHomeFragment_yueduiwangluo();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Prompts the user to allow location. The confirm button triggers the system request; the
     * cancel button shows the in-page address tip.
     */
    private void showLocationDialog(){
        // The first call only creates the dialog. Later calls show the existing one early, and in
        // both cases the content view is inflated again and the listeners are rebound before show.
        if (locationDialog == null) {
            locationDialog = new Dialog(getActivity(), R.style.DialogTheme);
        } else {
            locationDialog.show();
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location_yueduiwangluo, null);

        view.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        locationDialog.setCanceledOnTouchOutside(false);
        locationDialog.setContentView(view);
        locationDialog.show();
        ImageView no = view.findViewById(R.id.dialog_no);
        TextView yes = view.findViewById(R.id.dialog_yes);
        TextView text = view.findViewById(R.id.dialog_location_tv);

        // Html.fromHtml renders the font tags, so the two highlighted phrases appear in the given
        // color.
        String textValue = "本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用";
        text.setText(Html.fromHtml(textValue));
        // permissionGranted is set whether or not the system actually grants the permission.
        // onResume later checks the real state before posting Token.
        yes.setOnClickListener(view1 -> {
            requestLocationPermissions();
            permissionGranted = true;
            locationDialog.dismiss();
        });

        no.setOnClickListener(view1 -> {
            showAddressTip();

            locationDialog.dismiss();
        });

    }


    /**
     * Posts a call notification to the anchor, with the stored "address" preference as content. On
     * success it continues with the call: video goes through checkBalanceAndCall, voice through
     * sendCallEvent. Ids below 1,000,000 continue only when the
     * "MessageSpecialIdsboolean<friendid>" flag is set.
     */
    private void sendMessagePush(String anchorId, ZimEventBean ms, boolean isVideo) {
        String url = "https://chat.example/chatserver//api/msg/push";
        HashMap<String,String> params = new HashMap<>();
        params.put("anchorId",anchorId);
        params.put("senderName", ms.getSenderName());
        params.put("senderid", ms.getSenderid());
        params.put("senderPhoto", ms.getSenderPhoto());
        // getActivity() is read again on the HTTP thread in onSuccess. Both reads need the
        // fragment to still be attached.
        String address = SharedPrefsUtil.getString2(getActivity().getApplicationContext(), "address", "");
        params.put("content",address);
        params.put("type", ms.getType());
        HttpClient.getInstance().post2(url, params, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception",message);
            }

            @Override
            public void onSuccess(String res) {
                // For example, friend id 999999 without the preference flag stops after the push,
                // while 1000001 always proceeds. Long.parseLong needs a numeric friend id.
                if(Long.parseLong(ms.getFriendid()) < 1000000L ){
                    boolean special = SharedPrefsUtil.getBoolean2(getActivity().getApplicationContext(),
                            ("MessageSpecialIdsboolean" + ms.getFriendid()), false);
                    if (special){
                        if(isVideo) {
                            checkBalanceAndCall(true, ms.getFriendid(), ms.getSenderPhoto(), ms.getSenderName());
                        }else {
                            // Voice calls skip the balance check here; startCallIfOnline re-checks
                            // coins on the UI thread anyway.
                            sendCallEvent(false, ms.getSenderName(),String.valueOf(ms.getFriendid()),ms.getSenderPhoto(),String.valueOf(ms.getFriendid()));
                        }
                    }
                }else{
                    if (isVideo)
                        checkBalanceAndCall(true, ms.getFriendid(), ms.getSenderPhoto(), ms.getSenderName());
                    else
                        sendCallEvent(false, ms.getSenderName(),String.valueOf(ms.getFriendid()),ms.getSenderPhoto(),String.valueOf(ms.getFriendid()));
                }
            }
        });
    }


    /**
     * Asks whether the user has a free call and shows or hides the trial entry (tiyan) to match.
     * It runs on every onResume.
     */
    private void checkFreeCall() {
        String userId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpClient.getInstance().post2("https://chat.example/chatserver/api/user/free/call/query", params, new StringCallback() {
            private boolean freeShow;

            @Override
            public void onError(String message) {
                Log.d("exception",message);
            }

            @Override
            public void onSuccess(String res) {
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isJson(res)) {

                        Activity host = getActivity();
                        if (host == null) return;
                        host.runOnUiThread(() -> {
                            try {
                                JSONObject json = JSON.parseObject(res);
                                String data = json.getString("data");
                                Log.d("ZimNavHomeFragment", "onSuccess: "+data);
                                if (cn.trinea.android.common.OooO00o.OooO00o_2.OooO00o(data)) return;

                                // Boolean.valueOf is true only for the string "true", ignoring
                                // case, so any other data value hides the trial entry.
                                if (Boolean.valueOf(data)) {
                                    try {
                                        // Only non-VIP users (vip 0) can see the trial entry. It
                                        // is shown only when "vip.show" is "on" and "free.show",
                                        // which defaults to "on", is also "on"; otherwise it is
                                        // hidden.
                                        int vipLevel = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
                                        if (vipLevel == 0) {
                                            tiyan.setVisibility(View.VISIBLE);
                                            boolean isShow = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off").equals("on");
                                            freeShow = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "free.show", "on").equals("on");
                                            if (isShow && freeShow) {
                                                tiyan.setVisibility(View.VISIBLE);
                                            } else {
                                                tiyan.setVisibility(View.GONE);
                                            }
                                        } else
                                            tiyan.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else
                                    tiyan.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Wires the refresh layout, the two-column grid with its adapter, the type popup, the trial
     * entry and the touch blocker. It loads the cached or remote top list and prompts for location
     * if needed. All of this sits in one try, so an exception stops the remaining steps silently.
     */
    private void initViews() {
        try {
            new RecyclerViewBugLayoutManager(getContext()).setOrientation(RecyclerView.HORIZONTAL);
            // The same fragment serves as the combined refresh/load-more listener and as the
            // load-more listener.
            refreshLayout.setOnRefreshLoadMoreListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            // Load-more fires only on an explicit pull-up, never automatically at the list's end.
            refreshLayout.setEnableAutoLoadMore(false);
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            topAdapter = new ZimHomeTopAdapter(topList, getContext());
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            mRecyclerView.setLayoutManager(layoutManager);
            // The adapter gets the same girlList instance, so later clear and addAll calls only
            // need a notify to show up.
            adapter = new ZimHomeAdapter003(this, isVip, girlList, false, getActivity());
            boolean hasLocationPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
            // Item click recording is enabled only when location permission is present.
            // onGetMessage turns it back on once permission has been granted.
            adapter.setClickRecordEnabled(hasLocationPermission);
            adapter.setOnItemSelectListener(this);
            adapter.setOnPhotoClickListener(this);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setNestedScrollingEnabled(false);
            initTypePopup();
            mTextType.setOnClickListener(view -> {
                typePopup.showAsDropDown(mTextType, 0, 0);
            });
            tiyan.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), TiyanActivity1_yueduiwangluo.class);
                getActivity().startActivity(intent);
            });
            loadTopList();
            boolean hasPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
            if(!hasPermission){
                showLocationDialog();
            }
            // 下拉刷新进行中时屏蔽列表触摸
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(refreshLayout.isRefreshing()){
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the local coin balance, builds the call event with the current user as sender, and
     * passes it to queryOnlineState. Video needs at least 500 coins and voice at least 300; for
     * example, 400 coins is refused for video but allowed for voice.
     */
    private void checkBalanceAndCall(Boolean isV, String anchorid, String photoUrl, String displayName) {

        int coin = SharedPrefsUtil.getInt3(getContext(), "coin", 0);
        String userId = SharedPrefsUtil.getString2(getContext(), "userid", "");
        String name = SharedPrefsUtil.getString2(getContext(), "userName", "");
        String photo =  SharedPrefsUtil.getString2(getContext(), "photoUrl", "");
        String friendId = anchorid + "";
        ZimEventBean ms = new ZimEventBean();
        ms.setSenderid(userId);
        ms.setSenderName(name);
        ms.setSenderPhoto(photo);
        if (isV) {
            ms.setType("视频");
            if (coin < 500) {
                Toast.makeText(ZimChatApplication.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            ms.setType("语音");
            if (coin < 300) {
                Toast.makeText(ZimChatApplication.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        ms.setContent("");
        ms.setFriendid(friendId);
        // Long.valueOf needs a numeric anchor id. Note the argument order: the anchor id comes
        // before displayName here, unlike in startCallIfOnline.
        queryOnlineState(Long.valueOf(anchorid),ms,isV,anchorid,displayName,photoUrl);

    }
    /**
     * Queries the anchor's online state and, on code 0, launches the video or voice call screen.
     * It re-checks coins with the same 500/300 limits. When anchorid2 differs from anchorid, the
     * virtual id travels along as the zid extra.
     */
    private void startCallIfOnline( long userId, ZimEventBean ms, Boolean isV, String
            displayName, String anchorid, String photoUrl, String anchorid2){
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId+"");
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/anchor/online/state", params, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception",message);
            }

            @Override
            public void onSuccess(String response) {
                Log.d("消息界面主播在线状态接口===", "res : " + response);
                if (response != null && response.length() > 0) {
                    if (JsonUtils.isJson(response)) {

                        JSONObject json = JSON.parseObject(response);
                        int code = json.getInteger("code");
                        String rtmState = json.getString("rtmState");
                        String onlineState = json.getString("onlineState");
                        if (code == 0) {
                            Activity host = getActivity();
                            if (host == null) return;
                            host.runOnUiThread(() -> {
                                String myUserId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
                                String name = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userName", "");
                                String photo =  SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "photoUrl", "");
                                Intent VideoIntent = null;
                                // The balance is read again on the UI thread, because this method
                                // is also reached from sendCallEvent, which did not check coins.
                                int coin = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "coin", 0);
                                if (isV) {
                                    if (coin < 500) {
                                        Toast.makeText(getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    VideoIntent = new Intent(getActivity(),ZimVideoChatViewActivity_yueduiwangluo.class);
                                } else {
                                    if (coin < 300) {
                                        Toast.makeText(getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    VideoIntent = new Intent(getActivity(),ZimVoiceChatViewActivity_yueduiwangluo.class);
                                }
                                // Only ids above 1,000,000 must report "在线" or "上线". For example,
                                // 1000001 with a null state is refused with a toast, while 500 is
                                // called whatever its state.
                                if (userId > 1000000L
                                        && (onlineState == null || !(onlineState.equals("在线") || onlineState.equals("上线")))) {
                                    Toast.makeText(getActivity(), "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
                                    return ;
                                }
                                if(rtmState != null && rtmState.equals("Y")){

                                }
                                VideoIntent.putExtra("ZimEventBean", ms);
                                VideoIntent.putExtra("channelName", myUserId);
                                VideoIntent.putExtra("isSelfCall", true);
                                VideoIntent.putExtra("name", displayName);
                                VideoIntent.putExtra("photo", photo);
                                VideoIntent.putExtra("friendid", anchorid);
                                VideoIntent.putExtra("peerPhoto", photoUrl);
                                if (!anchorid2.equals(anchorid)) {
                                    VideoIntent.putExtra("iszid", true);
                                    VideoIntent.putExtra("zid", anchorid2);
                                }
                                // Falls back to the "可约" state when ChatState has none for this
                                // anchor; Long.parseLong needs a numeric id.
                                String state = ChatState.getGirlState(Long.parseLong(anchorid));
                                if (state != null) {
                                    VideoIntent.putExtra("state", state);
                                } else {
                                    VideoIntent.putExtra("state", "可约");
                                }
                                // Records which anchor is being called in shared static state
                                // before the call screen opens.
                                ChatState.onlineText = anchorid;
                                startActivity(VideoIntent);
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Queries the anchor's online state and opens the call screen only when it reports "在线" or
     * "上线", whatever the id. Coins were already checked by checkBalanceAndCall, so there is no
     * re-check here.
     */
    private void queryOnlineState(long userId, ZimEventBean ms, Boolean isV, String anchorid, String displayName,
            String photoUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId + "");
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/anchor/online/state", params, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception", message);
            }

            @Override
            public void onSuccess(String response) {
                Log.d("消息界面主播在线状态接口===", "res : " + response);
                if (response != null && response.length() > 0) {
                    if (JsonUtils.isJson(response)) {

                        JSONObject json = JSON.parseObject(response);
                        int code = json.getInteger("code");
                        String rtmState = json.getString("rtmState");
                        String onlineState = json.getString("onlineState");
                        if (code == 0) {
                            Activity host = getActivity();
                            if (host == null) return;
                            host.runOnUiThread(() -> {
                                // Any other online state, including null, produces the
                                // busy/offline toast; a nonzero code does nothing.
                                if (onlineState != null && (onlineState.equals("在线") || onlineState.equals("上线"))) {
                                    if (rtmState != null && rtmState.equals("Y")) {

                                    }
                                    String myUserId = SharedPrefsUtil.getString2(getContext(), "userid", "");
                                    String name = SharedPrefsUtil.getString2(getContext(), "userName", "");
                                    String photo = SharedPrefsUtil.getString2(getContext(), "photoUrl", "");
                                    Intent callIntent;
                                    if (isV) {
                                        callIntent = new Intent(getActivity(), ZimVideoChatViewActivity_yueduiwangluo.class);
                                    } else {
                                        callIntent = new Intent(getActivity(), ZimVoiceChatViewActivity_yueduiwangluo.class);
                                    }
                                    callIntent.putExtra("channelName", myUserId);
                                    callIntent.putExtra("isSelfCall", true);
                                    callIntent.putExtra("name", displayName);
                                    callIntent.putExtra("photo", photo);
                                    callIntent.putExtra("friendid", anchorid);
                                    callIntent.putExtra("peerPhoto", photoUrl);
                                    String state = ChatState.getGirlState(Long.parseLong(anchorid));
                                    if (state != null) {
                                        callIntent.putExtra("state", state);
                                    } else {
                                        callIntent.putExtra("state", "可约");
                                    }
                                    callIntent.putExtra("ZimEventBean", ms);
                                    ChatState.onlineText = anchorid;
                                    startActivity(callIntent);
                                } else {
                                    Toast.makeText(getContext(), "当前用户忙碌或者已下线", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the voice anchor list for the current page, appends it, shuffles the whole list,
     * assigns random display flags, and stops the refresh spinner. The spinner is stopped whether
     * or not the response was usable.
     */
    final void loadGirlList() {
        Log.d("数据打印", "requestNet");
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "10");
        params.put("channel", ConfigHelper.getChannel());
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/voice/anchor/list", params, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception", message);
            }

            @Override
            public void onSuccess(String res) {
                try {
                    Log.d("ZimNavHomeFragment", "onResponse: " + res.toString());
                    if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                        try {
                            JSONObject json = JSON.parseObject(res);
                            if (json.getString("data") != null) {
                                List<ZimGirlBean> girlArrayList = JSON.parseArray(json.getString("data"),
                                        ZimGirlBean.class);
                                // A null data string makes parseArray return null, and size() then
                                // throws; the inner catch logs it and the flag pass below still
                                // runs.
                                if (girlArrayList.size() > 0) {
                                    handler.post(() -> {
                                        Collections.shuffle(girlArrayList);
                                        girlList.addAll(girlArrayList);
                                        // The whole list is shuffled again, including rows from
                                        // earlier pages, so positions can change on every append.
                                        Collections.shuffle(girlList);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        dataLoaded = true;
                                        if (firstLoad) {
                                            firstLoad = false;
                                        }
                                    });
                                } else {
                                    // 没有更多数据时，已加载过的列表回到第一页重新加载
                                    if (dataLoaded && page > 1) {
                                        // The clear is queued on the handler now. loadData's own
                                        // posts happen only after its response arrives, so the
                                        // clear runs before the new rows are added.
                                        page = 1;
                                        handler.post(() -> girlList.clear());
                                        loadData(false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Assigns display flags to every row. Types other than voice and video always
                    // get true. Voice and video anchors reuse the stored value or are rolled once;
                    // it runs on the UI thread, and the appended rows may still be queued on the
                    // handler at that point.
                    activity.runOnUiThread(() -> {
                        if (adapter != null) {
                            for (int j = 0; j < girlList.size(); j++) {
                                if (!girlList.get(j).getAnchorType().equals("voice") &&
                                        !girlList.get(j).getAnchorType().equals("video")) {
                                    randomShowMap.put(String.valueOf(girlList.get(j).getUserid()), true);
                                    girlList.get(j).setRandomShowKm(true);
                                } else {
                                    boolean isNewRandom = true;
                                    if (randomShowMap.size() > 0) {
                                        for (String key : randomShowMap.keySet()) {
                                            if (String.valueOf(girlList.get(j).getUserid()).equals(key)) {
                                                isNewRandom = false;
                                                girlList.get(j).setRandomShowKm(randomShowMap.get(key));
                                                break;
                                            }
                                        }
                                    }
                                    if (isNewRandom) {
                                        // A roll of 20 or below stores and applies false; anything
                                        // higher applies true. For example, 15 gives false and 73
                                        // gives true, and the stored value holds for this anchor
                                        // from then on.
                                        Integer randomInt = RandomUtil.randomInt(0, 100);
                                        if (randomInt <= 20) {
                                            randomShowMap.put(String.valueOf(girlList.get(j).getUserid()), false);
                                            girlList.get(j).setRandomShowKm(false);
                                        } else {
                                            randomShowMap.put(String.valueOf(girlList.get(j).getUserid()), true);
                                            girlList.get(j).setRandomShowKm(true);
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    // getActivity() can be null after detach; the outer catch then swallows the
                    // resulting exception.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Caches the host activity for later callbacks, since getActivity() returns null after detach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds views, registers for EventBus, sets VIP-dependent visibility and filter, builds the
     * views, starts the first list load, registers the payment receiver once and sends the init
     * push.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_layout_yueduiwangluo, container, false);
        ButterKnife.bind(this, rootView);
        // The check matters because onResume registers too, and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Any nonzero "vip" value counts as VIP.
        if (SharedPrefsUtil.getInt3(getActivity(), "vip", 0) == 0) {
            isVip = false;
        } else {
            isVip = true;
        }
        mTextType.setVisibility(SharedPrefsUtil.getInt3(getActivity(), "vip", 0) == 0 ? View.GONE : View.VISIBLE);
        mImgType.setVisibility(SharedPrefsUtil.getInt3(getActivity(), "vip", 0) == 0 ? View.GONE : View.VISIBLE);
        // Non-VIP users start in voice-only mode (2) with the type selector hidden; VIP users
        // start in the all mode (0).
        filterType = SharedPrefsUtil.getInt3(getActivity(), "vip", 0) == 0 ? 2 : 0;
        initViews();

        loadData(false);

        // Registered on the application context and not exported, so only broadcasts from inside
        // the app reach it. onDestroy unregisters it from that same context.
        if (payReceiver == null) {
            payReceiver = new PayReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("pay.reportsucc");
            getActivity().getApplicationContext().registerReceiver(payReceiver, filter,
                    Context.RECEIVER_NOT_EXPORTED);
        }

        sendInitPush();
        llOpenAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLocationDialog();
            }
        });

        return rootView;
    }


    /**
     * Unregisters from EventBus and removes the receiver; both registrations were made in
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().getApplicationContext().unregisterReceiver(payReceiver);
    }

    /**
     * Runs at most once per fragment instance, on the main thread, after location permission is
     * confirmed. It re-enables click recording, sends the default init through the socket listener
     * if one exists (otherwise over HTTP) when "robot.run" is not "off", and starts location
     * reporting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Token token) {
        if (initialized) return;
        initialized = true;
        boolean hasLocationPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
        adapter.setClickRecordEnabled(hasLocationPermission);
        adapter.notifyDataSetChanged();
        if (MessageSocketListener.instance != null) {
            // The "robot.run" preference defaults to "off", so nothing is sent unless it was set
            // to another value.
            if (!SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "robot.run", "off").equals("off")) {
                MessageSocketListener.instance.sendInitDefault(false);
            }
        } else {
            if (!SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "robot.run", "off").equals("off")) {
                sendInitPush();
            }
        }
        new LocationReporter().startLocation();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("ZimNavHomeFragment", "onHiddenChanged: " + hidden);

    }

    /**
     * Called by PayReceiver after a payment. It shows the type selector, switches to the all
     * filter and reloads from the page value currently held.
     */
    public void onPayEvent(Slot slot) {
        mTextType.setVisibility(View.VISIBLE);
        mImgType.setVisibility(View.VISIBLE);
        filterType = 0;
        girlList.clear();
        loadData(false);
    }

    /**
     * Any result for request code 1000 sets the flag, granted or not; onResume checks the real
     * permission state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            permissionGranted = true;
        }
    }

    /**
     * Re-registers for EventBus if needed and finishes the permission round trip. If the dialog or
     * system prompt set permissionGranted and permission is now present, it posts Token, which
     * triggers onGetMessage. It also refreshes the trial entry and hides the address tip once
     * location is allowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Log.d("数据打印", "HOMEPOSITION："+ ConfigValues.counter);

        int posttion = ConfigValues.counter;

        if (permissionGranted) {


            boolean hasPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
            if(hasPermission){
                EventBus.getDefault().post(new Token());

            }
            // Cleared after one check, so a later resume without a new prompt does not post Token
            // again.
            permissionGranted = false;
        }

        checkFreeCall();

        boolean hasPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
        if(hasPermission){
            hideAddressTip();
        }

    }

    /**
     * Builds the filter dropdown. Each option resets the page and clears the list before loading.
     */
    private void initTypePopup() {
        typePopup = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_type_show_yueduiwangluo, null, false);
        typePopup.setContentView(view);
        typePopup.setOutsideTouchable(true);
        typePopup.setBackgroundDrawable(null);
        view.findViewById(R.id.text_all).setOnClickListener(view1 -> {
            mTextType.setText("全部");
            page = 1;
            filterType = 0;
            girlList.clear();
            loadData(false);
            typePopup.dismiss();
        });
        view.findViewById(R.id.text_video).setOnClickListener(view1 -> {
            mTextType.setText("可视频");
            page = 1;
            filterType = 1;
            girlList.clear();
            loadData(false);
            typePopup.dismiss();
        });
        // The voice-only option calls loadGirlList directly, skipping the video list request that
        // the other two options make through loadData.
        view.findViewById(R.id.text_viceo).setOnClickListener(view1 -> {
            mTextType.setText("可语音");
            page = 1;
            filterType = 2;
            girlList.clear();
            loadGirlList();
            typePopup.dismiss();
        });
    }
    /**
     * 查询主播 RTM 状态，在线则直接发起通话，否则先推送通话消息
     */
    private void checkRtmAndCall(long userId, String photoUrl, String displayName, boolean isV) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId+"");
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/anchor/rtm/state", params, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception",message);
            }

            @Override
            public void onSuccess(String response) {
                Log.d("ZimNavHomeFragment", "res : " + response);
                if (response != null && response.length() > 0) {
                    if (JsonUtils.isJson(response)) {

                        JSONObject json = JSON.parseObject(response);
                        int code = json.getInteger("code");
                        String rtmState = json.getString("rtmState");
                        if (code == 0) {
                            Activity host = getActivity();
                            if (host == null) return;
                            host.runOnUiThread(() -> {

                                // An RTM state of "Y" goes straight to the balance check and call;
                                // any other state first sends a push to the anchor through
                                // sendMessagePush.
                                if(rtmState != null && rtmState.equals("Y")){
                                    checkBalanceAndCall(isV,String.valueOf(userId),photoUrl,displayName);
                                }else {
                                    // The event carries the current user's id as sender but the
                                    // anchor's name and photo. sendMessagePush uses that name and
                                    // photo for the call that follows.
                                    ZimEventBean ms = new ZimEventBean();
                                    String userId1 = SharedPrefsUtil.getString2(getActivity(), "userid", "");
                                    ms.setSenderid(userId1);
                                    ms.setSenderName(displayName);
                                    ms.setSenderPhoto(photoUrl);
                                    String type = "视频";
                                    if(!isV)
                                        type = "语音";
                                    ms.setType(type);
                                    ms.setContent("");
                                    ms.setFriendid(String.valueOf(userId));
                                    sendMessagePush(String.valueOf(userId), ms, isV);
                                }
                            });
                        }
                    }
                }
            }
        });
    }
    /**
     *
     * 加载语音主播列表
     *
     * @param special
     *            true 为加载更多（追加数据），false 为刷新（先清空列表）
     */
    private void loadVoiceAnchors(final boolean special) {
        HashMap<String,String> params = new HashMap<>();
        params.put("page",""+page);
        params.put("pageSize","10");
        params.put("channel", ConfigHelper.getChannel());
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/voice/anchor/list", params, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception",message);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("ZimNavHomeFragment", "onResponse: "+res.toString());
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isJson(res)) {

                        JSONObject json = JSON.parseObject(res);
                        if (json.getString("data") != null) {
                            List<ZimGirlBean> girlArrayList = JSON.parseArray(json.getString("data"),
                                    ZimGirlBean.class);

                            // A null data string makes parseArray return null and size() throw. An
                            // empty page changes nothing, so girlList is not cleared even when
                            // special is false.
                            if (girlArrayList.size() > 0) {
                                handler.post(() -> {
                                    // A refresh replaces the list and a load-more appends. The
                                    // only shown caller, reloadVoiceList(true), always appends.
                                    if(!special)
                                        girlList.clear();
                                    for (int j = 0; j < girlArrayList.size(); j++) {
                                        if (!girlArrayList.get(j).getAnchorType().equals("voice")&&
                                                !girlArrayList.get(j).getAnchorType().equals("video")){
                                            randomShowMap.put(String.valueOf(girlArrayList.get(j).getUserid()),true);
                                            girlArrayList.get(j).setRandomShowKm(true);
                                        }else {
                                            boolean isNewRandom = true;
                                            if (randomShowMap.size() > 0) {
                                                for (String key : randomShowMap.keySet()) {
                                                    if (String.valueOf(girlArrayList.get(j).getUserid()).equals(key)) {
                                                        isNewRandom = false;
                                                        girlArrayList.get(j).setRandomShowKm(randomShowMap.get(key));
                                                        break;
                                                    }
                                                }
                                            }
                                            if (isNewRandom) {
                                                Integer randomInt = RandomUtil.randomInt(0, 100);
                                                if (randomInt <= 20) {
                                                    randomShowMap.put(String.valueOf(girlArrayList.get(j).getUserid()), false);
                                                    girlArrayList.get(j).setRandomShowKm(false);
                                                } else {
                                                    randomShowMap.put(String.valueOf(girlArrayList.get(j).getUserid()), true);
                                                    girlArrayList.get(j).setRandomShowKm(true);
                                                }
                                            }
                                        }
                                    }

                                    // The rows are appended only after their flags are set, so the
                                    // adapter never shows an appended row without its flag.
                                    girlList.addAll(girlArrayList);
                                    adapter.notifyDataSetChanged();
                                    dataLoaded = true;
                                });
                            }
                        }
                    }
                }
                // Runs after every success callback, including unusable responses; it can reach
                // the UI before the posted append above.
                activity.runOnUiThread(() -> {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Builds a call event from the current user's stored id, name and photo and hands it to
     * startCallIfOnline. There is no coin check here; startCallIfOnline does it. Long.parseLong
     * needs a numeric anchorid.
     */
    private void sendCallEvent(Boolean isV, String displayName, String anchorid, String photoUrl, String anchorid2) {
        String userId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        String name = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userName", "");
        String photo =  SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "photoUrl", "");
        String friendId = anchorid + "";
        ZimEventBean ms = new ZimEventBean();
        ms.setSenderid(userId);
        ms.setSenderName(name);
        ms.setSenderPhoto(photo);
        if (isV) {
            ms.setType("视频");
        } else {
            ms.setType("语音");
        }

        ms.setContent("");
        ms.setFriendid(friendId);
        startCallIfOnline(Long.parseLong(anchorid),ms,isV,displayName,anchorid,photoUrl,anchorid2);
    }

    /**
     * Pull-to-refresh starts again from page 1 with an empty list and the current filter.
     */
    @Override
    public void onRefresh(RefreshLayout refresh) {
        page = 1;
        girlList.clear();
        loadData(false);

    }

    /**
     * The load-more indicator is closed at once instead of when the data arrives. loadData(true)
     * makes the follow-up voice request append.
     */
    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        page++;
        loadData(true);
        refreshLayout.finishLoadMore();
    }
    /**
     * Resets to the all filter and page 1 and reloads. The type controls are shown for VIP users
     * if they were hidden. It is also called after a virtual anchor is bound to a real one.
     */
    public void refreshAll() {
        if(mTextType != null){
            if((SharedPrefsUtil.getInt3(getActivity(), "vip", 0) > 0) && (mTextType.getVisibility() == View.GONE)) {
                mTextType.setVisibility(View.VISIBLE);
            }
            mTextType.setText("全部");
        }
        if(mImgType != null){
            if((SharedPrefsUtil.getInt3(getActivity(), "vip", 0) > 0) && (mImgType.getVisibility() == View.GONE)) {
                mImgType.setVisibility(View.VISIBLE);
            }
        }
        page = 1;
        filterType = 0;
        girlList.clear();
        loadData(false);
    }

    /**
     * Opens the chat screen for the tapped anchor, or prompts for location if it is missing. Voice
     * anchors get their own id as the userId extra. Other types get the current user's id and an
     * extra special_photoUrl.
     */
    public void openMessage(int position) {
        boolean hasPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
        if(hasPermission){
            if (girlList.get(position).getAnchorType().equals("voice")){
                Intent intent = new Intent(getActivity(), ZimMessageActivity_yueduiwangluo.class);
                intent.putExtra("friendId", "" + girlList.get(position).getUserid());
                intent.putExtra("chatMode", true);
                intent.putExtra("targetName", girlList.get(position).getName());
                intent.putExtra("userId", "" + girlList.get(position).getUserid());
                intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
                this.startActivity(intent);
            }else {
                Intent intent = new Intent(activity, ZimMessageActivity_yueduiwangluo.class);
                intent.putExtra("friendId", "" + girlList.get(position).getUserid());
                intent.putExtra("chatMode", true);
                intent.putExtra("targetName", girlList.get(position).getName());
                intent.putExtra("userId", "" +SharedPrefsUtil.getString2(getContext(), "userid", ""));
                intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
                intent.putExtra("special_photoUrl", girlList.get(position).getPhotoUrl());
                this.startActivity(intent);
            }
        }else {
            showLocationDialog();
        }

    }

    /**
     * Greets the tapped anchor once, while location is allowed and no tip popup is showing. The
     * per-anchor "hi_<userid>" preference records a greeting. A Pair event is posted after every
     * permitted tap, even one that sent nothing.
     */
    public void onHiClick(int position) {
        boolean hasPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
        if(hasPermission){
            if (popupShowing) {
                return;
            }
            boolean hasHi = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "hi_" +
                    girlList.get(position).getUserid(), false);
            // 无话术模板
            if(TextUtils.isEmpty(ChatTexts.pickTemplate())) {
                // 更新缓存
                SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(),
                        "hi_" + girlList.get(position).getUserid(), true);
                // With no template, nothing is sent; the anchor is only marked as greeted and the
                // tip popup is shown.
                showHiPopup();
            } else if (!hasHi){
                showHiPopup();
                ZimGirlBean bean = girlList.get(position);
                // Only "在线" counts as online here; "上线" does not.
                boolean isOnline = bean.getOnlineState().equals("在线");
                RobotMessageSender robotMessageSender = new RobotMessageSender(getContext());
                robotMessageSender.sendGreeting(isOnline, bean.getUserid(), girlList.get(position).getName(), girlList.get(position).getPhotoUrl());
            }
            EventBus.getDefault().post(new Pair());
        }else {
            showLocationDialog();
        }

    }

    /**
     * Follows the same guards and preference as onHiClick, but sends the greeting through
     * HiMessageSender.sayHi with only the online flag and the anchor id.
     */
    public void onVoiceCallClick(int position) {
        boolean hasPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
        if(hasPermission){
            if (popupShowing) {
                return;
            }
            boolean hasHi = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "hi_" +
                    girlList.get(position).getUserid(), false);
            // 无话术模板
            if(TextUtils.isEmpty(ChatTexts.pickTemplate())) {
                // 更新缓存
                SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(),
                        "hi_" + girlList.get(position).getUserid(), true);
                showHiPopup();
            } else if (!hasHi){
                showHiPopup();
                ZimGirlBean bean = girlList.get(position);
                boolean isOnline = bean.getOnlineState().equals("在线");
                HiMessageSender HiMessageSender = new HiMessageSender(getContext());
                HiMessageSender.sayHi(isOnline, bean.getUserid());
            }
            EventBus.getDefault().post(new Pair());
        }else {
            showLocationDialog();
        }

    }

    /**
     * Starts a call to the tapped anchor. Video-type anchors need at least 500 coins and the rest
     * at least 300. An id already bound to a real anchor goes through checkRtmAndCall; an unbound
     * one is first resolved through getRealAnchor.
     */
    public void requestCall(ZimGirlBean bean) {
        Log.d("ZimNavHomeFragment", "requestCall: "+bean.toString());
        int coin = SharedPrefsUtil.getInt3(getContext(), "coin", 0);

        String userId = SharedPrefsUtil.getString2(getContext(), "userid", "");
        String name = SharedPrefsUtil.getString2(getContext(), "userName", "");
        String photo =  SharedPrefsUtil.getString2(getContext(), "photoUrl", "");
        String friendId = bean.getUserid() + "";
        ZimEventBean ms = new ZimEventBean();
        ms.setSenderid(userId);
        ms.setSenderName(name);
        ms.setSenderPhoto(photo);
        if (bean.getAnchorType().equals("video")) {
            ms.setType("视频");
            if (coin < 500) {
                Toast.makeText(ZimChatApplication.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            ms.setType("语音");
            if (coin < 300) {
                Toast.makeText(ZimChatApplication.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        boolean hasPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
        if(hasPermission){

            Log.d("ZimNavHomeFragment", "requestCall: "+ SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),bean.getUserid() +"MessageSpecialIds" ,String.valueOf(bean.getUserid())));
            Log.d("ZimNavHomeFragment", "requestCall: bean2.getUserid()==="+bean.getUserid());
            // The lookup defaults to the anchor's own id, so a difference means getRealAnchor
            // stored a binding earlier. For example, "500MessageSpecialIds"="1200345" routes the
            // call to 1200345.
            String anchorId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),bean.getUserid() +"MessageSpecialIds" ,String.valueOf(bean.getUserid()));
            if (!anchorId.equals(String.valueOf(bean.getUserid()))) {

                // This replaces the id on the bean itself; if the bean is the list's row, the row
                // now carries the real id.
                bean.setUserid(Long.valueOf(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),bean.getUserid() +"MessageSpecialIds" ,"0")));
                checkRtmAndCall(bean.getUserid(),bean.getPhotoUrl(),bean.getName(),ms.getType().equals("视频"));

            } else {
                // Saved in a field because getRealAnchor's callback, not this method, starts the
                // call.
                pendingVideoCall = ms.getType().equals("视频");
                getRealAnchor(String.valueOf(bean.getUserid()),bean.getName(),bean.getPhotoUrl(),bean.getName());
            }
        }else {
            showLocationDialog();
        }
    }


    /**
     * Always starts a video call through checkRtmAndCall. The non-empty check only guards an empty
     * list.
     */
    public void onVideoCallClick(int position) {
        boolean hasPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
        if(hasPermission){

            if (girlList.size() > 0) {
                checkRtmAndCall(girlList.get(position).getUserid(), girlList.get(position).getPhotoUrl(),girlList.get(position).getName(),true);
            }
        }else {
            showLocationDialog();
        }

    }

    /**
     * Handles the in-app "pay.reportsucc" broadcast. It updates the stored VIP level, refreshes
     * isVip and the adapter's VIP state, then reloads through onPayEvent.
     */
    public class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay.reportsucc")) {
                // The "pay" extra is stored as the VIP level only when the VIP activity's static
                // hasSelectedVip flag is set; otherwise the existing value is re-read unchanged.
                if(ZimVIPActivity_yueduiwangluo.hasSelectedVip)
                    SharedPrefsUtil.putInt(getActivity(), "vip", intent.getIntExtra("pay", 0));

                if (SharedPrefsUtil.getInt3(getActivity(), "vip", 0) == 0) {
                    isVip = false;
                }else {
                    isVip = true;
                }

                adapter.setVip(SharedPrefsUtil.getInt3(getActivity(), "vip", 0) == 0 ? false : true);

                onPayEvent(new Slot());
            }
        }
    }
    /**
     * Shows a tip popup and dismisses it after 800 ms. Meanwhile the static popupShowing flag
     * blocks further greeting taps.
     */
    private void showHiPopup() {
        popupShowing = true;
        View popupView = View.inflate(getContext(), R.layout.pop_window_yueduiwangluo, null);
        tipPopup = new PopupWindow(popupView, 100, 100);
        tipPopup.setOutsideTouchable(false);   // 不能在外部触摸退出
        tipPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        tipPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Placed at the list's center, shifted 740 px down.
        tipPopup.showAtLocation(mRecyclerView, android.view.Gravity.CENTER, 0, 740);
        tipPopup.showAsDropDown(popupView, 100, 650);
        tipPopup.setBackgroundDrawable(getActivity().getDrawable(R.color.gray_e8));
        // The timer fires on a background thread, so the dismiss and the flag reset are posted to
        // the handler.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    tipPopup.dismiss();
                    popupShowing = false;
                });
            }
        }, 800);
    }

}
