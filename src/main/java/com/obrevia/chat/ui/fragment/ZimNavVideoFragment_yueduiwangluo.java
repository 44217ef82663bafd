/*
 * Shows a two-column grid of anchors fetched from the server, with pull-to-refresh, and lets the
 * user open an anchor's detail page or start a video call. onCreateView binds the views, attaches
 * the adapter to girlList and loads a page. Each reply replaces the list contents on the UI
 * thread. Tapping the call button runs checkBalanceAndStart, which reads the stored coin balance
 * and the sender's profile and builds a ZimEventBean. If the balance is enough, it asks the server
 * for the anchor's online state, and OnlineStateCallback and ShowCallRunnable finish the launch.
 */
package com.obrevia.chat.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.config.RecyclerViewBugGridLayoutManager;
import com.obrevia.chat.model.entity.ZimEventBean;
import com.obrevia.chat.ui.activity.ZimRealAnchorDetailActivity_yueduiwangluo;
import com.obrevia.chat.ui.adapter.ZimVideoListAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimGirlBean;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimNavVideoFragment_yueduiwangluo extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.videoRecycler)
    protected RecyclerView videoRecycler;

    /**
     * Holds the most recently parsed page; each reply replaces it, and its items are then copied
     * into girlList.
     */
    private List<ZimGirlBean> fetchedGirls = new ArrayList<>();
    /**
     * The backing list shared with videoAdapter. Change it in place with clear and addAll, because
     * reassigning it would leave the adapter holding the old instance.
     */
    private List<ZimGirlBean> girlList = new ArrayList<>();

    private ZimVideoListAdapter videoAdapter;

    /**
     * Starts at 1 and nothing in this class changes it, so the first load and every refresh fetch
     * page 1.
     */
    private int pageNumber = 1;

    /**
     * Only the anchor's user id is sent. The bean and display details travel inside the
     * OnlineStateCallback and are used once the reply arrives.
     */
    private void checkOnlineAndSend(long userid, ZimEventBean bean, Boolean isVideo, final String friendid, final String name, final String photoUrl) {
        HashMap map = new HashMap<>();
        map.put("userid", userid + "");
        HttpClient.getInstance().post2("https://server.example/chatserver//" + "api/anchor/online/state", map, new OnlineStateCallback(this, isVideo, name, friendid, photoUrl, bean));
    }

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound views. Any exception is
     * printed and swallowed, so the fragment still shows even if setup stops partway.
     */
    private void setupRecycler(){
        try {
            refreshLayout.setColorSchemeResources(R.color.font_orange_color);
            refreshLayout.setOnRefreshListener(this);

            RecyclerViewBugGridLayoutManager gridLayoutManager = new RecyclerViewBugGridLayoutManager(getContext(), 2);
            videoRecycler.setLayoutManager(gridLayoutManager);
            videoAdapter = new ZimVideoListAdapter(girlList, getActivity());
            videoRecycler.setAdapter(videoAdapter);

            videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // The call button always asks for a video call for the tapped anchor.
                        case R.id.ll_queryApp:
                            // call girl
                            checkBalanceAndStart(true, girlList.get(position).getUserid(), girlList.get(position).getPhotoUrl(), girlList.get(position).getName());
                            break;
                        case R.id.iv_url: {
                            // show girl anchor detail
                            Intent intent = new Intent(getActivity(), ZimRealAnchorDetailActivity_yueduiwangluo.class);
                            // The user id is passed as a string.
                            intent.putExtra("userid",  girlList.get(position).getUserid()+"");
                            intent.putExtra("anchorType", girlList.get(position).getAnchorType());
                            intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
                            // showDistance is true only for positions 0 through 29.
                            intent.putExtra("showDistance", position <30);
                            startActivity(intent);
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sender fields are filled before the balance check, so an early return simply discards
     * the bean. Video needs at least 500 coins and voice at least 300; for example, a balance of
     * 400 is refused for video but accepted for voice.
     */
    private void checkBalanceAndStart(Boolean isVideo, long anchorUserId, final String photoUrl, final String name){
        int balance = SharedPrefsUtil.getInt3(this.getContext(), "coin", 0);
        String sender = SharedPrefsUtil.getString2(this.getContext(), "userid", "");
        String senderName = SharedPrefsUtil.getString2(this.getContext(), "userName", "");
        String senderPhoto = SharedPrefsUtil.getString2(getContext(), "photoUrl" ,"");

        final String friendid = anchorUserId +"";

        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(sender);
        bean.setSenderName(senderName);
        bean.setSenderPhoto(senderPhoto);
        if (isVideo){
            bean.setType("视频");
            if (balance <500){
                Toast.makeText(ZimChatApplication.getInstance(), "您的余额不足",Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            bean.setType("语音");
            if (balance < 300){
                Toast.makeText(ZimChatApplication.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        bean.setContent("");
        bean.setFriendid(friendid);
        checkOnlineAndSend(anchorUserId, bean, isVideo, friendid, name, photoUrl);

    }

    /**
     * Only the false path does anything. It hides the spinner at once, before the reload finishes,
     * and then reloads.
     */
    private void refresh(boolean recursive){
        if (!recursive) {
            refreshLayout.setRefreshing(false);
            loadVideoList();
        }
    }

    @Override
    public void onRefresh() {
        refresh(false);
    }

    /**
     * Sends the page number and the stored user id; if no id is stored, an empty string is sent.
     */
    public void loadVideoList(){
        HashMap map = new HashMap<>();
        map.put("page", pageNumber +"");
        String userid = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        map.put("userid", userid);

        HttpClient.getInstance().post2("https://server.example/chatserver//"+"api/anchor/video/list", map, new StringCallback() {
            @Override
            public void onError(String s) {
                Log.d("exception", s);
            }

            @Override
            public void onSuccess(String s) {
                if ((s != null) && (s.length()>0)){
                    if (JsonUtils.isJson(s)){
                        JSONObject jsonObject = JSON.parseObject(s);
                        // A reply without a data field leaves the current list untouched.
                        if (jsonObject.getString("data") != null){
                            // If the fragment is detached, the reply is dropped before anything is
                            // cleared.
                            final FragmentActivity activity = ZimNavVideoFragment_yueduiwangluo.this.getActivity();
                            if (activity == null) {
                                return;
                            }
                            // Both lists are emptied and the adapter is notified here, before the
                            // UI-thread runnable adds the new page, so the grid is briefly empty.
                            fetchedGirls.clear();
                            girlList.clear();
                            videoAdapter.notifyDataSetChanged();
                            fetchedGirls = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each item is stamped with its index in the page; for
                                    // example, the third item gets 2.
                                    for (int index=0; index<fetchedGirls.size(); index++){
                                        fetchedGirls.get(index).setPosition(index);
                                    }
                                    girlList.addAll(fetchedGirls);
                                    videoAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_video_yueduiwangluo, container, false);
        // Binding must come before setupRecycler, and setupRecycler before loadVideoList, because
        // the reply handler uses videoAdapter.
        ButterKnife.bind(this, view);
        setupRecycler();
        loadVideoList();
        return view;
    }

}
