/*
 * Customer-service chat screen. onCreate binds views, resets the stored "kefu_message" count to 0,
 * calls setupChat to show a local greeting, and calls startPolling to start a Timer that calls
 * loadMessages at once and then every 5000 ms. KefuMessageCallback handles each response and
 * replaces the whole list. sendMessage posts the typed text and, when the server answers
 * "success", reloads the list and scrolls to the bottom. A draw listener and scrollHandler scroll
 * to the last row whenever the list height changes. onDestroy cancels the timer.
 */
package com.obrevia.chat.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.emoji.utils.ViewUtils;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.adapter.ZimKefuAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimKefuMsg;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZimKefuActivity_yueduiwangluo extends AppCompatActivity {

    /**
     * Shared with MessagesUpdater, which re-adds it after each refresh.
     */
    public static String greeting = "您好,有什么可以帮您";
    private String userId;
    private String avatarUrl;
    /**
     * Nothing in this class changes page, so every request asks for page 1 with 25 items.
     */
    private int page = 1;
    @BindView(R.id.kefu_list)    RecyclerView mRv;
    @BindView(R.id.bar_edit_text) EditText mEditText;
    @BindView(R.id.bar_btn_send) Button mSend;
    /**
     * Package-private so that MessagesUpdater can clear and refill it.
     */
    List<ZimKefuMsg.DataBean> messages = new ArrayList<>();
    private List<View> inputViews = new ArrayList<>();
    private List<View> getInputViews() {
        return inputViews;
    }

    private Timer pollTimer;
    /**
     * Must run after ButterKnife.bind, because it uses mEditText, mSend and mRv.
     */
    private void setupChat() {
        //设置用户信息
        userId =  SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"userid","");
        avatarUrl = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"photoUrl","");
        inputViews.add(mEditText);
        inputViews.add(mSend);
        messages.add(0,new ZimKefuMsg.DataBean("http://static.chat.example/initAvatar_20201028183015931.png",greeting,"kefu"));

        adapter = new ZimKefuAdapter(messages,avatarUrl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);

        // onDraw fires on every frame, so a delayed message is queued each time; scrollHandler
        // scrolls only when the height differs from the last one seen.
        ViewTreeObserver.OnDrawListener dl = new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                // 记录列表高度
                if (messages.size()>0){
                    listHeight = mRv.getHeight();
                    scrollHandler.sendEmptyMessageDelayed(0, 100);
                }
            }
        };
        // 添加监听
        mRv.getViewTreeObserver().addOnDrawListener(dl);
    }

    /**
     * The Timer thread calls loadMessages with delay 0, so the first fetch starts immediately.
     */
    private void startPolling() {
        //设置定时
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                loadMessages(false);
            }
        }, 0, 5000);
    }

    public void loadMessages(final boolean scrollToBottom){

        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userId);
        map.put("page",page+"");
        map.put("pageSize","25");
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/kefu/get",map,new ZimKefuActivity_yueduiwangluo$KefuMessageCallback(this,scrollToBottom));
    }
    /**
     * Empty content is ignored. The field is cleared before the request and the text is put back
     * if the request fails.
     */
    public  void sendMessage(String content,String sendFrom,String userId) {
        Log.i("2021年3月31日", "sendMessage: "+sendFrom);
        if (TextUtils.isEmpty(content)) return;
        mEditText.setText("");
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userId);
        map.put("content",content);
        map.put("type","text");
        map.put("sendFrom",sendFrom);
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/kefu/send",map,new StringCallback() {
            @Override
            public void onError(String error) {
                Log.d("exception",error);
                runOnUiThread(() -> mEditText.setText(content));
            }

            @Override
            public void onSuccess(String response) {
                Log.i("2021年3月31日", "onResponse: "+response);
                JSONObject json= JSON.parseObject(response);
                String msg = (String) json.get("msg");
                if ("success".equals(msg)){
                    loadMessages(true);
                }
            }
        });

    }
    ZimKefuAdapter adapter;
    /**
     * Starts at 0, so the first draw with a real height scrolls once to the end.
     */
    private int prevListHeight;
    private int listHeight;
    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity.
     */
    private Handler scrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (listHeight != prevListHeight) {
                // 高度变化（如输入法弹出）则滚动到底部
                mRv.scrollToPosition(messages.size() - 1);
                prevListHeight = listHeight;
            }
            return false;
        }
    });

    /**
     * Handle touch event for hiding keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard for touches outside the edit text and send button, then dispatches as
        // usual.
        ViewUtils.hideKeyboardOnTouch(this, ev, getInputViews());
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.back,R.id.bar_btn_send,R.id.bar_edit_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bar_btn_send:
                sendMessage(mEditText.getText().toString(),"user",userId);
                break;
            // 滚动到底部
            case R.id.bar_edit_text:
                // Tapping the input field jumps to the newest row.
                mRv.scrollToPosition(adapter.getData().size()-1);
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setTheme(R.style.mychat);
        setContentView(R.layout.activity_kefu_yueduiwangluo);
        ButterKnife.bind(this);
        SharedPrefsUtil.putInt(this,"kefu_message",0);
        setupChat();
        startPolling();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops polling so that no further loadMessages calls are made from the Timer after the
        // screen closes.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }
}
