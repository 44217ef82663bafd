/*
 * Shows the user's entries in a two-column grid and switches between a list fetched from the
 * server and a list kept on the device. The radio group sets isMe and picks the loader:
 * loadAppointments posts the user id and builds entries from the reply, while loadLocalChats
 * parses the JSON stored under ChatListData. Both loaders clear and refill the same entities list
 * that the adapter was built with. onResume reruns whichever loader isMe selects, and a tapped
 * item opens the people detail screen with that entry.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.adapter.ZimChatManagerAdapter_yueduiwangluo;
import com.obrevia.chat.ui.entity.ZimChatPeoPleIsMeEntity;
import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 约队管理首页
 */

public class ZimChatManagerActivity_yueduiwangluo extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Injected by ButterKnife.bind in onCreate and null before that call, so initRecycler and
     * initListeners must run after the bind.
     */
    @BindView(R.id.managerRecycler)
    RecyclerView managerRecycler;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvMyCreat)
    RadioButton tvMyCreat;
    @BindView(R.id.tvMyAccept)
    RadioButton tvMyAccept;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;

    private ZimChatManagerAdapter_yueduiwangluo adapter;
    /**
     * Loaders clear and refill this list in place and then call notifyDataSetChanged; item clicks
     * index into it by adapter position.
     */
    private List<ZimChatPeopleEntity> entities = new ArrayList<>();
    /**
     * true while the server tab is selected and false on the local tab. onCreate sets it before
     * any load because onResume and the callbacks unbox it, which would throw on null.
     */
    private Boolean isMe;
    private View emptyView;
    /**
     * Raised by each loadAppointments call; a reply is applied only while the token it captured
     * still equals this value.
     */
    private int loadToken;

    public void initRecycler(){

        // GridLayoutManager extends LinearLayoutManager, so this cast succeeds; the two columns
        // are laid out vertically.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this,2);
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        managerRecycler.setLayoutManager(manager);
        adapter = new ZimChatManagerAdapter_yueduiwangluo(entities);
        managerRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ZimChatManagerActivity_yueduiwangluo.this, ZimChatPeopleDetailActivity_yueduiwangluo.class);
                // Sends the clicked entry, cast to Serializable for the extra, together with the
                // current isMe value.
                intent.putExtra("detailList", (Serializable) entities.get(position));
                intent.putExtra("isme",isMe);
                startActivity(intent);
            }
        });

    }

    public void initListeners(){

        radiogroup.setOnCheckedChangeListener(this);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void loadAppointments() {

        // Clearing and notifying before the request empties the grid at once, so rows from the
        // other tab are not shown while the request is pending.
        entities.clear();
        adapter.notifyDataSetChanged();
        // Example: the server tab starts request 1, the local tab is tapped, then the server tab
        // starts request 2. When request 1's reply arrives its token is 1 but loadToken is 2, so
        // it is dropped and only request 2 fills the list.
        final int token = ++loadToken;
        HashMap<String,String> param = new HashMap<>();
        param.put("userid",ChatUtils.getUserId(this));
        String url = "https://api.example/chatserver//api/user/appointment/list/user";
        HttpClient.getInstance().post2(url, param, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed inside the callback; only the list changes and adapter calls
                // are posted to the UI thread.
                ZimChatPeoPleIsMeEntity chatListEntity = JSON.parseObject(result,ZimChatPeoPleIsMeEntity.class);
                List<ZimChatPeoPleIsMeEntity.DataBean> dataList = chatListEntity.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The isMe test also drops the reply if the local tab is now selected,
                        // because loadLocalChats does not raise loadToken and the token alone
                        // would not catch that switch.
                        if(token != loadToken || !isMe){
                            return;
                        }
                        if(dataList!=null&&dataList.size()>0){
                            for(int i = 0;i<dataList.size();i++){
                                // Each server row is copied field by field into the entry type the
                                // adapter and detail screen use, with type passed through
                                // Integer.valueOf.
                                ZimChatPeopleEntity entity = new ZimChatPeopleEntity();
                                entity.setCommentList(dataList.get(i).getCommentList());
                                entity.setType(Integer.valueOf(dataList.get(i).getType()));
                                entity.setTime(dataList.get(i).getCreateTime());
                                entity.setAddress(dataList.get(i).getAddress());

                                entity.setContent(dataList.get(i).getDetail());
                                entity.setPhotoBg(dataList.get(i).getPhotoBg());
                                entity.setLooked(dataList.get(i).getLooked());
                                entity.setMaxLooked(dataList.get(i).getMaxLooked());
                                entity.setTime(dataList.get(i).getTime());
                                entities.add(entity);
                            }
                            // true is passed for server rows, while loadLocalChats passes false.
                            adapter.setFinished(true);
                            adapter.notifyDataSetChanged();

                        }else{
                            // The empty view is set for an empty server list. onError sets it
                            // as well.
                            adapter.setEmptyView(emptyView);
                        }
                    }
                });

            }

            @Override
            public void onError(String reason) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same check as in onSuccess, so an outdated failed request cannot put the
                        // empty view over a newer result.
                        if(token == loadToken && isMe){
                            adapter.setEmptyView(emptyView);
                        }
                    }
                });
            }
        });
    }

    public void loadLocalChats() {

        // Runs synchronously on the calling thread, so it needs no token.
        entities.clear();
        String chatData = SharedPrefsUtil.getString(this,"ChatListData","");
        // A missing or empty ChatListData value shows the empty view; otherwise the stored JSON
        // array is parsed into entries.
        if(!TextUtils.isEmpty(chatData)){
            List<ZimChatPeopleEntity> chatlist = JSON.parseArray(chatData,ZimChatPeopleEntity.class);
            entities.addAll(chatlist);
        }else{
            adapter.setEmptyView(emptyView);
        }
        adapter.setFinished(false);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // isMe is changed before the loader runs because the loader's callbacks read it to decide
        // whether to apply their results.
        if(i == R.id.tvMyCreat){
            isMe = true;
            loadAppointments();
        }else if(i == R.id.tvMyAccept){
            isMe = false;
            loadLocalChats();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_manager_yueduiwangluo);
        ButterKnife.bind(this);
        ChatUtils.setTransparentStatusBar(this);
        // Starts on the server tab, and onResume, which follows onCreate, performs the first load.
        isMe = true;
        // Inflated once without a parent and reused in every empty-list case.
        emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_layout_yueduiwangluo,null,false);
        initRecycler();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the active tab each time the screen comes back into view, for example after
        // returning from the detail screen.
        if(isMe){
            loadAppointments();
        }else{
            loadLocalChats();
        }
    }
}
