/*
 * Lists one anchor's dynamic posts in a RecyclerView with pull-to-refresh. onResume and each pull
 * call loadDynamicList. It empties the shared list and posts the user id and the anchor id, or a
 * stored binding for it, to the server. On success it appends the parsed posts and adds one to the
 * comment count of locally marked posts. The adapter holds dynamicList itself, so every change is
 * made in place and followed by notifyDataSetChanged. loadSeq drops responses from loads that a
 * newer load has replaced.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.ZimDynamicBean;
import com.obrevia.chat.ui.adapter.ZimDynamicAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimMyDynamicActivity_yueduiwangluo extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private ZimDynamicAdapter adapter;
    /**
     * Shared with the adapter by reference; it is never replaced, only cleared and refilled.
     */
    private List<ZimDynamicBean> dynamicList = new ArrayList<>();
    /**
     * Counts loads; only the response of the latest load is applied to the list.
     */
    private volatile int loadSeq;

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        // 禁止截屏
        if(ChatUtils.secureFlag){getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);}
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        setContentView(R.layout.activity_my_dynamic_yueduiwangluo);
        ButterKnife.bind(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        //设置下拉刷新按钮
        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 创建适配器，并且设置
        adapter = new ZimDynamicAdapter(this, dynamicList, true, this);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Only false does anything: it stops the spinner at once, before any response, and reloads.
     * Passing true is a no-op.
     */
    private void refreshData(boolean isFresh) {
        if (!isFresh) {
            refreshLayout.setRefreshing(false);
            loadDynamicList();
        }
    }

    private void loadDynamicList() {
        // Clearing first empties the screen while the request is in flight; if the request fails,
        // the list stays empty.
        dynamicList.clear();
        adapter.notifyDataSetChanged();
        // Each call takes a new number. A pull made while an onResume load is still pending means
        // only the pull's response fills the list.
        final int seq = ++loadSeq;
        String id = SharedPrefsUtil.getString2(this.getApplicationContext(), "userid", "");
        Intent i = getIntent();
        String url = "https://chat.example/chatserver//api/anchor/dynamic/info/list";
        HashMap params = new HashMap<>();
        String anchorId = i.getStringExtra("anchorId");
        // When this helper returns true for anchorId, the method returns with the list already
        // cleared and no request sent.
        if (cn.trinea.android.common.OooO00o.OooO00o_2.OooO00o(anchorId)) {
            return;
        }
        params.put("userid", id);
        // A value stored under "binding"+anchorId (key binding42 for anchor 42) replaces the
        // anchor id in the request. If none is stored, the default "null" matches and the intent's
        // anchorId is sent.
        if ("null".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "binding" + anchorId, "null"))) {
        params.put("anchorId", anchorId);
        } else {
            // 处理绑定的情况
            params.put("anchorId", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "binding" + anchorId, "null"));
        }

        HttpClient.getInstance().post2(url, params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String string) {
                if (seq != loadSeq) {
                    return;
                }
                // Posts are appended only for a non-empty JSON body with a non-null data field;
                // otherwise the list stays cleared, but the adapter is still notified.
                if (string != null && string.length() > 0 && JsonUtils.isJson(string)) {
                    JSONObject jsonObject = JSON.parseObject(string);
                    if (jsonObject.getString("data") != null) {
                        List<ZimDynamicBean> dataList = JSON.parseArray(jsonObject.getString("data"), ZimDynamicBean.class);
                        dynamicList.addAll(dataList);
                        for (int i = 0; i < dynamicList.size(); i++) {
                            // A post marked "YES" under "DyComment"+createTime+content gets one
                            // added to the server's comment count, so 3 shows as 4.
                            String a = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"DyComment"+dynamicList.get(i).getCreateTime()+dynamicList.get(i).getContent(),"NO");
                            if(a.equals("YES")){
                                dynamicList.get(i).setCommentNum(dynamicList.get(i).getCommentNum()+1);
                            }
                        }
                    }
                }
                // The notify goes through runOnUiThread, so the adapter updates on the main thread
                // whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the first load also happens here rather than in
        // onCreate.
        loadDynamicList();
    }
}
