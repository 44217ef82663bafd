/*
 * Shows the detail page for one place and lets the user mark it as collected. readIntentExtras
 * takes the place entity from the launching intent and fills a missing count or photo list.
 * setupRecycler attaches the list adapter, and requestPlaceDetail posts the item id to the server.
 * The response is parsed on the UI thread into placeDetail, bound by bindPlaceDetail, and its
 * content feeds the recycler. The collect toggle stores a per-item boolean and a JSON list of
 * collected places in SharedPreferences; it also changes the count and the avatar row.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.ui.adapter.ZimPlaceDescAdapter;
import com.obrevia.chat.ui.entity.ZimChatPlaceEntity;
import com.obrevia.chat.ui.entity.ZimChatPlaceListEntity;
import com.obrevia.chat.ui.entity.ZimPlaceDescEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ZimPlaceDescActivity_yueduiwangluo extends AppCompatActivity {

  @BindView(R.id.llCollectPlace)
  LinearLayout llCollectPlace;

  @BindView(R.id.descRecycler)
  RecyclerView descRecycler;

  @BindView(R.id.item_place_photo1)
  ImageView placePhotot1;
  @BindView(R.id.item_place_photo2)
  ImageView placePhotot2;
  @BindView(R.id.item_place_photo3)
  ImageView placePhotot3;
  @BindView(R.id.item_place_photo4)
  ImageView placePhotot4;
  @BindView(R.id.item_place_photo5)
  ImageView placePhotot5;


  @BindView(R.id.ivLeft)
  ImageView ivLeft;
  @BindView(R.id.tvTitle)
  TextView tvTitle;

  ZimPlaceDescAdapter adapter;
  /**
   * setupRecycler builds the adapter over this list; the response handler clears and refills this
   * same instance and then calls notifyDataSetChanged.
   */
  List<ZimPlaceDescEntity> contentList = new ArrayList<>();

  /**
   * Stays null until the detail response is parsed; the collect click handler returns early while
   * it is null.
   */
  ZimPlaceDescEntity placeDetail;
  /**
   * Mirrors the preference "placeCollect_" plus the item id, and is read again from preferences
   * before each use.
   */
  private boolean isCollected;

  @BindView(R.id.ivPhoto)
  ImageView ivPhoto;
  @BindView(R.id.tvName)
  TextView tvName;
  @BindView(R.id.ivWantLike)
  ImageView ivWantLike;
  @BindView(R.id.tv_people_num)
  TextView tvPeople;
  private int itemId;
  /**
   * Comes from the intent extra "entity"; readIntentExtras may give it a random count and a
   * default photo array.
   */
  private ZimChatPlaceListEntity placeListEntity;
  List<String> picList = new ArrayList<>();
  /**
   * Starts at 0, and every assignment in the click handler sets it to 0 again, so that handler's
   * branch choice rests on the stored collect flag.
   */
  private int collectState = 0;


    /**
     * When collected, the first avatar slot shows the user's own "photoUrl" as a rounded image and
     * the others take buty entries 1 to 4; otherwise the slots take entries 1 to 5. Either way the
     * buty array needs at least six entries, and entry 0 is never shown here.
     */
    public void updatePhotos(boolean isCollected) {
        if (isCollected) {
            // 数据填充
            String myphoto = SharedPrefsUtil.getString2(getApplicationContext(),"photoUrl","");
            ChatUtils.loadRoundedImage(placePhotot1,this,myphoto);
            ImageLoader2.loadCircleInActivity(this,placeListEntity.getButy()[1],placePhotot2);
            ImageLoader2.loadCircleInActivity(this,placeListEntity.getButy()[2],placePhotot3);
            ImageLoader2.loadCircleInActivity(this,placeListEntity.getButy()[3],placePhotot4);
            ImageLoader2.loadCircleInActivity(this,placeListEntity.getButy()[4],placePhotot5);
        }else {
            ImageLoader2.loadCircleInActivity(this,placeListEntity.getButy()[1],placePhotot1);
            ImageLoader2.loadCircleInActivity(this,placeListEntity.getButy()[2],placePhotot2);
            ImageLoader2.loadCircleInActivity(this,placeListEntity.getButy()[3],placePhotot3);
            ImageLoader2.loadCircleInActivity(this,placeListEntity.getButy()[4],placePhotot4);
            ImageLoader2.loadCircleInActivity(this,placeListEntity.getButy()[5],placePhotot5);
        }

    }



    /**
     * Does nothing for an id of 0 or an empty stored list; otherwise it drops every entry whose
     * serialid matches and writes the rest back as JSON.
     */
    public  void removeCollectedPlace(long serialId) {
        String key = "collectPlaceList";
        String value = SharedPrefsUtil.getString2(this, key, "");
        if (serialId != 0 && !TextUtils.isEmpty(value)) {
            List<ZimChatPlaceEntity> valueList = JSON.parseArray(value, ZimChatPlaceEntity.class);
            Iterator<ZimChatPlaceEntity> it = valueList.iterator();
            while (it.hasNext()) {
                ZimChatPlaceEntity item = it.next();
                if (item.getSerialid()  == serialId) {
                    it.remove();
                }
            }
            SharedPrefsUtil.putString(this, key, JSON.toJSONString(valueList));
        }
    }

    /**
     * Appends without checking for an entry with the same serialid; an empty or absent stored
     * value starts a new one-item list.
     */
    public  void addCollectedPlace(ZimChatPlaceEntity entity) {
        String key = "collectPlaceList";
        String value = SharedPrefsUtil.getString2(this, key, "");
        List<ZimChatPlaceEntity> valueList;
        if (!TextUtils.isEmpty(value)) {
            valueList = JSON.parseArray(value, ZimChatPlaceEntity.class);
            valueList.add(entity);
        } else {
            valueList = new ArrayList<>();
            valueList.add(entity);
        }
        SharedPrefsUtil.putString(this, key, JSON.toJSONString(valueList));
    }

  /**
   * Called from ParseDataRunnable after placeDetail is set, so it assumes placeDetail is non-null.
   * It fills the titles, the count, the main photo and the collect icon.
   */
  public void bindPlaceDetail() {


    tvTitle.setText(placeDetail.getItemName());
    tvName.setText(placeDetail.getItemName());
    contentList.clear();

    LinearLayoutManager myLayoutManager = new LinearLayoutManager(getApplicationContext()) {
      @Override
      public boolean canScrollHorizontally() {
        return false;
      }
    };



    String[] butyList = placeListEntity.getButy();

    if (placeListEntity != null) {
      int placeNum = placeListEntity.getPlaceNum();
      // The shown count is placeNum - 1 while un-collected and placeNum itself once collected, e.g.
      // 120 shows 119 un-collected and 120 collected.
      boolean collected = SharedPrefsUtil.getBoolean2(getApplicationContext(), "placeCollect_"+placeDetail.getItemid(),false);
      tvPeople.setText("" + (collected ? placeNum : placeNum - 1));
    }else {
      // A value of -1 means no count was ever stored for this item id. A new count is drawn from
      // 16 to 315 and saved, so the same item shows the same number on later visits.
      int peopleNum = SharedPrefsUtil.getInt3(this,"wantToPeople_"+itemId, -1);
      if (peopleNum != -1) {
        tvPeople.setText("" + SharedPrefsUtil.getInt3(this, "wantToPeople_" + itemId, 500));
      } else {
        peopleNum = 16 + new Random().nextInt(300);
        SharedPrefsUtil.putInt(this, "wantToPeople_" + itemId, peopleNum);
        tvPeople.setText("" + SharedPrefsUtil.getInt3(this, "wantToPeople_" + itemId, 500));
      }
    }
    // The photo is loaded with the application context, and the source image is kept in the disk
    // cache.
    Glide.with(getApplicationContext()).load(placeDetail.getPhoto()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPhoto);
    // 添加点赞
    isCollected = SharedPrefsUtil.getBoolean2(getApplicationContext(), "placeCollect_"+placeDetail.getItemid(),false);
    if (isCollected) {
          ivWantLike.setImageResource(R.drawable.img_014_on);
          updatePhotos(true);
    } else {
          ivWantLike.setImageResource(R.drawable.img_014);
          updatePhotos(false);
    }

  }

  /**
   * Must run before bindPlaceDetail or updatePhotos, because both read placeListEntity and its
   * buty array.
   */
  public void readIntentExtras() {
    Intent intent = getIntent();
    itemId = intent.getIntExtra("itemid", 0);
    placeListEntity = (ZimChatPlaceListEntity)intent.getSerializableExtra("entity");
    // 获取当时点击时的字段信息
    // 点击列表项传入需要的信息
    String[] butyList = placeListEntity.getButy();
    // A count of 0 is replaced by a random value from 16 to 515. It is set only on this entity
    // object and is not saved to preferences.
    if (placeListEntity.getPlaceNum() == 0) {
      placeListEntity.setPlaceNum(16+new Random().nextInt(500));
    }

    // 替换默认照片，为列表中的照片
    if ((butyList == null) || (butyList.length == 0)) {
      List<String> list = ChatState.getPhotoViewList();
      butyList = new String[6];
      for (int i = 0; i < 6; i++) {
        butyList[i] = list.get(i);
      }
      placeListEntity.setButy(butyList);
    }

  }

  public void setupRecycler() {
    // Nested scrolling is turned off so the list scrolls with its parent layout and not on its
    // own.
    descRecycler.setLayoutManager(new LinearLayoutManager(this));
    descRecycler.setNestedScrollingEnabled(false);

    adapter = new ZimPlaceDescAdapter(contentList);
    descRecycler.setAdapter(adapter);
  }

  public void requestPlaceDetail() {
    // The item id is sent as a string under the key "itemid"; the reply goes to ResponseCallback.
    HashMap params = new HashMap<>();
    params.put("itemid", ""+itemId);

    HttpClient.getInstance().post2("https://api.example/chatserver//api/item/detail", params, new ResponseCallback(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_place_desc_yueduiwangluo);
    ButterKnife.bind(this);

    ChatUtils.setTransparentStatusBar(this);

    // Intent data is read first so that placeListEntity exists before any response can call
    // bindPlaceDetail.
    readIntentExtras();

    setupRecycler();
    requestPlaceDetail();

    ivLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    llCollectPlace.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (placeDetail == null) {
          return;
        }
        // 逛过这个地点 将他的名字头像放到被点赞的列表中  点赞          添加点赞列表
        // 没逛过这个地点 将他的名字头像从被点赞列表中删除  不点赞     从点赞列表中删除
        isCollected = SharedPrefsUtil.getBoolean2(getApplicationContext(), "placeCollect_" + placeDetail.getItemid(),false);
        if (isCollected) {
          if (collectState == 0) { // 取消逛

            ivWantLike.setImageResource(R.drawable.img_014);
            SharedPrefsUtil.putBoolean(getApplicationContext(), "placeCollect_" + placeDetail.getItemid(),false);// 存储点赞的状态
            removeCollectedPlace(placeDetail.getItemid());
            collectState = 0;
            if (placeListEntity != null) {
              int placeNum = placeListEntity.getPlaceNum();
              tvPeople.setText("" + (placeNum - 1));
            } else {
              int peopleNum = SharedPrefsUtil.getInt3(ZimPlaceDescActivity_yueduiwangluo.this, "wantToPeople_" + itemId, 500);
              tvPeople.setText("" + (peopleNum - 1));
            }
            updatePhotos(false);
          } else { // 关注

            // 头像被点赞 图标变化 存储状态 相应人数加一
            ivWantLike.setImageResource(R.drawable.img_014_on);
            SharedPrefsUtil.putBoolean(getApplicationContext(), "placeCollect_" + placeDetail.getItemid(), true);// 存储点赞的状态

            ZimChatPlaceEntity placeEntity = new ZimChatPlaceEntity();
            placeEntity.setSerialName(placeDetail.getItemName());
            placeEntity.setSerialid(placeDetail.getItemid());
            placeEntity.setPhoto(placeDetail.getPhoto());

            if (getSharedPreferences("user", MODE_PRIVATE).getString("userphoto", "--") != "--") {
              if (placeListEntity != null) {
                int placeNum = placeListEntity.getPlaceNum();
                // Shows placeNum unchanged. For example, 120 shows 120, which matches the
                // collected count in bindPlaceDetail.
                tvPeople.setText("" + (placeNum + 1 - 1));
              } else {
                int peopleNum = SharedPrefsUtil.getInt3(ZimPlaceDescActivity_yueduiwangluo.this, "wantToPeople_" + itemId, 500);
                tvPeople.setText("" + (peopleNum + 1 - 1));
              }
            }
            updatePhotos(true);
            addCollectedPlace(placeEntity);
            collectState = 0;
          }
        } else {
          if (collectState == 0) { // 关注
            // 头像被点赞 图标变化 存储状态 相应人数加一
            ivWantLike.setImageResource(R.drawable.img_014_on);
            SharedPrefsUtil.putBoolean(getApplicationContext(), "placeCollect_" + placeDetail.getItemid(), true);// 存储点赞的状态

            ZimChatPlaceEntity placeEntity = new ZimChatPlaceEntity();
            placeEntity.setSerialName(placeDetail.getItemName());
            placeEntity.setSerialid(placeDetail.getItemid());
            placeEntity.setPhoto(placeDetail.getPhoto());

            if (getSharedPreferences("user", MODE_PRIVATE).getString("userphoto", "--") != "--") {
              if (placeListEntity != null) {
                int placeNum = placeListEntity.getPlaceNum();
                tvPeople.setText("" + (placeNum + 1 - 1));
              } else {
                int peopleNum = SharedPrefsUtil.getInt3(ZimPlaceDescActivity_yueduiwangluo.this, "wantToPeople_" + itemId, 500);
                tvPeople.setText("" + (peopleNum + 1 - 1));
              }
            }
            updatePhotos(true);
            addCollectedPlace(placeEntity);
            collectState = 0;
          } else { // 取消逛
            ivWantLike.setImageResource(R.drawable.img_014);
            SharedPrefsUtil.putBoolean(getApplicationContext(), "placeCollect_" + placeDetail.getItemid(), false);// 存储点赞的状态
            removeCollectedPlace(placeDetail.getItemid());
            collectState = 0;
            if (placeListEntity != null) {
              int placeNum = placeListEntity.getPlaceNum();
              tvPeople.setText("" + (placeNum - 1));
            } else {
              int peopleNum = SharedPrefsUtil.getInt3(ZimPlaceDescActivity_yueduiwangluo.this, "wantToPeople_" + itemId, 500);
              tvPeople.setText("" + (peopleNum - 1));
            }
            updatePhotos(false);
          }
        }
      }
    });
  }
  /**
   * Holds the activity so that the network result can be moved onto its UI thread; errors are
   * logged and shown as a toast.
   */
  static class ResponseCallback implements StringCallback {
    final ZimPlaceDescActivity_yueduiwangluo activity;

    ResponseCallback(ZimPlaceDescActivity_yueduiwangluo activity) {
      this.activity = activity;
    }

    @Override
    public void onError(String exception) {
      Log.d("exception", exception);
      ChatUtils.showToast(activity.getApplicationContext(), exception.toString());
    }

    @Override
    public void onSuccess(String res) {
      // Empty or non-JSON replies are dropped without any message to the user.
      if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
        JSONObject jsonObject = JSON.parseObject(res);
        activity.runOnUiThread(new ShowResultRunnable(this, jsonObject));
      }
    }

    static class ShowResultRunnable implements Runnable {
      final ResponseCallback responseCallback;
      final JSONObject jsonObject;

      ShowResultRunnable(ResponseCallback responseCallback, JSONObject jsonObject) {
        this.responseCallback = responseCallback;
        this.jsonObject = jsonObject;
      }

      @Override
      public void run() {
        // Only code 0 with a non-null "data" string goes on to parsing; any other reply leaves the
        // screen unchanged.
        int code = jsonObject.getInteger("code");
        if (code == 0) {
          String data = jsonObject.getString("data");
          if (data != null) {
            Log.d("详情", "res data : " + jsonObject.getString("data"));
            responseCallback.activity.contentList.clear();
            responseCallback.activity.runOnUiThread(new ParseDataRunnable(this));
          }
        }
      }

      static class ParseDataRunnable implements Runnable {
        final ShowResultRunnable showResult;

        ParseDataRunnable(ShowResultRunnable showResult) {
          this.showResult = showResult;
        }

        @Override
        public void run() {
          Gson gson = new Gson();
          // Gson maps the "data" string onto ZimPlaceDescEntity. The entity must be set before
          // bindPlaceDetail, which reads it at once.
          showResult.responseCallback.activity.placeDetail = gson.fromJson(showResult.jsonObject.getString("data"), ZimPlaceDescEntity.class);
          // 先设置一部分数据
          showResult.responseCallback.activity.bindPlaceDetail();

          // 转换
          if (showResult.responseCallback.activity.placeDetail.getContent() == null || showResult.responseCallback.activity.placeDetail.getContent().size() <= 0) {
            return;
          }
          for (int i = 0; i < showResult.responseCallback.activity.placeDetail.getContent().size(); i++) {
            // Each content element is wrapped in its own ZimPlaceDescEntity row, in the order the
            // server sent them.
            showResult.responseCallback.activity.contentList.add(new ZimPlaceDescEntity(showResult.responseCallback.activity.placeDetail.getContent().get(i)));
          }
          showResult.responseCallback.activity.adapter.notifyDataSetChanged();
        }
      }
    }
  }
}
