/*
 * Shows a list of wanted places, for the user or, when the "anchor" extra is set, for an anchor
 * profile, and opens a place detail screen when an item child is tapped. onCreate fills placeList
 * in one of two ways. If a saved JSON list exists for this user id, it is used. Otherwise an
 * optional saved anchor pick is combined with a network list of recommendations, and the result is
 * saved back so later visits skip the request. The adapter holds the same placeList object, so
 * later changes mutate it in place. For non-anchors, onResume replaces the list with the stored
 * collection.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.config.RecyclerViewBugLayoutManager;
import com.obrevia.chat.ui.adapter.ZimChatPlaceFragmentAdapter_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimChatPlaceEntity;
import com.obrevia.chat.ui.entity.ZimChatPlaceListEntity;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ZimMyWantActivity_yueduiwangluo extends AppCompatActivity  {




    @BindView(R.id.my_want) TextView myWant;
    @BindView(R.id.wantRecycler) RecyclerView wantRecycler;
    @BindView(R.id.ivLeft) ImageView ivLeft;


    private ZimChatPlaceFragmentAdapter_yueduiwangluo adapter;
    /**
     * Suffix of the "wanted" and "AnchorWant" preference keys, so each user id has its own saved
     * list; it is 0 when the "id" extra is missing.
     */
    private long userId;
    /**
     * Chooses the title text and, when false, makes onResume reload the stored collection over
     * whatever onCreate loaded.
     */
    private boolean isAnchor;
    /**
     * Shared with the adapter by reference once initRecycler runs, which is why later updates use
     * clear and addAll instead of reassigning it.
     */
    private List<ZimChatPlaceEntity> placeList = new ArrayList<>();
    /**
     * Pool of recommendations; each tap sends one random entry from it, and taps are refused with
     * a toast while it is empty.
     */
    private List<ZimChatPlaceListEntity> recommendList = new ArrayList<>();
    private List<ZimChatPlaceListEntity> selectedList = new ArrayList<>(); //entries of recommendList added to placeList
    /**
     * Upper bound on how many leading recommendation indices are considered when filling
     * placeList; with the default 0 nothing is added.
     */
    private int randomLimit;
    private View emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_want_yueduiwangluo);
        ButterKnife.bind(this);

        ChatUtils.setTransparentStatusBar(this);
        //Set empty view
        emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_layout_yueduiwangluo,null,false);

        Intent intent = getIntent();
        isAnchor = intent.getBooleanExtra("anchor",false);
        userId = intent.getLongExtra("id",0);
        randomLimit = intent.getIntExtra("ran",0);

        if(isAnchor) myWant.setText(getString(R.string.she_want));
        else myWant.setText(getString(R.string.my_want));

        String wantedJson = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"wanted"+userId,"");
        // The length check treats an empty JSON array as not saved: "[]" has length 2, so it falls
        // through to the first-entry branch and a fresh request.
        if(!TextUtils.isEmpty(wantedJson) && wantedJson.length()>2){
            placeList = JSON.parseArray(wantedJson,ZimChatPlaceEntity.class);
            String recommendJson = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"recommendList","");
            recommendList = JSON.parseArray(recommendJson,ZimChatPlaceListEntity.class);
        }else{                  //如果是第一次进入要见的page
            // A saved anchor pick goes to index 0 before the request, so the request's name check
            // against placeList.get(0) keeps it from being added twice.
            String anchorWantJson = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"AnchorWant"+userId,"");
            if(!TextUtils.isEmpty(anchorWantJson)) {
                ZimChatPlaceListEntity entity = JSON.parseObject(anchorWantJson, ZimChatPlaceListEntity.class);
                ZimChatPlaceEntity entity1 = new ZimChatPlaceEntity();
                entity1.setSerialName(entity.getSerialName());
                entity1.setSerialid(entity.getItemid());
                entity1.setPhoto(entity.getPhoto());
                placeList.add(0, entity1);
                loadRecommendList();
            }else loadRecommendList();//网络请求推荐列表
        }

        // initRecycler must run before the listener below and before onResume, since both use
        // adapter, which is null until then.
        initBackButton();
        initRecycler();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(placeList.size()>0 && recommendList.size()>0 && recommendList !=null && placeList.get(position) !=null){
                    Intent intent = new Intent(ZimMyWantActivity_yueduiwangluo.this, ZimPlaceDescActivity_yueduiwangluo.class);
                    intent.putExtra("itemid",placeList.get(position).getSerialid());
                    // The detail screen gets the tapped item's id but a random recommendation as
                    // its entity: with five recommendations, nextInt(5) picks an index from 0 to 4
                    // whatever the position.
                    intent.putExtra("entity",recommendList.get(new Random().nextInt(recommendList.size())));
                    startActivity(intent);
                }else{
                    Toast.makeText(ZimMyWantActivity_yueduiwangluo.this,"請稍等",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so for non-anchors the stored collection replaces what
        // onCreate loaded.
        loadCollectedPlaces();
    }

    public void initBackButton() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadRecommendList(){

        HashMap<String,String> params = new HashMap<>();
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/item/list", params, new StringCallback(){

            @Override
            public void onSuccess(final String response) {
                // Empty or non-JSON responses are dropped without notice, leaving placeList
                // unchanged.
                if(response==null || response.length()<=0 || !JsonUtils.isJson(response)) return;
                final JSONObject jsonObject =  JSON.parseObject(response);

                // List changes and preference writes are posted to the UI thread, where the
                // adapter reads placeList.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(jsonObject.getInteger("code")==0 && jsonObject.getString("data")!=null){
                            ChatState.getPhotoViewList();
                            List<ZimChatPlaceListEntity> tempList = JSON.parseArray(jsonObject.getString("data"),ZimChatPlaceListEntity.class);

                            //add 6 fake place num
                            for (int i = 0; i < 6 && i < tempList.size(); i++) {
                                // nextInt(500) gives a count from 0 to 499.
                                int placeNum = new Random().nextInt(500);
                                tempList.get(i).setPlaceNum(placeNum);
                            }

                            recommendList.addAll(tempList);

                            // Example: randomLimit 3 with ten recommendations checks indices 0, 1
                            // and 2; if index 1 matches the first entry's name, it is skipped but
                            // still counts, so two entries are added.
                            for(int i=0;i<recommendList.size();i++){
                                if(i>=randomLimit) break;
                                if(!placeList.isEmpty() && recommendList.get(i).getSerialName().equals(placeList.get(0).getSerialName())) continue;
                                ZimChatPlaceEntity entity1 = new ZimChatPlaceEntity();
                                entity1.setSerialName(recommendList.get(i).getSerialName());
                                entity1.setSerialid(recommendList.get(i).getItemid());
                                entity1.setPhoto(recommendList.get(i).getPhoto());
                                placeList.add(entity1);
                                selectedList.add(recommendList.get(i));
                            }
                            // Only the selected entries are stored under "recommendList", so the
                            // next onCreate reloads this subset as recommendList. Saving "wanted"
                            // plus the user id makes that visit take the saved-list branch.
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(),"recommendList", JSON.toJSONString(selectedList));
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(),"wanted"+userId,JSON.toJSONString(placeList));
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                Log.d("exception",error);
            }
        });

    }

    public void initRecycler() {
        wantRecycler.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        adapter = new ZimChatPlaceFragmentAdapter_yueduiwangluo(placeList,false);
        wantRecycler.setAdapter(adapter);
    }

    public void loadCollectedPlaces() {
        if(!isAnchor){                                                                  //非主播: 重新读取收藏列表
            placeList.clear();
            String str = SharedPrefsUtil.getString2(this,"collectPlaceList","");
            if(!TextUtils.isEmpty(str)){
                List<ZimChatPlaceEntity> entities = JSON.parseArray(str,ZimChatPlaceEntity.class);
                placeList.addAll(entities);
            }else{
                // With nothing stored, the list stays cleared and the empty view shows.
                // notifyDataSetChanged runs in both branches so cleared rows disappear.
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
