/*
 * Shows one place's name, description and cover image above a list of items fetched for that
 * place, and lets the user collect or uncollect items. loadPlaceInfo reads the name and
 * description from the launching intent and keeps the name in serialName, which loadPlaces then
 * posts to the server; onCreate runs it before onResume starts loadPlaces. Each fetched item is
 * given a random count, up to six photos and its collected state, and several values are written
 * to SharedPrefs keyed by item id. Collecting writes a placeCollect_ flag and an entry in the JSON
 * list under collectPlaceList, which saveCollectedPlace and removeCollectedPlace rewrite as a
 * whole.
 */
package com.obrevia.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.ui.adapter.ZimChatPlaceListAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimChatPlaceEntity;
import com.obrevia.chat.ui.entity.ZimChatPlaceListEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ZimChatPlaceDetailActivity_yueduiwangluo extends AppCompatActivity{

    /**
     * Injected by ButterKnife.bind in onCreate; loadPlaceInfo and initRecommendList use these
     * views, so both run after the bind.
     */
    @BindView(R.id.ivPlaceBg)
    ImageView ivPlaceBg;
    @BindView(R.id.tvPlaceInfo)
    TextView tvPlaceInfo;
    @BindView(R.id.tvPlaceDec)
    TextView tvPlaceDec;
    @BindView(R.id.recommendRecycler)
    RecyclerView recommendRecycler;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    /**
     * Set by loadPlaceInfo from the intent and sent as the request parameter by loadPlaces, so it
     * must be filled before the first onResume.
     */
    private String serialName;
    /**
     * Rows shown by the item list; cleared and refilled on each successful load, and item clicks
     * index into it by position.
     */
    private List<ZimChatPlaceListEntity> places = new ArrayList<>();
    private ZimChatPlaceListAdapter adapter;
    //判断是否收藏了这个约地
    private boolean collected = false;
    /**
     * This list is cleared for each item, so every item's saved list holds only its own entries.
     */
    private List<String> viewList = new ArrayList<>();

    /**
     * Reads the stored collect list, drops every entry whose serialid equals itemid, and writes
     * the rest back. An itemid of 0 or nothing stored leaves storage untouched. Example: stored
     * ids 5, 7, 5 with itemid 5 leave only 7.
     */
    public void removeCollectedPlace(long itemid){

        String collectData = SharedPrefsUtil.getString(this,"collectPlaceList","");

        if(itemid != 0&&!TextUtils.isEmpty(collectData)){
            List<ZimChatPlaceEntity> entities = JSON.parseArray(collectData,ZimChatPlaceEntity.class);
            // The iterator's remove is used because removing from the list inside a for-each loop
            // would throw ConcurrentModificationException.
            Iterator<ZimChatPlaceEntity> ite = entities.iterator();
            while (ite.hasNext()){
                ZimChatPlaceEntity f = ite.next();
                if(f.getSerialid() ==itemid ){
                    ite.remove();
                }
            }
            SharedPrefsUtil.putString(this,"collectPlaceList", JSON.toJSONString(entities));
        }

    }

    public void loadPlaceInfo(){

        Intent intent = getIntent();
        // Fills serialName, which loadPlaces later sends; a missing extra leaves it null.
        serialName = intent.getStringExtra("serialName");
        String serialDescr = intent.getStringExtra("serialDescr");
        // The cover URL is looked up in SharedPrefs under placeImage plus the place name rather
        // than taken from the intent.
        Glide.with(this)
                .load(SharedPrefsUtil.getString(this,"placeImage"+serialName,""))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivPlaceBg);
        tvPlaceInfo.setText(serialName);
        // The six leading spaces indent the first line of the description.
        tvPlaceDec.setText("      "+serialDescr);
    }

    /**
     * Appends the entry to the stored collect list, starting a new list when nothing is stored. It
     * does not check for an entry with the same serialid, and removeCollectedPlace later deletes
     * every match.
     */
    public void saveCollectedPlace(ZimChatPlaceEntity entity){

        String collectData = SharedPrefsUtil.getString(this,"collectPlaceList","");
        List<ZimChatPlaceEntity> entities = null;
        if(!TextUtils.isEmpty(collectData)){
            entities = JSON.parseArray(collectData,ZimChatPlaceEntity.class);
            entities.add(entity);
        }else{
            entities = new ArrayList<>();
            entities.add(entity);
        }
        SharedPrefsUtil.putString(this,"collectPlaceList",JSON.toJSONString(entities));
    }
    public void initRecommendList(){

        recommendRecycler.setLayoutManager(new LinearLayoutManager(this));
        recommendRecycler.setNestedScrollingEnabled(false);
        adapter = new ZimChatPlaceListAdapter(places);
        recommendRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // Tapping an item's image opens the description screen with the item id, the
                    // whole entry and the photo array built in loadPlaces.
                    case R.id.ivPlaceBg:
                        Intent intent = new Intent(getApplicationContext(), ZimPlaceDescActivity_yueduiwangluo.class);
                        intent.putExtra("itemid",places.get(position).getItemid());
                        intent.putExtra("entity", (Serializable) places.get(position));
                        intent.putExtra("buty",places.get(position).getButy());
                        startActivity(intent);
                        break;
                    case R.id.ivWantLikePlace:
                        // The direction of the toggle follows this item's isMe; collected only
                        // records the last tap.
                        if(places.get(position).isMe()){
                            // The placeCollect_ flag written in both branches is what loadPlaces
                            // reads back to restore isMe, so the collected state survives a
                            // reload. The imNum change lives only in this list until the next
                            // fetch replaces it.
                            places.get(position).setMe(false);
                            places.get(position).setImNum(places.get(position).getImNum() +1);
                            SharedPrefsUtil.putBoolean(getApplicationContext(),"placeCollect_"+places.get(position).getItemid(),false);
                            removeCollectedPlace(places.get(position).getItemid());
                            collected = false;
                        }else{
                            places.get(position).setMe(true);
                            places.get(position).setImNum(places.get(position).getImNum() -1);
                            SharedPrefsUtil.putBoolean(getApplicationContext(),"placeCollect_"+places.get(position).getItemid(),true);
                            // Only name, id and photo are copied into the stored entry; the
                            // serialid set here is the value removeCollectedPlace matches against.
                            ZimChatPlaceEntity entity = new ZimChatPlaceEntity();
                            entity.setSerialName(places.get(position).getItemName());
                            entity.setSerialid(places.get(position).getItemid());
                            entity.setPhoto(places.get(position).getPhoto());
                            saveCollectedPlace(entity);
                            collected = true;
                        }
                        // A full refresh redraws the tapped row with its new state and count.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

    }

    public void loadPlaces(){

        // Posts the place name. The reply is applied only if it is non-empty, valid JSON, and has
        // code 0 and a data field.
        HashMap<String , String > requestParams = new HashMap<>();
        requestParams.put("serialName",serialName);
        HttpClient.getInstance().post2("https://api.example/chatserver//api/item/list", requestParams, new StringCallback() {

            @Override
            public void onSuccess(String result) {
                if(result != null && result.length() > 0) {
                    if(JsonUtils.isJson(result)){
                        final JSONObject resultObj = JSON.parseObject(result);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(resultObj.getInteger("code") == 0 && resultObj.getString("data") != null){
                                    places.clear();
                                    // This code already runs on the UI thread, so
                                    // Activity.runOnUiThread executes this Runnable at once, right
                                    // after places.clear.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<ZimChatPlaceListEntity> itemList = JSON.parseArray(resultObj.getString("data"), ZimChatPlaceListEntity.class);
                                            for(int i = 0 ; i<itemList.size();i++){
                                                // Each item gets a new random value from 0 to 499 on
                                                // every load, so it changes each time the screen
                                                // resumes.
                                                itemList.get(i).setPlaceNum(new Random().nextInt(500));
                                                List<String> photos = ChatState.getPhotoViewList();
                                                String[] photo = new String[6];
                                                // photo and viewList both take the first six entries
                                                // (the anchor photos saved at start; fewer leave
                                                // slots empty).
                                                viewList.clear();
                                                // Items at or past the photo list's length get no
                                                // photos. Example: with four stored photos, items 0
                                                // to 3 get photo[0..3] with slots 4 and 5 null, and
                                                // item 4 onward gets six nulls and an empty saved
                                                // list.
                                                for(int a=0;a<6 && a<photos.size() && i<photos.size();a++){
                                                    photo[a] = photos.get(a);
                                                    viewList.add(photos.get(a));
                                                }
                                                // Saves, under VIEWSETLIST plus the item id, a JSON
                                                // array of the same photos that were put into photo.
                                                SharedPrefsUtil.putString(ZimChatApplication.getInstance(),"VIEWSETLIST" + itemList.get(i).getItemid(), JSON.toJSONString(viewList));
                                                itemList.get(i).setButy(photo);

                                                // Restores the collected state from the flag the
                                                // click handler writes; an item that was never
                                                // toggled reads false.
                                                if(SharedPrefsUtil.getBoolean2(getApplicationContext(),"placeCollect_"+itemList.get(i).getItemid(),false)){
                                                    itemList.get(i).setMe(true);
                                                }else{
                                                    itemList.get(i).setMe(false);
                                                }
                                                // Skips preloading the item image into Glide's cache
                                                // once this activity is finishing or destroyed.
                                                if(!isActivityGone(ZimChatPlaceDetailActivity_yueduiwangluo.this)){
                                                    Glide.with(getApplicationContext()).load(itemList.get(i).getPhoto()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                                                }
                                                // Stores the item's photo URL under chatPlaceDetail
                                                // plus its id.
                                                SharedPrefsUtil.putString(getApplicationContext(),"chatPlaceDetail"+itemList.get(i).getItemid(),itemList.get(i).getPhoto());
                                            }
                                            // Items are added only after their fields and stored
                                            // values are set, then the whole list is redrawn.
                                            places.addAll(itemList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                                }
                            }
                        });
                    }
                }
            }
            @Override
            public void onError(String reason) {

            }
        });

    }

    /**
     * Returns true for a null activity, one that is finishing, or, on API 17 and above, one
     * already destroyed. isDestroyed does not exist below API 17, so older devices get only the
     * first two checks.
     */
    public boolean isActivityGone(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_chat_place_detail_yueduiwangluo);
        ButterKnife.bind(this);
        loadPlaceInfo();
        initRecommendList();
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the description screen fetches the items again
        // and rereads their stored state.
        loadPlaces();
    }
}
