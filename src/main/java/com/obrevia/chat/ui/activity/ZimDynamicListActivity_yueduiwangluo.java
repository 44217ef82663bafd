/*
 * Shows the current user's posts fetched from the server in a RecyclerView, opening a detail
 * screen when an item child is tapped. ButterKnife binds the views in onCreate before
 * initRecyclerView builds an adapter over the shared dataList, so the network callback can refill
 * that list and notify the adapter. onResume reloads the list each time the screen returns to the
 * foreground, then reads a stored flag and, if it is set, clears it and may show a reward dialog.
 * The back button opens the home screen and finishes, and the add button opens the release screen.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.config.RecyclerViewBugLayoutManager;
import com.obrevia.chat.ui.adapter.ZimDynamicListAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.FirstReleaseDialog;
import com.obrevia.chat.ui.entity.ZimDynamicListEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimDynamicListActivity_yueduiwangluo extends AppCompatActivity {
    private ZimDynamicListAdapter adapter;
    /**
     * Holds the last value of the "isFirstReleaseDialog" preference read in onResume.
     */
    private boolean firstReleaseDialog;
    @BindView(R.id.dynamicRecycler)
    RecyclerView dynamicRecycler;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tvAddDynamic)
    TextView tvAddDynamic;
    /**
     * Backs the adapter directly, so it is only changed inside runOnUiThread blocks and each
     * change is followed by notifyDataSetChanged.
     */
    private List<ZimDynamicListEntity.DataBean> dataList = new ArrayList<>();
    private View emptyView;

    /**
     * Non-members see the dialog only when "vip.show" is anything other than "off", and a missing
     * key defaults to "off"; members always see it. For example, vip=0 with "vip.show"="on" shows
     * it, while vip=0 with no stored key does not.
     */
    private void showFirstReleaseDialog() {
        String vipShowStatus = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off");
        boolean vipIsOff = vipShowStatus.equals("off");

        int isVip = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
        if (isVip == 0) {//非会员，需要判断会员开关是否打开
            if (!vipIsOff) {
                FirstReleaseDialog dialog = new FirstReleaseDialog(this,"首次发布动态", "钻石 +30");
                dialog.show();
            }
        }else {//是会员直接弹
            FirstReleaseDialog dialog = new FirstReleaseDialog(this,"首次发布动态", "钻石 +30");
            dialog.show();
        }

    }

    /**
     * Needs ButterKnife.bind to have run first, because dynamicRecycler is a bound field.
     */
    public void initRecyclerView() {
        dynamicRecycler.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        adapter = new ZimDynamicListAdapter(dataList);
        dynamicRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ZimDynamicListActivity_yueduiwangluo.this, ZimNavMyReleaseDynamicDetailActivity_yueduiwangluo.class);
                // Reads the item from the adapter's data at the tapped position and passes it as
                // the "data" extra, cast to Serializable.
                intent.putExtra("data", (Serializable) ZimDynamicListActivity_yueduiwangluo.this.adapter.getData().get(position));
                startActivity(intent);

            }
        });
    }


    /**
     * A successful response clears the list on the main thread before filling it, so each load
     * replaces the items rather than appending to them.
     */
    public void loadDynamicList() {
        String url = "https://cn.dating-server.example/chatserver//api/user/dynamic/info/list";
        HashMap<String, String> map = new HashMap<String, String>();
        String userid = ChatUtils.getUserId(this);
        map.put("userid", userid);

        // onError only logs the message, so the list keeps whatever it showed before.
        HttpClient.getInstance().post2(url, map, new StringCallback() {
            @Override
            public void onError(String msg) {
                Log.d("exception", msg);
            }

            @Override
            public void onSuccess(String info) {
                //服务器正常返回
                ZimDynamicListEntity dynamicListEntity = JSON.parseObject(info, ZimDynamicListEntity.class);
                // getData may return null, which the next check treats the same as an empty list.
                final List<ZimDynamicListEntity.DataBean> list = dynamicListEntity.getData();
                // A null or empty result empties the list and shows the empty view
                // instead.
                if (null != list && list.size() > 0) {
                    // When adapter is null a non-empty result is dropped and nothing is shown.
                    if (null != adapter) {
                        // Clearing, filling and notifying happen together in one UI-thread task,
                        // so the adapter never sees a half-updated list.
                        ZimDynamicListActivity_yueduiwangluo.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataList.clear();
                                dataList.addAll(list);
                                adapter.notifyDataSetChanged();

                            }
                        });
                    }

                } else {
                    //显示空view
                    ZimDynamicListActivity_yueduiwangluo.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                            // A new empty view is inflated on every empty response and replaces
                            // the adapter's previous one.
                            emptyView = LayoutInflater.from(ZimDynamicListActivity_yueduiwangluo.this).inflate(R.layout.item_empty_layout_yueduiwangluo, null, false);
                            adapter.setEmptyView(emptyView);

                        }
                    });


                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window content from appearing in screenshots and on non-secure
        // displays.
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_dynamic_list_yueduiwangluo);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        // Fills the @BindView fields; initRecyclerView and the click listeners below would see
        // null views if this ran later.
        ButterKnife.bind(this);
        SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isFirstReleaseDialog", false);
        initRecyclerView();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZimDynamicListActivity_yueduiwangluo.this, ZimHomeActivity_yueduiwangluo.class));
                finish();
            }
        });

        tvAddDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On return from this screen onResume runs again and reloads the list.
                Intent intent = new Intent(ZimDynamicListActivity_yueduiwangluo.this, ZimReleaseDynamicActivity_yueduiwangluo.class);

                startActivity(intent);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list reflects posts
        // added on the release screen.
        loadDynamicList();
        firstReleaseDialog = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isFirstReleaseDialog", false);
        if (firstReleaseDialog) {
            // The flag is cleared before the dialog is shown, so each setting of the flag yields
            // at most one dialog.
            SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isFirstReleaseDialog", false);
            showFirstReleaseDialog();
        }

    }
}
