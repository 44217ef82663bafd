/*
 * Lists the posts for one topic, which arrives as the "data" intent extra. onCreate sets up the
 * adapter on displayedDynamics first, then loadDynamics posts the user id, topic id and channel.
 * The callback drops entries without a topic name, appends the rest to displayedDynamics and
 * refreshes the adapter on the UI thread. When the adapter reports a hi tap, a popup appears and
 * is dismissed after 1.5 seconds. Around it, the shared "isShowing" flag is set to false before
 * the popup shows and to true after it closes.
 */
package com.obrevia.chat.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ConfigHelper;
import com.obrevia.chat.config.RecyclerViewBugLayoutManager;
import com.obrevia.chat.model.entity.ZimDynamicBean;
import com.obrevia.chat.ui.adapter.ZimDynamicAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimTopicEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 话题页面
 */

public class ZimTopicActivity_yueduiwangluo extends AppCompatActivity implements ZimDynamicAdapter.HiClickListener {

    /**
     * 控件绑定
     */
    @BindView(R.id.topic_topic)
    TextView topic;
    @BindView(R.id.topic_rv)
    RecyclerView rv;
    @BindView(R.id.topic_back)
    ImageView back;

    /**
     * 数据绑定
     */
    private List<ZimDynamicBean> topicDynamics;
    /**
     * The adapter holds this same list instance, so it is only ever added to and never reassigned.
     */
    private List<ZimDynamicBean> displayedDynamics;
    private ZimTopicEntity.DataBean topicData;
    private ZimDynamicAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * The Handler is created while the activity is being built on the main thread, which is what
     * lets Timer callbacks post UI work back onto it.
     */
    private Handler handler;

    /**
     * The lists are created here so the adapter gets a non-null list before any data arrives.
     */
    public ZimTopicActivity_yueduiwangluo() {
        new Random();
        topicDynamics = new ArrayList<>();
        displayedDynamics = new ArrayList<>();
        handler = new Handler();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_topic_yueduiwangluo);
        // The bind follows setContentView so that the bound views exist.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // 0 is a fully transparent ARGB color, so content shows behind the status bar.
            int transparentColor = 0;
            window.setStatusBarColor(transparentColor);
        }

        // 初始化RecyclerView
        initRecyclerView();

        // 初始化话题数据
        initTopicData();
    }

    /**
     * 初始化话题数据
     */
    private void initTopicData() {
        // The "data" extra must be present, because topicData is read right away by loadDynamics
        // and by the title.
        topicData = (ZimTopicEntity.DataBean) getIntent().getSerializableExtra("data");
        loadDynamics();
        topic.setText(topicData.getName());

        // 返回按钮
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadDynamics() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatUtils.getUserId(this));
        // The topic id is sent as a string.
        params.put("topicId", topicData.getId() + "");
        params.put("channel", ConfigHelper.getChannel());
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/dynamic/list", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception",e);
            }

            @Override
            public void onSuccess(String res) {
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject result = JSON.parseObject(res);
                    if (result.getString("data") != null) {
                        // topicDynamics is replaced by the newly parsed list, not added to.
                        topicDynamics = JSON.parseArray(result.getString("data"),ZimDynamicBean.class);
                        // For example, with [A (no topic), B], A is removed at index 0, i becomes
                        // -1, and the loop's i++ brings it back to 0 so B is checked.
                        for (int i = 0; i < topicDynamics.size(); i++) {
                            if (TextUtils.isEmpty(topicDynamics.get(i).getTopicName())) {
                                topicDynamics.remove(i);
                                // 删除后下一个元素前移，需重新检查当前位置
                                i--;
                            }
                        }

                        // The entries are appended; loadDynamics is called once from
                        // initTopicData, so the list starts empty.
                        displayedDynamics.addAll(topicDynamics);
                    }
                }
                // The refresh is posted even when the response is empty or invalid.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        adapter = new ZimDynamicAdapter(this, displayedDynamics, false,this);
        adapter.setHiClickListener(this);
        // The layout manager must be set before the adapter can lay out any rows.
        rv.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        rv.setAdapter(adapter);
    }
    /**
     * 显示popWindow，1.5秒后关闭
     */
    private void showPopupWindow() {
        View contentView = View.inflate(this, R.layout.pop_window_yueduiwangluo, null);
        // Any popup that is still showing is dismissed first, so only one is on screen at a time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The 100 by 100 size is replaced with WRAP_CONTENT before the popup is shown.
        popupWindow = new PopupWindow(contentView, 100, 100);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(rv, Gravity.CENTER, 0, 800);
        popupWindow.showAsDropDown(contentView, 100, 900);
        popupWindow.setBackgroundDrawable(ZimChatApplication.getInstance().getResources().getDrawable(R.color.gray_e8));
        // The Timer fires on its own thread after 1500 ms, so the dismiss, the flag update and the
        // refresh are posted through the handler to the main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isShowing", true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, 1500);
    }



    @Override
    public void onHiClick(boolean isClick) {
        // A false value does nothing; a true value clears "isShowing", shows the popup and
        // refreshes the list.
        if (isClick) {
            SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isShowing", false);
            showPopupWindow();
            adapter.notifyDataSetChanged();
        }

    }
}
