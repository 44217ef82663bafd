/*
 * Shows a paged list of appointment entries fetched from a server, with pull-to-refresh and
 * load-more. Each entry is filled with details cached in SharedPreferences under keys built from
 * its name and createTime; random details are generated and stored the first time an entry is
 * seen. A one-shot location fix starts a background thread that runs a POI search near the user
 * for each entry not yet processed and stores a place title as its address. The static peopleList
 * and peopleAdapter are shared with MyReceiver, which merges broadcast lists into the same list.
 * Item clicks record a one-time response or open detail screens.
 */
package com.obrevia.chat.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.event.Token;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimChatPeopleDetailActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimRealAnchorDetailActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimReleaseDateActivity_yueduiwangluo;
import com.obrevia.chat.ui.adapter.ZimChatPeopleFragmentAdapter_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.RandomUtil;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.TimeUtils;
import com.obrevia.chat.utils.permission.LocationPermissionChecker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh/load-more listener and also implements TypeSelectListener.
 */
public class ZimChatPeopleFragment_yueduiwangluo extends Fragment implements ZimNavAppointFragment_yueduiwangluo.TypeSelectListener, OnRefreshLoadMoreListener {

    @BindView(R.id.appointRecycler)
    RecyclerView appointRecycler;

    /**
     * Static list that backs the adapter: loadAppointments fills it, MyReceiver appends to or
     * replaces it, and fetchAddresses copies it. Changes only appear on screen after a
     * notifyDataSetChanged call.
     */
    public static List<ZimChatPeopleEntity> peopleList = new ArrayList<>();
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.ivEditMarry)
    ImageView ivEditMarry;
    /**
     * Created in initRecycler around peopleList; the background callbacks call
     * notifyDataSetChanged on it, so initRecycler must run before any of them.
     */
    public static ZimChatPeopleFragmentAdapter_yueduiwangluo peopleAdapter;
    private View rootView;
    @BindView(R.id.img_shield)
    ImageView mImgShield;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvTip)
    TextView tvTip;
    /**
     * 1-based page number: onRefresh resets it to 1 and onLoadMore adds 1 before requesting.
     */
    private int page = 1;
    /**
     * Holds the same entries loadAppointments adds to peopleList and is cleared together with it
     * on refresh.
     */
    private List<ZimChatPeopleEntity> pageList = new ArrayList<>();
    /**
     * Serves two purposes: a random entry is stored as the location text when an entry's search
     * equals the first text, and initLocation copies all of them into addressPool as fallback
     * addresses.
     */
    private String[] defaultSearchTexts = {"随意", "我不挑"," 地点不限","任意地点都可以","求推荐","看双方方便","哪里都可以","都可以","你说了算","走走看"
            ," 地点你来定","随便","到时候再定呗", "我不挑看你啦"," 方便点的地方", "你决定",
            "哪里都想去", "可以商量一下","见面商量","线上聊聊看再定"};

    /**
     * Fallback addresses picked with randomIndex(size), which throws on an empty pool.
     * initLocation must therefore fill it before fillAddress or the loadAppointments success path
     * reads it.
     */
    private List<String> addressPool = new ArrayList<>();

    // 设置是否列表正在定位
    public static boolean locating = false;

    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;

    // 定位参数
    public AMapLocationClientOption locationOption = null;
    // 定位客户端
    public AMapLocationClient locationClient = null;

    /**
     * Only ever set to true inside fetchAddresses.
     */
    private boolean allLocated;

    /**
     * A null fix is ignored and a fix with a nonzero error code is only logged. Only a successful
     * fix (error code 0) passes its latitude and longitude on to fetchAddresses.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    fetchAddresses(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                } else {
                    //定位失败,而且获取不到定位信息
                    Log.d("AmapError","location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    private LocationReceiver locationReceiver;

    /**
     * Runs on the fetchAddresses worker thread because it makes a blocking POI search. It first
     * marks the entry as shown at index finalI, then searches for the entry's search text within
     * 200000 metres (200 km) of the given point. A random POI title becomes the address. If the
     * fragment is detached, the result is null, or it has no POIs, a random addressPool entry is
     * used instead.
     */
    private void fillAddress(List<ZimChatPeopleEntity> people, String search, int finalI, double latitude, double longitude) throws AMapException {

        people.get(finalI).setLocation(search);
        people.get(finalI).setShow(true);
        people.get(finalI).setIndex(finalI);
        poiQuery = new PoiSearch.Query(search, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // At most 20 results come back, so the random pick is an index from 0 to size-1; for
        // example, 7 results give 0..6.
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(0);

        PoiResult result = null;

        // getActivity needs the fragment to be attached; when it is not, result stays null and the
        // pool fallback below is used.
        if (isAdded()) {
            poiSearch = new PoiSearch(getActivity(), poiQuery);
            poiSearch.setBound(new PoiSearch.SearchBound(
                    new LatLonPoint(latitude,
                            longitude),
                    200000));
            result = poiSearch.searchPOI();
        }

        if (result != null) {

            if (result.getPois() != null) {

                if (result.getPois().size() == 0) {
                    people.get(finalI).setAddress(addressPool.get(randomIndex(addressPool.size())));
                } else {
                    people.get(finalI).setAddress(result.getPois().get(randomIndex(result.getPois().size())).getTitle());
                }
            } else {
                people.get(finalI).setAddress(addressPool.get(randomIndex(addressPool.size())));
            }
        } else {
            people.get(finalI).setAddress(addressPool.get(randomIndex(addressPool.size())));
        }
        // Writes under the location_ key only when nothing is stored there yet, so the first
        // address saved sticks. loadAppointments prefers this key over the address key when
        // restoring an entry.
        String searchLocation = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "location_" + people.get(finalI).getName() + "_" + people.get(finalI).getCreateTime(),"");
        if(searchLocation.equals("")) {
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "location_" + people.get(finalI).getName() + "_" + people.get(finalI).getCreateTime(), people.get(finalI).getAddress());
        }
    }

    /**
     * Deduplicates in place and keeps first-seen order; duplicates are judged by the entity's
     * equals and hashCode. It returns the same list instance, so the adapter keeps its reference;
     * for example, [A, B, A] becomes [A, B].
     */
    public static List<ZimChatPeopleEntity> removeDuplicates(List<ZimChatPeopleEntity> list) {
        // 使用LinkedHashSet去重并保持顺序
        Set<ZimChatPeopleEntity> set = new LinkedHashSet<>();
        // 将list中的元素添加到set中
        set.addAll(list);
        // 清空list
        list.clear();
        // 将去重后的元素重新添加到list中
        list.addAll(set);
        return list;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 with showLoadingView true makes the success callback clear both lists before
        // adding, which replaces the content.
        page = 1;
        loadAppointments(page, true);
        // Requests a new location fix, which starts another fetchAddresses pass over the current
        // list.
        initLocation();
        // Ends the refresh animation right away instead of waiting for the network reply.
        swipeRefreshLayout.finishRefresh();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // showLoadingView false makes the new page append to the existing entries.
        page = page + 1;
        loadAppointments(page, false);
        initLocation();
        swipeRefreshLayout.finishLoadMore();
    }

    /**
     * Static, so it reaches only the static list and adapter. The "data" extra is parsed as a JSON
     * list of entries.
     */
    public static class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            List<ZimChatPeopleEntity> entityList = new Gson().fromJson(data, new TypeToken<List<ZimChatPeopleEntity>>() {
            }.getType());
            // While fetchAddresses is running, the incoming entries are appended instead of
            // replacing the list.
            if(!locating) {
                peopleList.clear();
            }
            peopleList.addAll(entityList);
            peopleList = removeDuplicates(peopleList);
            if (peopleAdapter != null) {
                peopleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Read-modify-write of the JSON array stored under ChatListData. The entity is appended on
     * every call; the click handler guards against repeats with the answer_ flag.
     */
    public void saveChatEntity(ZimChatPeopleEntity entity) {

        String chatListString = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "ChatListData","");

        // An empty or missing value starts a new one-element array.
        if(!TextUtils.isEmpty(chatListString)) {
            List<ZimChatPeopleEntity> chatListData = JSON.parseArray(chatListString, ZimChatPeopleEntity.class);
            chatListData.add(entity);
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "ChatListData", JSON.toJSONString(chatListData));
        } else {
            List<ZimChatPeopleEntity> chatListData = new ArrayList<>();
            chatListData.add(entity);
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "ChatListData", JSON.toJSONString(chatListData));
        }
    }

    public void fetchAddresses(double latitude, double longitude) {
        // The thread walks this snapshot so that later changes to peopleList do not affect the
        // loop. The elements are still the same objects, so the setters in fillAddress change the
        // entries on screen.
        List<ZimChatPeopleEntity> people = new ArrayList<>(peopleList);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Tells MyReceiver to append rather than clear; it is cleared again on the UI
                    // thread after the loop.
                    locating = true;
                    String searchLocation = "";
                    for (int i = 0; i < people.size(); i++) {
                        // Sleeps 80 ms before each entry, so 30 entries take at least 2.4 s before
                        // any search time.
                        Thread.sleep(80);
                        final int finalI = i;

                        // The local_ flag is keyed by userid and createTime and is set before the
                        // search. Each entry is therefore processed once across all runs, even if
                        // its search throws.
                        boolean isLocal = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "local_"+people.get(i).getUserid()+"_"+people.get(i).getCreateTime(), false);
                        if(!isLocal) {

                            SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "local_"+people.get(i).getUserid()+"_"+people.get(i).getCreateTime(), true);

                            String search = people.get(i).getSearch();
                            // An entry whose search equals the first default text gets no POI
                            // search; a random default text is stored directly as its location.
                            if (search.equals("随意")) {
                                //随机
                                int nextInt = RandomUtil.randomInt(0, defaultSearchTexts.length - 1);
                                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "location_" + people.get(i).getName() + "_" + people.get(i).getCreateTime(), defaultSearchTexts[nextInt]);

                            } else {
                                try {
                                    fillAddress(people, search, finalI, latitude, longitude);
                                } catch (AMapException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (finalI == people.size()) {
                                allLocated = true;
                            }
                        }
                    }
                    // The adapter must be notified on the main thread, and only while an activity
                    // is still attached.
                    if(isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                locating = false;
                                peopleAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    /**
     * Returns a value from 0 to max-1 and throws when max is 0 or less.
     */
    public int randomIndex(int max) {
        return new Random().nextInt(max);
    }

    public void initLocation() {

        // Copies all the default texts into the pool on each call.
        addressPool.addAll(Arrays.asList(defaultSearchTexts));

        //初始化定位
        if (locationClient != null) {
            // Destroys any earlier client so that only one location request is active.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(ZimChatApplication.getInstance());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        // A single fix, taking the latest result and bypassing the cache, with a 20000 ms network
        // timeout. Each successful fix leads to one fetchAddresses run.
        locationOption.setOnceLocationLatest(true);
        //设置网络请求超时时间
        locationOption.setHttpTimeOut(20000);
        //设置是否开启缓存
        locationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

    }

    /**
     * Posts the page number, a page size of 30 and the channel. When showLoadingView is true, the
     * lists are cleared before the new entries are added; otherwise the new entries are appended.
     */
    public void loadAppointments(int targetPage, boolean showLoadingView) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", targetPage + "");
        map.put("pageSize", "30");
        map.put("channel", ChatState.channelName);

        HttpClient.getInstance().post2("https://cn.service.example/chatserver//api/appointment/list", map, new StringCallback() {
            @Override
            public void onError(String exception) {
                Log.d("exception", exception);
                ChatUtils.showToast(ZimChatApplication.getInstance(), "获取约会列表失败");
            }

            @Override
            public void onSuccess(String response) {

                // Only a non-empty JSON reply with a non-null "data" field is used; anything else
                // is ignored silently.
                if (response != null && response.length() > 0 && JsonUtils.isJson(response)) {
                    JSONObject json = JSON.parseObject(response);
                    String data = json.getString("data");
                    if (data != null) {
                        List<ZimChatPeopleEntity> list = new Gson().fromJson(data, new TypeToken<List<ZimChatPeopleEntity>>() {
                        }.getType());

                        if (showLoadingView) {
                            pageList.clear();
                            peopleList.clear();
                        }
                        if (list.size() > 0) {

                            for (int i = 0; i < list.size(); i++) {
                                // Each entry is copied field by field into a new object, and the
                                // cached or generated details are layered on top.
                                ZimChatPeopleEntity zimChatPeopleEntity = new ZimChatPeopleEntity();

                                zimChatPeopleEntity.setUserid(list.get(i).getUserid());
                                zimChatPeopleEntity.setPhoto(list.get(i).getPhoto());
                                zimChatPeopleEntity.setName(list.get(i).getName());
                                zimChatPeopleEntity.setLabel(list.get(i).getLabel());
                                zimChatPeopleEntity.setAge(list.get(i).getAge());
                                zimChatPeopleEntity.setMaxTax(list.get(i).getMaxTax());
                                zimChatPeopleEntity.setMaxComment(list.get(i).getMaxComment());
                                zimChatPeopleEntity.setMaxLooked(list.get(i).getMaxLooked());
                                zimChatPeopleEntity.setComment(list.get(i).getComment());
                                zimChatPeopleEntity.setLooked(list.get(i).getLooked());
                                zimChatPeopleEntity.setCreateTime(list.get(i).getCreateTime());
                                zimChatPeopleEntity.setTax(list.get(i).getTax());

                                // The presence of the content_ key decides the branch: no content
                                // yet means the entry is new and its details are generated and
                                // stored, otherwise they are restored from the cache.
                                String realmAnchorMsg = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "content_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), "");

                                // Drawn for every entry, but in the cached branch it is used only
                                // as the default when nothing is stored under AA_list.
                                String AA = ChatUtils.randomTreatOption();

                                if(TextUtils.isEmpty(realmAnchorMsg)) {
                                    int nextInt = randomIndex(addressPool.size());
                                    String a = addressPool.get(nextInt);
                                    // randomIndex(7)+1 gives a day count from 1 to 7 for
                                    // TimeUtils.formatTime.
                                    String b = TimeUtils.formatTime(randomIndex(7) + 1);

                                    // 个人数据储存
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "AA_list" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), AA);
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "address" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), a);
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "time" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), b);
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "create_time_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), list.get(i).getCreateTime());
                                    // The age key uses only the name, so every entry with the same
                                    // name shares one stored age.
                                    SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "age" + list.get(i).getName() + "_", list.get(i).getAge());

                                    zimChatPeopleEntity.setAddress(a);
                                    zimChatPeopleEntity.setTime(b);
                                    zimChatPeopleEntity.setCreateTime(list.get(i).getCreateTime());
                                    zimChatPeopleEntity.setAge(list.get(i).getAge());
                                    zimChatPeopleEntity.setForMoney(AA);
                                    zimChatPeopleEntity.setSearch(list.get(i).getSearch());
                                    zimChatPeopleEntity.setTypeName(list.get(i).getTypeName());

                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "typeName_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), list.get(i).getTypeName());
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "search_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), list.get(i).getSearch());

                                    zimChatPeopleEntity.setContent(list.get(i).getContent());
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "content_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), list.get(i).getContent());
                                } else {

                                    // Each restore reads a stored value and falls back to the
                                    // server value or a default when the key is missing.
                                    zimChatPeopleEntity.setCreateTime(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "create_time_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), list.get(i).getCreateTime()));

                                    zimChatPeopleEntity.setTime(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "time" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), TimeUtils.formatTime(randomIndex(7) + 1)));

                                    // 读取缓存里的地址
                                    String address = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "address" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), "");
                                    // An address from fillAddress or fetchAddresses under
                                    // location_ wins over the generated one stored under address.
                                    zimChatPeopleEntity.setAddress(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "location_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(),address));

                                    // The type_ key is only read here, with 0 as the default.
                                    zimChatPeopleEntity.setType(SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(),"type_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), 0));
                                    zimChatPeopleEntity.setCreateTime(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "create_time_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), list.get(i).getCreateTime()));
                                    zimChatPeopleEntity.setAge(SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "age" + list.get(i).getName() + "_", list.get(i).getAge()));
                                    zimChatPeopleEntity.setForMoney(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "AA_list" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), AA));

                                    zimChatPeopleEntity.setTypeName(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "typeName_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), ""));
                                    zimChatPeopleEntity.setSearch(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "search_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), ""));
                                    zimChatPeopleEntity.setContent(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "content_" + list.get(i).getName() + "_" + list.get(i).getCreateTime(), ""));
                                }

                                // Always starts un-clicked; whether the user already responded is
                                // kept in the answer_ preference instead.
                                zimChatPeopleEntity.setBtnClick(false);
                                pageList.add(zimChatPeopleEntity);
                                peopleList.add(zimChatPeopleEntity);
                            }
                        }
                        // The network callback may not run on the main thread, so the refresh is
                        // posted to it and only while attached.
                        if (getActivity() != null && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    peopleAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                    }
                }

            }
        });

    }

    public void initRecycler() {
        // A one-column vertical grid, laid out like a list.
        GridLayoutManager layoutManager = new GridLayoutManager(ZimChatApplication.getInstance(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        appointRecycler.setLayoutManager(layoutManager);
        // Wraps the static peopleList, so any change to that list shows after a notify.
        peopleAdapter = new ZimChatPeopleFragmentAdapter_yueduiwangluo(peopleList);
        appointRecycler.setAdapter(peopleAdapter);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);

        peopleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.btnMyCommissioned) {

                    // The answer_ key joins userid and createTime with no separator; it allows one
                    // response per entry.
                    boolean answer = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "answer_" + peopleList.get(position).getUserid() + peopleList.get(position).getCreateTime(), false);
                    if (!answer) {
                        peopleList.get(position).setBtnClick(true);
                        ChatUtils.showToast(ZimChatApplication.getInstance(), "应约成功, 请耐心等待回复!");
                        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "answer_" + peopleList.get(position).getUserid() + peopleList.get(position).getCreateTime(), true);
                        // Sends a greeting message to the entry's user from the current user, then
                        // stores the entry in the saved chat list.
                        ChatUtils.sendMessage(ZimChatApplication.getInstance(), ChatTexts.getGreeting(), peopleList.get(position).getUserid() + "", ChatUtils.getUserId(ZimChatApplication.getInstance()), true);
                        saveChatEntity(peopleList.get(position));
                        adapter.notifyDataSetChanged();
                    } else {
                        ChatUtils.showToast(ZimChatApplication.getInstance(), " 您已应约过此次约会,不能再次应约");
                    }
                } else if (view.getId() == R.id.llayout) {
                    if (!isAdded()) {
                        return;
                    }
                    Intent detailIntent = new Intent(getActivity(), ZimChatPeopleDetailActivity_yueduiwangluo.class);
                    detailIntent.putExtra("detailList", peopleList.get(position));
                    startActivity(detailIntent);
                } else if (view.getId() == R.id.ivHeadPhoto) {
                    // User ids above 1000000 open one detail screen, which also receives the photo
                    // URL; all others open the other detail screen.
                    if (peopleList.get(position).getUserid() > 1000000) {
                        if (isAdded()) {
                            Intent intent = new Intent(getActivity(), ZimRealAnchorDetailActivity_yueduiwangluo.class);
                            intent.putExtra("userid", peopleList.get(position).getUserid() + "");
                            intent.putExtra("name", peopleList.get(position).getName());
                            intent.putExtra("chatDataDetail", peopleList.get(position).getTime());
                            intent.putExtra("chatDataAddress", peopleList.get(position).getAddress());
                            intent.putExtra("anchorType", "voice");
                            intent.putExtra("chatData", peopleList.get(position));
                            intent.putExtra("photoUrl", peopleList.get(position).getPhoto());
                            startActivity(intent);
                        }
                    } else {

                        if (isAdded()) {
                            Intent intent = new Intent(getActivity(), ZimAnchorDetailActivity_yueduiwangluo.class);
                            intent.putExtra("userid", peopleList.get(position).getUserid() + "");
                            intent.putExtra("name", peopleList.get(position).getName());
                            intent.putExtra("chatDataDetail", peopleList.get(position).getTime());
                            intent.putExtra("chatDataAddress", peopleList.get(position).getAddress());
                            intent.putExtra("chatData", peopleList.get(position));
                            intent.putExtra("anchorType", "voice");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onTypeSelected(int position) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The recycler is built before any loading so that peopleAdapter exists when the callbacks
        // fire.
        rootView = inflater.inflate(R.layout.fragment_chat_people_yueduiwangluo, container, false);
        // Guards against a double registration if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this, rootView);
        initRecycler();
        // The first page is requested in append mode, so it is added to whatever peopleList
        // already holds.
        loadAppointments(1, false);
        initLocation();

        locationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("location.reportsucc");
        // Registered on the application context and not exported, so onDestroyView must unregister
        // it on that same context.
        getActivity().getApplicationContext().registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        String city1 = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"city","附近");

        // The default value stands for no stored city, and then the label is left empty.
        if("附近".equals(city1)) {
            city.setText("");
        } else {
            city.setText(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"city","附近") + "-女");
        }



        ivEditMarry.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ZimReleaseDateActivity_yueduiwangluo.class);
            startActivity(intent);
        });


        // The blurred image is the cover that onGetMessage shows when location permission is
        // missing.
        Glide.with(ZimChatApplication.getInstance())
                .load(R.drawable.ic_date)
                .bitmapTransform(new BlurTransformation(getContext(), 7, 4))
                .into(mImgShield);

        return rootView;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep the receiver from being unregistered twice.
        if (locationReceiver != null) {
            getActivity().getApplicationContext().unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the event subscription and destroys the location client, so no fix can reach
        // fetchAddresses after this point.
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }

    }


    /**
     * Runs on the main thread for each Token event. When the permission.use setting is on (the
     * default), it shows the list or the blurred cover depending on whether location permission is
     * granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Token message) {
        // 根据定位权限切换列表与遮罩的显示
        if ("on".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "permission.use", "on"))) {
            boolean hasLocationPermission = new LocationPermissionChecker().hasLocationPermission(getActivity());
            mImgShield.setVisibility(hasLocationPermission ? View.GONE : View.VISIBLE);
            appointRecycler.setVisibility(hasLocationPermission ? View.VISIBLE : View.GONE);
            ivEditMarry.setVisibility(hasLocationPermission ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Entries whose user is flagged block_ in preferences are removed from the adapter's data
        // each time the fragment resumes.
        if (peopleList.size() > 0 && peopleAdapter != null) {
            // 去除屏蔽的数据
            for (int i = 0; i < peopleList.size(); i++) {
                if (SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "block_" + peopleList.get(i).getUserid(), false)) {
                    peopleAdapter.getData().remove(i);
                    // Steps back after a removal so the element that slid into slot i is also
                    // checked. For example, removing index 2 moves the old index 3 to 2, and i--
                    // followed by i++ revisits 2.
                    i--;
                }
            }
            peopleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner class so it can update the city label; it handles the location.reportsucc action
     * and its "city" extra.
     */
    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent.getAction().equals("location.reportsucc")) {
                String locationValue = intent.getStringExtra("city").trim();
                Log.d("接受", "接受" + locationValue);
                if (locationValue != null) {
                    // An empty city leaves the current label unchanged.
                    if (!locationValue.equals("")) {
                        city.setText(locationValue + "-女");
                    }
                }
            }
        }
    }
}
