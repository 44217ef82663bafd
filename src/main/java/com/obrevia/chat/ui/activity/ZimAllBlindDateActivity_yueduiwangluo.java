/*
 * Shows a vertical list of people built from locally stored data, and lets the user respond to
 * each entry once or open its detail screens. onCreate binds the views, then builds the
 * RecyclerView and an adapter over chatPeopleList, then fills that same list from
 * SharedPreferences. The source is a JSON array stored under the intent's "name" extra plus
 * "AppQuery". An entry is kept only if it has stored content, and its other fields come from
 * per-entry keys. Responding records a flag, sends a greeting message and appends the entry to a
 * stored chat list.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.model.entity.ZimAnchorWrapper;
import com.obrevia.chat.ui.adapter.ZimChatPeopleFragmentAdapter_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ZimAllBlindDateActivity_yueduiwangluo extends AppCompatActivity {
    @BindView(R.id.allBinDingRv)
    RecyclerView rv;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    /**
     * Built over chatPeopleList itself, so rows appended to that list appear after
     * notifyDataSetChanged, with no list handed over again.
     */
    private ZimChatPeopleFragmentAdapter_yueduiwangluo adapter;
    /**
     * Parsed source records; loadLocalData replaces this list and removes entries from it in
     * place.
     */
    List<ZimAnchorWrapper.AppQueryListEntity.DataBean> appQueryList = new ArrayList<>();
    List<ZimChatPeopleEntity> allBindList = new ArrayList<>();
    List<ZimChatPeopleEntity> chatPeopleList = new ArrayList<>();

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ZimChatApplication.getInstance());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mLayoutManager);
        adapter = new ZimChatPeopleFragmentAdapter_yueduiwangluo(chatPeopleList);
        rv.setAdapter(adapter);
        // Dispatches on the id of the tapped child view; position indexes chatPeopleList.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btnMyCommissioned) {
                    // The key joins userid and createTime with no separator, so userid 12 with
                    // createTime 345 gives "answer_12345". A stored true means the user already
                    // responded, and the tap then only shows the else-branch toast.
                    if (!SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "answer_" + chatPeopleList.get(position).getUserid() + chatPeopleList.get(position).getCreateTime(), false)) {
                        chatPeopleList.get(position).setBtnClick(true);
                        ChatUtils.showToast(ZimChatApplication.getInstance(), "应约成功, 请耐心等待回复!");
                        // Persisting true makes every later tap on this entry take the else
                        // branch, including after the activity is recreated.
                        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "answer_" + chatPeopleList.get(position).getUserid() + chatPeopleList.get(position).getCreateTime(), true);
                        // The greeting goes to the entry's user id as a string, with the current
                        // user's id from ChatUtils as the other party.
                        ChatUtils.sendMessage(ZimChatApplication.getInstance(), ChatTexts.getGreeting(), chatPeopleList.get(position).getUserid() + "", ChatUtils.getUserId(ZimChatApplication.getInstance()), true);
                        saveChatEntity(chatPeopleList.get(position));
                        // Redraws so the row reflects the btnClick flag set above.
                        adapter.notifyDataSetChanged();
                    } else {
                        ChatUtils.showToast(ZimChatApplication.getInstance(), " 您已应约过此次约会,不能再次应约");
                    }
                } else if (view.getId() == R.id.llayout) {
                    Intent intent = new Intent(ZimAllBlindDateActivity_yueduiwangluo.this, ZimChatPeopleDetailActivity_yueduiwangluo.class);
                    intent.putExtra("detailList", chatPeopleList.get(position));
                    startActivity(intent);
                } else if (view.getId() == R.id.ivHeadPhoto) {
                    // Ids above 1000000 open ZimRealAnchorDetailActivity, which also gets
                    // photoUrl. All other ids open ZimAnchorDetailActivity with the same extras
                    // minus the photo.
                    if (chatPeopleList.get(position).getUserid() > 1000000L) {
                        Intent intent = new Intent(ZimAllBlindDateActivity_yueduiwangluo.this, ZimRealAnchorDetailActivity_yueduiwangluo.class);
                        intent.putExtra("userid", chatPeopleList.get(position).getUserid() + "");
                        intent.putExtra("name", chatPeopleList.get(position).getName());
                        intent.putExtra("chatDataDetail", chatPeopleList.get(position).getTime());
                        intent.putExtra("chatDataAddress", chatPeopleList.get(position).getAddress());
                        intent.putExtra("anchorType", "voice");
                        intent.putExtra("chatData", chatPeopleList.get(position));
                        intent.putExtra("photoUrl", chatPeopleList.get(position).getPhoto());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ZimAllBlindDateActivity_yueduiwangluo.this, ZimAnchorDetailActivity_yueduiwangluo.class);
                        intent.putExtra("userid", chatPeopleList.get(position).getUserid() + "");
                        intent.putExtra("name", chatPeopleList.get(position).getName());
                        intent.putExtra("chatDataDetail", chatPeopleList.get(position).getTime());
                        intent.putExtra("chatDataAddress", chatPeopleList.get(position).getAddress());
                        intent.putExtra("anchorType", "voice");
                        intent.putExtra("chatData", chatPeopleList.get(position));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public void saveChatEntity(ZimChatPeopleEntity chatPeopleEntity) {
        // The whole chat list is kept as one JSON array string under "ChatListData", defaulting to
        // empty.
        String ChatListData = SharedPrefsUtil.getString2(this, "ChatListData", "");
        List<ZimChatPeopleEntity> dataList;
        if (!TextUtils.isEmpty(ChatListData)) {

            dataList = JSON.parseArray(ChatListData, ZimChatPeopleEntity.class);
            // Appends with no check for an equal entry; on this screen the answer flag in the
            // click handler is what keeps the same entry from being added twice.
            dataList.add(chatPeopleEntity);
        } else {
            dataList = new ArrayList<>();
            dataList.add(chatPeopleEntity);
        }
        // Rewrites the full array on each call.
        SharedPrefsUtil.putString(this, "ChatListData", JSON.toJSONString(dataList));
    }

    public void loadLocalData() {
        Intent intent = getIntent();
        // Computed once per load, so every entry without its own AA_list value gets this same
        // random value.
        String aaList = ChatUtils.randomTreatOption();
        // If the "name" extra is absent, string concatenation makes the key "nullAppQuery".
        String jsonData = SharedPrefsUtil.getString2(this, intent.getStringExtra("name") + "AppQuery", "");
        appQueryList = JSON.parseArray(jsonData, ZimAnchorWrapper.AppQueryListEntity.DataBean.class);
        //            过滤content 为空的数据
        if (appQueryList != null && appQueryList.size() > 0) {
            for (int i = 0; i < appQueryList.size(); i++) {
                String content = SharedPrefsUtil.getString2(this, "content" + "_" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), "");
                if (TextUtils.isEmpty(content)) {
                    // Stepping i back makes the loop test the element that shifted into this
                    // index. Removing index 2 of 5 moves old index 3 to index 2, which is checked
                    // next.
                    appQueryList.remove(i);
                    i--;
                } else {
                    ZimChatPeopleEntity chatPeopleEntity = new ZimChatPeopleEntity();
                    chatPeopleEntity.setCreateTime(appQueryList.get(i).getCreateTime());
                    chatPeopleEntity.setName(appQueryList.get(i).getName());
                    chatPeopleEntity.setLabel(appQueryList.get(i).getLabel());
                    chatPeopleEntity.setPhoto(appQueryList.get(i).getPhoto());
                    chatPeopleEntity.setUserid(appQueryList.get(i).getUserid());
                    chatPeopleEntity.setMaxTax(appQueryList.get(i).getMaxTax());
                    chatPeopleEntity.setMaxComment(appQueryList.get(i).getMaxComment());
                    chatPeopleEntity.setMaxLooked(appQueryList.get(i).getMaxLooked());
                    chatPeopleEntity.setComment(appQueryList.get(i).getComment());
                    chatPeopleEntity.setTypeName(appQueryList.get(i).getTypeName());
                    chatPeopleEntity.setLooked(appQueryList.get(i).getLooked());
                    chatPeopleEntity.setTax(appQueryList.get(i).getTax());

                    // Re-reads the same content key that the filter just found non-empty.
                    String content1 = SharedPrefsUtil.getString2(this, "content" + "_" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), "");
                    chatPeopleEntity.setContent(content1);
                    int type = SharedPrefsUtil.getInt3(this, "type_" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), 0);
                    chatPeopleEntity.setType(type);
                    // Unlike the content and type keys, this one has no underscore after the
                    // "time" prefix.
                    String time = SharedPrefsUtil.getString2(this, "time" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), "");
                    chatPeopleEntity.setTime(time);
                    // A "location_" value wins. Otherwise it falls back to the "address" key, then
                    // to empty.
                    String address = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "location_" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "address" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), ""));
                    chatPeopleEntity.setAddress(address);
                    String aa_list = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "AA_list" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), aaList);
                    chatPeopleEntity.setForMoney(aa_list);
                    chatPeopleList.add(chatPeopleEntity);
                }
            }
            // One refresh after all kept rows are appended.
            adapter.notifyDataSetChanged();
        }
    }
    public void bindBackClick() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_all_blind_date_yueduiwangluo);
        // Must run before initRecyclerView, because rv and ivLeft are only assigned by binding.
        ButterKnife.bind(this);
        initRecyclerView();
        // Must follow initRecyclerView, since it calls notifyDataSetChanged on the adapter.
        loadLocalData();
        bindBackClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
