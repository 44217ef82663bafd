/*
 * Lists chat places in a RecyclerView inside a swipe-refresh layout. onCreateView binds the views,
 * builds the adapter over placeList through initRecycler, then calls loadPlaces. loadPlaces posts
 * the stored address to the server. On a code-0 reply it replaces placeList with the parsed data,
 * caches the list in shared preferences and refreshes the adapter. Tapping an item's child view
 * opens the place detail screen with that place's name, photo and description.
 */
package com.obrevia.chat.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.activity.ZimChatPlaceDetailActivity_yueduiwangluo;
import com.obrevia.chat.ui.adapter.ZimChatPlaceFragmentAdapter_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimChatPlaceEntity;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimChatPlaceFragment_yueduiwangluo extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private List<ZimChatPlaceEntity> placeList = new ArrayList<>();

    private ZimChatPlaceFragmentAdapter_yueduiwangluo adapter;

    @BindView(R.id.placeRecycler)
    RecyclerView placeRecycler;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Only a false status reaches the layout; passing true leaves the spinner as it is.
     */
    private void setRefreshing(boolean status) {
        if (!status) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Pull-to-refresh only stops the spinner; it does not call loadPlaces again.
     */
    @Override
    public void onRefresh() {
        setRefreshing(false);
    }

    /**
     * True when the activity is null, finishing, or, on API 17 and later, destroyed.
     */
    public boolean isActivityDead(Activity activity) {
        return (activity == null) || (activity.isFinishing()) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public void loadPlaces() {

        // The refresh colour and listener are set here, so they take effect only once loadPlaces
        // has run.
        swipeRefreshLayout.setColorSchemeResources(R.color.font_orange_color);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The saved address is the only request parameter. It is an empty string when none is
        // stored.
        String address = SharedPrefsUtil.getString2(getContext(), "address", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("address", address);


        HttpClient.getInstance().post2("https://server.example/chatserver//api/serial/list", params, new StringCallback() {
            @Override
            public void onError(String msg) {
                Log.d("exception", msg);
            }

            @Override
            public void onSuccess(String responseString) {
                // Empty or non-JSON bodies are ignored. A null activity means the fragment is
                // detached, so the reply is dropped.
                if ((responseString != null && responseString.length() > 0) && JsonUtils.isJson(responseString)) {
                    final JSONObject jsonObject = JSON.parseObject(responseString);
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The list, preferences and adapter are updated on the UI thread, where
                    // RecyclerView adapters must be notified.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only code 0 with a data field replaces the list; any other reply
                            // keeps the current items.
                            if (jsonObject.getInteger("code") == 0 && jsonObject.getString("data") != null) {
                                placeList.clear();
                                List<ZimChatPlaceEntity> list0 = JSON.parseArray(jsonObject.getString("data"), ZimChatPlaceEntity.class);
                                placeList.addAll(list0);
                                // The whole list is saved as JSON under "ChatPlaceList" before the
                                // adapter is told to redraw.
                                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "ChatPlaceList", JSON.toJSONString(placeList));
                                adapter.notifyDataSetChanged();
                                for (int i = 0; i < placeList.size(); i++) {
                                    if (!isActivityDead(getActivity())) {
                                        // Each photo URL is also stored under "placeImage" plus
                                        // the serial name, so a place named Cafe uses the key
                                        // "placeImageCafe". Places that share a name overwrite
                                        // each other, and the last one wins.
                                        SharedPrefsUtil.putString(getContext(), "placeImage" + placeList.get(i).getSerialName(), placeList.get(i).getPhoto());
                                        Glide.with(getContext())
                                                .load(placeList.get(i).getPhoto())
                                                .asBitmap()
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .preload();
                                    }
                                }

                            }
                        }
                    });

                }
            }
        });
    }

    public void initRecycler() {
        placeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ZimChatPlaceFragmentAdapter_yueduiwangluo(placeList, Boolean.TRUE);
        placeRecycler.setAdapter(adapter);
        // The clicked position indexes placeList directly, so it must match the order the adapter
        // shows.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ZimChatPlaceDetailActivity_yueduiwangluo.class);
                intent.putExtra("serialName", placeList.get(position).getSerialName());
                intent.putExtra("serialPhoto", placeList.get(position).getPhoto());
                intent.putExtra("serialDescr", placeList.get(position).getSerialDescr());
                startActivity(intent);
            }
        });

    }

    public ZimChatPlaceFragment_yueduiwangluo() {
        List<ZimChatPlaceEntity> testList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_chat_place_yueduiwangluo, container, false);

        ButterKnife.bind(this, root);

        // The adapter is created before the request, so the reply always has an adapter to notify.
        initRecycler();

        loadPlaces();

        return root;
    }


}
