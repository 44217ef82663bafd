/*
 * Shows videos three at a time in a child container, choosing the source list from the user's
 * stored coin balance. When the view is created, loadVideos calls one of two endpoints with an
 * empty parameter map. Either callback fills selectBeans from the response's "data" array, then on
 * the UI thread places a container fragment built from the first group into fl_container. The
 * change-user button later swaps in the next group, using the groupCount and groupIndex that both
 * loaders and onClick share. Clicks do nothing until a load has set groupCount above 1.
 */
package com.obrevia.chat.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.ZimVideo;
import com.obrevia.chat.model.entity.ZimVideoSelectBean;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.RoundedCornerTransformation;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ZimNavSelectChatFragment_yueduiwangluo extends Fragment {


    private Activity activity;

    /**
     * These are the beans handed to the current container fragment; any not yet assigned stay
     * null, so a first load of one bean passes null as the second and third.
     */
    private ZimVideoSelectBean firstBean = null;
    private ZimVideoSelectBean secondBean = null;
    private ZimVideoSelectBean thirdBean = null;


    /**
     * Counts full groups of three, with lists of one or two counted as one group; for seven beans
     * it is 2, and the seventh bean is left out of every group until a shuffle moves it forward.
     */
    private int groupCount = 0;
    /**
     * loadSelectList replaces this list outright, while loadAllVideos clears it and refills it in
     * place.
     */
    private List<ZimVideoSelectBean> selectBeans = new ArrayList<>();
    private List<ZimVideo> videos = new ArrayList<>();
    /**
     * Points to the group the next click shows; it starts at 1 because the loader already shows
     * group 0, and neither loader resets it.
     */
    private int groupIndex = 1;

    @OnClick({R.id.btn_change_user})
    public void onClick(View v) {

        // Show the next group of three videos, reshuffling after the last group
        if (groupCount <= 1) return;

        // Keeps the index math in range when a reload has shrunk groupCount below an index left
        // over from an earlier list.
        if (groupIndex >= groupCount) {
            return;
        }

        // Group n occupies indices 3n to 3n+2; with seven beans and groupIndex 1 this picks
        // indices 3, 4 and 5.
        firstBean = selectBeans.get(groupIndex*3);
        secondBean = selectBeans.get(groupIndex*3+1);
        thirdBean = selectBeans.get(groupIndex*3+2);

        ZimVideoContainerFragment_yueduiwangluo zimVideoContainerFragment = ZimVideoContainerFragment_yueduiwangluo.newInstance(firstBean, secondBean, thirdBean);
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_container, zimVideoContainerFragment);

        // A plain commit throws if the fragment's state was already saved; the loaders use
        // commitAllowingStateLoss instead.
        beginTransaction.commit();

        groupIndex++;
        // After the last group the cycle restarts at 0 on a freshly shuffled list, so with
        // groupCount 2 the clicks show group 1, then group 0 of the new order, then group 1 of it.
        if(groupIndex == groupCount)
        {
            groupIndex = 0;
            Collections.shuffle(selectBeans);
        }
    }


    public ZimNavSelectChatFragment_yueduiwangluo() {

    }

    public static ZimNavSelectChatFragment_yueduiwangluo newInstance() {
        ZimNavSelectChatFragment_yueduiwangluo fragment = new ZimNavSelectChatFragment_yueduiwangluo();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held for runOnUiThread in the network callbacks, which need an Activity to reach the UI
        // thread.
        this.activity = getActivity();
        new RoundedCornerTransformation(getContext(),
                RoundedCornerTransformation.dp2px(getContext(), 5.0F));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_nav_select_chat_yueduiwangluo, container, false);
        ButterKnife.bind(this, rootView);

        // Runs on every view creation, so a recreated view fetches its list again.
        loadVideos();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadSelectList() {
        HashMap<String, String> map = new HashMap<>();

        HttpClient.getInstance().post2("https://chat.example/chatserver//api/video/select/list",
                map, new StringCallback() {
                    @Override
                    public void onError(String error) {
                        Log.d("exception", error);
                    }

                    @Override
                    public void onSuccess(final String response) {
                        // A null, empty or non-JSON response, or one without "data", leaves
                        // selectBeans as it was, and the UI step below still runs on that earlier
                        // list.
                        if (response != null && response.length() > 0) {
                            if (JsonUtils.isJson(response)) {
                                JSONObject jsonObject = JSON.parseObject(response);
                                if (jsonObject.getString("data") != null) {
                                    selectBeans = JSON.parseArray(jsonObject.getString("data"), ZimVideoSelectBean.class);

                                }
                            }
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // isAdded is checked because the response may arrive after the
                                // fragment is detached, when its child fragment manager cannot be
                                // used.
                                if (selectBeans != null && selectBeans.size() > 0 && isAdded()) {

                                    // Integer division gives 0 for sizes 1 and 2, so those
                                    // branches force one group, and bean slots beyond the list's
                                    // size keep their earlier values.
                                    groupCount = selectBeans.size() / 3;
                                    if (selectBeans.size() == 1) {
                                        firstBean = selectBeans.get(0);
                                        groupCount = 1;
                                    } else if (selectBeans.size() == 2) {
                                        firstBean = selectBeans.get(0);
                                        secondBean = selectBeans.get(1);
                                        groupCount = 1;

                                    } else {
                                        firstBean = selectBeans.get(0);
                                        secondBean = selectBeans.get(1);
                                        thirdBean = selectBeans.get(2);
                                    }


                                    ZimVideoContainerFragment_yueduiwangluo zimVideoContainerFragment = ZimVideoContainerFragment_yueduiwangluo.newInstance(firstBean, secondBean, thirdBean);
                                    FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                                    beginTransaction.replace(R.id.fl_container, zimVideoContainerFragment);
                                    // Lets the commit go through even if the response lands after
                                    // the state was saved, at the cost of this change being lost
                                    // on restore.
                                    beginTransaction.commitAllowingStateLoss();
                                }


                            }
                        });

                    }
                });
    }

    private void loadAllVideos() {
        HashMap<String, String> map = new HashMap<>();

        HttpClient.getInstance().post2("https://chat.example/chatserver//api/all/video/list",
                map, new StringCallback() {
                    @Override
                    public void onError(String error) {
                        Log.d("exception", error);
                    }

                    @Override
                    public void onSuccess(final String response) {
                        if (response != null && response.length() > 0) {
                            if (JsonUtils.isJson(response)) {
                                JSONObject jsonObject = JSON.parseObject(response);
                                if (jsonObject.getString("data") != null) {
                                    videos = JSON.parseArray(jsonObject.getString("data"), ZimVideo.class);
                                    // Cleared before refilling so repeated loads do not append the
                                    // same videos again; the refill happens only when "data" is
                                    // present.
                                    selectBeans.clear();
                                    if(videos.size() > 0) {
                                        for(ZimVideo v: videos) {
                                            // Only the video id, user id and URL are copied into
                                            // the bean that the container fragment receives.
                                            ZimVideoSelectBean m = new ZimVideoSelectBean();
                                            m.setVideoId(v.getVideoid());
                                            m.setUserid(v.getUserid());
                                            m.setVideoUrl(v.getVideoUrl());
                                            selectBeans.add(m);
                                        }
                                        // Shuffled so the first group shown differs from one load
                                        // to the next.
                                        Collections.shuffle(selectBeans);
                                    }
                                }
                            }
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (selectBeans != null && selectBeans.size() > 0 && isAdded()) {

                                    groupCount = selectBeans.size() / 3;
                                    if (selectBeans.size() == 1) {
                                        firstBean = selectBeans.get(0);
                                        groupCount = 1;
                                    } else if (selectBeans.size() == 2) {
                                        firstBean = selectBeans.get(0);
                                        secondBean = selectBeans.get(1);
                                        groupCount = 1;

                                    } else {
                                        firstBean = selectBeans.get(0);
                                        secondBean = selectBeans.get(1);
                                        thirdBean = selectBeans.get(2);
                                    }


                                    ZimVideoContainerFragment_yueduiwangluo zimVideoContainerFragment = ZimVideoContainerFragment_yueduiwangluo.newInstance(firstBean, secondBean, thirdBean);
                                    FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                                    beginTransaction.replace(R.id.fl_container, zimVideoContainerFragment);
                                    beginTransaction.commitAllowingStateLoss();
                                }


                            }
                        });

                    }
                });
    }

    // Users with fewer than 500 coins get the selection list, others all videos
    private void loadVideos()
    {
        int coin = SharedPrefsUtil.getInt3(getContext(), "coin", 0);
        // A stored balance of 499 takes the selection list, while 500 or more fetches every video.
        if(coin < 500) {
            loadSelectList();
        } else {
            loadAllVideos();
        }

    }
}
