/*
 * Shows a paged feed of posts above a horizontal strip of topics, and hides the feed behind a
 * blurred image when location permission is missing. onCreateView binds the views, registers with
 * EventBus and a location broadcast receiver, reads the vip mode, then calls initViews, which sets
 * up both lists and starts loadTopics and loadDynamics. Both requests answer through callbacks
 * that fill the shared lists dynamics and topics in place and then notify the adapters holding
 * them. Load-more raises page and appends the next page. Pair and Token events redraw the feed or
 * switch it against the shield image.
 */
package com.obrevia.chat.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.common.OooO00o.OooO00o_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ConfigHelper;
import com.obrevia.chat.config.RecyclerViewBugLayoutManager;
import com.obrevia.chat.event.Pair;
import com.obrevia.chat.event.Token;
import com.obrevia.chat.model.entity.ZimDynamicBean;
import com.obrevia.chat.ui.activity.ZimReleaseDynamicActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimTopicActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimTopicListActivity_yueduiwangluo;
import com.obrevia.chat.ui.adapter.ZimDynamicAdapter;
import com.obrevia.chat.ui.adapter.ZimTopicDynamicAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimTopicEntity;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.db.DbHelper;
import com.obrevia.chat.utils.permission.LocationPermissionChecker;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimNavDynamicFragment_yueduiwangluo extends Fragment implements OnRefreshLoadMoreListener,ZimDynamicAdapter.HiClickListener {

    private ZimTopicDynamicAdapter topicAdapter;

    /**
     * One-based page number sent to the server; it only goes up (in onLoadMore) and is never reset
     * here.
     */
    private int page = 1;
    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;
    private ZimDynamicAdapter dynamicAdapter;
    /**
     * Backing list handed to ZimDynamicAdapter by reference, so it must be changed in place
     * (clear, addAll) and never reassigned.
     */
    private List<ZimDynamicBean> dynamics = new ArrayList<>();
    /**
     * Holds only the most recently parsed page and is replaced by each response.
     */
    private List<ZimDynamicBean> pageDynamics = new ArrayList<>();
    /**
     * Parsed server topics, copied into topics on the UI thread.
     */
    private List<ZimTopicEntity.DataBean> fetchedTopics = new ArrayList<>();
    /**
     * Backing list of topicAdapter, also indexed by the topic click handler.
     */
    private List<ZimTopicEntity.DataBean> topics = new ArrayList<>();

    @BindView(R.id.dynamic_topic)
    RecyclerView dynamicTopic;
    private DbHelper dbHelper;
    private Activity activity;
    private PopupWindow popupWindow;

    @BindView(R.id.ivEdit)
    ImageView ivEdit;


    private Random rand = new Random();

    /**
     * Empty until initViews reads the stored id, which happens before the first loadDynamics.
     */
    private String userId = "";

    @BindView(R.id.img_shield)
    ImageView mImgShield;

    /**
     * Bound to the looper of the thread that built the fragment; showPopup uses it to bring Timer
     * callbacks back to that thread.
     */
    private Handler handler = new Handler();

    @SuppressLint("WrongConstant")
    private void initViews() {

        try {
            // The topic strip scrolls sideways, while the feed below uses a vertical manager.
            LinearLayoutManager linearLayoutManager = new RecyclerViewBugLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            dynamicTopic.setLayoutManager(linearLayoutManager);

            refreshLayout.setOnRefreshLoadMoreListener(this);
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // The adapter keeps this same dynamics instance, so later clear/addAll followed by
            // notifyDataSetChanged updates the screen.
            dynamicAdapter = new ZimDynamicAdapter(dbHelper, activity, dynamics, false, getActivity());
            dynamicAdapter.setHiClickListener(this);
            mRecyclerView.setAdapter(dynamicAdapter);
            mRecyclerView.setNestedScrollingEnabled(false);

            // topicAdapter is assigned in onCreateView after this method returns, and the topic
            // callback uses it, so it has to exist before that response is handled.
            loadTopics();

            // A missing "vip.show" value falls back to "off", so vipHidden is true unless the
            // stored value is something else.
            vipHidden = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off").equals("off");

            userId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");

            // Runs after userId and vipHidden are set, because both the request and the clearing
            // step read them.
            loadDynamics(page);


            lookMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ZimTopicListActivity_yueduiwangluo.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Requests one page of 20 posts and appends the result to dynamics, which the feed adapter
     * shows.
     */
    private void loadDynamics(int page) {
        try {

            // In mode 0 with vipHidden, the list is emptied before every request, so after a
            // load-more to page 2 it holds only page 2's items.
            if (this.startMode == 0 && this.vipHidden) {
                this.dynamics.clear();
            }

            // When this check on userId is true, no request is sent, and a list cleared above is
            // not redrawn, because notifying happens only in the callback.
            if (OooO00o_2.OooO00o(userId)) {
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("page", "" + page);
            params.put("pageSize", "20");
            params.put("userid", userId);
            params.put("channel", ConfigHelper.getChannel());
            HttpClient.getInstance().post2("https://api.example/chatserver//api/dynamic/list", params, new StringCallback() {

                @Override
                public void onError(String error) {
                    Log.d("exception", error);
                }

                @Override
                public void onSuccess(String result) {
                    // The callback may arrive off the UI thread, so list changes and adapter
                    // notification are posted to the activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    // Empty or non-JSON bodies skip parsing, but the adapter is still notified
                    // below.
                    if (result != null && result.length() > 0) {
                        if (JsonUtils.isJson(result)) {
                            JSONObject resultObj = JSON.parseObject(result);
                            String userStr = resultObj.getString("data");
                            if (userStr != null) {
                                // The response's "data" field is parsed as an array of
                                // ZimDynamicBean.
                                ZimNavDynamicFragment_yueduiwangluo.this.pageDynamics = JSON.parseArray(userStr, ZimDynamicBean.class);
                                ZimNavDynamicFragment_yueduiwangluo.this.dynamics.addAll(ZimNavDynamicFragment_yueduiwangluo.this.pageDynamics);

                                // Count comments the user left locally on these posts
                                if(ZimNavDynamicFragment_yueduiwangluo.this.startMode == 0 && ZimNavDynamicFragment_yueduiwangluo.this.vipHidden) {
                                    // A post counts as locally commented when the key
                                    // "DyComment"+createTime+content holds "YES". A post with
                                    // commentNum 3 then shows 4, and because this mode clears the
                                    // list before each load, each post gets only one added per
                                    // load.
                                    for (int i = 0; i < ZimNavDynamicFragment_yueduiwangluo.this.dynamics.size(); i++) {
                                        if (SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),
                                                "DyComment" + ZimNavDynamicFragment_yueduiwangluo.this.dynamics.get(i).getCreateTime() +
                                                ZimNavDynamicFragment_yueduiwangluo.this.dynamics.get(i).getContent(), "NO").equals("YES")) {
                                            ZimNavDynamicFragment_yueduiwangluo.this.dynamics.get(i).setCommentNum(dynamics.get(i).getCommentNum() + 1);
                                        }
                                    }
                                }

                            }
                        }
                    }

                            // Runs whether or not parsing succeeded, so a cleared list is redrawn
                            // as empty.
                            if (dynamicAdapter != null) {
                                dynamicAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the topic list for a fixed channel name, unlike the feed, which sends
     * ConfigHelper.getChannel().
     */
    private void loadTopics() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelName", "vivo_tai");
        HttpClient.getInstance().post2("https://api.example/chatserver//api/topic/getListByChannelClient", params, new StringCallback() {
            @Override
            public void onError(String error) {
                Log.d("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.d("ZimNavDynamicFragment", "result : " + result);
                    if (result != null && result.length() > 0) {
                        if (JsonUtils.isJson(result)) {
                            JSONObject resultObj = JSON.parseObject(result);
                            String dataStr = resultObj.getString("data");
                            if (dataStr != null) {
                                // Replaced only when "data" is present; otherwise the earlier
                                // fetchedTopics stays.
                                fetchedTopics = JSON.parseArray(dataStr, ZimTopicEntity.DataBean.class);
                            }
                        }

                    }
                    // Adapter notification has to happen on the UI thread, so the copy and the
                    // notify are posted there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result leaves the strip as it was instead of blanking it.
                            if (fetchedTopics.size() > 0) {
                                // Copied element by element because topicAdapter holds the topics
                                // instance.
                                topics.clear();
                                for (int i = 0; i < fetchedTopics.size(); i++) {
                                    topics.add(fetchedTopics.get(i));
                                }
                                topicAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Creates the fragment with an empty arguments bundle; nothing reads arguments here.
     */
    public static ZimNavDynamicFragment_yueduiwangluo newInstance() {
        Bundle args = new Bundle();
        ZimNavDynamicFragment_yueduiwangluo fragment = new ZimNavDynamicFragment_yueduiwangluo();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        dynamicAdapter.notifyDataSetChanged();
        layout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // page is raised before the request, and finishLoadMore is called right away instead of
        // waiting for the response.
        page++;
        loadDynamics(page);
        layout.finishLoadMore();
    }

    /**
     * Shows a popup for 1500 ms, then dismisses it, sets the "isShowing" preference to true and
     * redraws the feed.
     */
    private void showPopup() {
        View contentView = View.inflate(getContext(), R.layout.pop_window_yueduiwangluo, null);
        // Any popup still on screen is closed before the field is overwritten.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The 100×100 size is replaced straight away by wrap-content width and height.
        popupWindow = new PopupWindow(contentView, 100, 100);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 800);
        popupWindow.showAsDropDown(contentView, 100, 900);
        popupWindow.setBackgroundDrawable(ZimChatApplication.getInstance().getResources().getDrawable(R.color.gray_e8));
        // TimerTask runs on the Timer's own thread, so dismissal and adapter work are posted
        // through handler.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        popupWindow.dismiss();
                        // onHiClick set this flag to false just before showing the popup, so it is
                        // false while the popup is up and true after.
                        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(),"isShowing",true);
                        dynamicAdapter.notifyDataSetChanged();

                    }
                });
            }

        }, 1500);
    }

    @Override
    public void onHiClick(boolean open) {
        if (open) {
            try {
                SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(),"isShowing",false);
                showPopup();
                dynamicAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onVisibilityChanged(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Callback told true from onHiClick after the popup is shown.
     */
    public static interface VisibilityListener {
        public void onVisibilityChanged(boolean visible);
    }

    private VisibilityListener listener;
    private boolean vipHidden;
    /**
     * Set from ConfigHelper.getVip() before initViews; the value 0 together with vipHidden selects
     * the clear-and-count path in loadDynamics.
     */
    private int startMode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here and used later for the feed adapter, UI-thread posting and unregistering the
        // receiver.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_dynamic_yueduiwangluo, container, false);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must come before initViews, which uses the bound views.
        ButterKnife.bind(this, view);

        // dbHelper and startMode are set before initViews, because the adapter constructor and
        // loadDynamics read them.
        dbHelper = new DbHelper(getActivity());
        startMode = ConfigHelper.getVip();
        initViews();

        ZimTopicDynamicAdapter topicDynamicAdapter = new ZimTopicDynamicAdapter(topics);
        topicAdapter = topicDynamicAdapter;
        dynamicTopic.setAdapter(topicAdapter);
        // A child click opens the topic screen, passing the topic at that position as the "data"
        // extra.
        topicAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            Intent TopicThreeSnapActivity = new Intent(getContext(), ZimTopicActivity_yueduiwangluo.class);
            TopicThreeSnapActivity.putExtra("data", topics.get(position));
            startActivity(TopicThreeSnapActivity);
        });
        ivEdit.setOnClickListener(v -> {
            Intent ReleaseDynamicActivity = new Intent(activity, ZimReleaseDynamicActivity_yueduiwangluo.class);
            startActivity(ReleaseDynamicActivity);
        });
        // Registered on the application context and unregistered from the same context in
        // onDestroyView.
        locationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location.reportsucc");
        getActivity().getApplicationContext().registerReceiver(locationReceiver, intentFilter);
        // If the stored city is missing or equals the default value, the label stays empty;
        // otherwise it shows the city with a fixed suffix.
        if("附近".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", "附近"))){
            city.setText("");
        }else {
            city.setText(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", "附近") + "-女");
        }
        // Loads a blurred copy of the drawable into the shield image, which onGetMessage(Token)
        // shows when location permission is missing.
        Glide.with(getContext()).load(R.drawable.ic_dynamic)
                .bitmapTransform(new BlurTransformation(getContext(), 7, 4))
                .into(mImgShield);
        return view;
    }

    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.dynamic_lookMore)
    TextView lookMore;

    /**
     * Set to null after unregistering, so a second onDestroyView does not unregister again.
     */
    private LocationReceiver locationReceiver;

    /**
     * When the action "location.reportsucc" is received, the city label is replaced with the
     * broadcast's "city" extra plus the same suffix used at startup.
     */
    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("location.reportsucc")) {
                // Latitude holds the "city" string extra, not a coordinate.
                String Latitude = intent.getStringExtra("city");
                Log.d("接受", "接受" + Latitude);
                city.setText(Latitude + "-女");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationReceiver != null) {
            activity.getApplicationContext().unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Pair pair) {
        dynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("ZimNavDynamicFragment", "setUserVisibleHint: " + isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Token token) {
        try {
            if (SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
                mImgShield.setVisibility(new LocationPermissionChecker().hasLocationPermission(getActivity()) ? View.GONE : View.VISIBLE);
                mRecyclerView.setVisibility(new LocationPermissionChecker().hasLocationPermission(getActivity()) ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Intentionally empty
    public void noOp() {}
}
