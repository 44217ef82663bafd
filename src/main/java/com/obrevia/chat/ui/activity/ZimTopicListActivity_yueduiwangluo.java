/*
 * Shows a list of topics fetched from the server and opens a topic screen when an item's child
 * view is tapped. onCreate binds the views, sets the layout manager and starts loadTopics. The
 * HTTP callback replaces topicList with the parsed data array, then builds an adapter over it on
 * the UI thread only if it has entries. The click listener reads topicList by position, so the
 * adapter and the listener share that one list instance.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.config.RecyclerViewBugLayoutManager;
import com.obrevia.chat.ui.adapter.ZimTopicListAdapter;
import com.obrevia.chat.ui.entity.ZimTopicEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 话题列表
 */
public class ZimTopicListActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.topiclist_rv)
    RecyclerView rv;

    @BindView(R.id.register_back)
    ImageView back;

    /**
     * Starts empty, so the size check after a failed or unparsable reply finds nothing to show.
     */
    private List<ZimTopicEntity.DataBean> topicList = new ArrayList<>();

    /**
     * 话题列表：
     */
    private void loadTopics(){
        HashMap<String,String> map = new HashMap<>();
        map.put("channelName", "vivo_tai");
        // Sends the channel name as a form field. The reply is expected to hold the topic array
        // under "data".
        HttpClient.getInstance().post2("https://server.example/chatserver//api/topic/getListByChannelClient", map, new StringCallback() {
            @Override
            public void onError(String e) {
                // A request error is only logged, which leaves the screen with no adapter and an
                // empty list.
                Log.d("exception",e);
            }

            @Override
            public void onSuccess(String res) {
                if(res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject resJo = JSON.parseObject(res);
                    String dataSrr = resJo.getString("data");
                    if(dataSrr != null){
                        topicList = JSON.parseArray(dataSrr, ZimTopicEntity.DataBean.class);
                    }
                }
                // Posted even when parsing was skipped, in which case topicList still holds
                // whatever it held before.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No adapter is set when there are no topics, so an empty result leaves
                        // the RecyclerView blank.
                        if (topicList.size() > 0) {
                            BaseQuickAdapter<ZimTopicEntity.DataBean, BaseViewHolder>
                                    baseQuickAdapter = new ZimTopicListAdapter(topicList);
                            rv.setAdapter(baseQuickAdapter);
                            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    // 点击了话题
                                    Intent intent = new Intent(ZimTopicListActivity_yueduiwangluo.this, ZimTopicActivity_yueduiwangluo.class);
                                    // The entry is cast to Serializable and passed under "data"
                                    // for the topic screen to read.
                                    intent.putExtra("data", (Serializable) topicList.get(position));
                                    startActivity(intent);
                                }
                            });
                        }

                    }
                });

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ChatUtils.secureFlag){
            // When the shared flag is on, FLAG_SECURE keeps the window out of screenshots and
            // non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_topic_list_yueduiwangluo);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        rv.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        loadTopics();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
