/*
 * Sends a greeting to a given zhubo id and, after a random delay, stores a greeting record for
 * that id in the local database. sayHi marks the id as greeted in shared preferences, sends the
 * text through ChatUtils, schedules writeMessage, and posts a pager refresh event. The background
 * insert posts a message-list refresh once the row is written. The text is picked once per
 * instance, so each sayHi on one sender uses the same greeting.
 */
package com.obrevia.chat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.RefreshMessageListEntity;
import com.obrevia.chat.ui.entity.ZimGirlPagerRefreshEntity;
import com.obrevia.chat.utils.db.DbHelper;
import com.obrevia.chat.utils.db.MessageHiBean;

import org.greenrobot.eventbus.EventBus;

public class HiMessageSender {

    private String greeting = ChatTexts.pickTemplate();

    public HiMessageSender(Context context) {
        this.context = context;
        messageDb = new DbHelper(context);
    }

    private Context context;
    private DbHelper messageDb;

    /**
     * 随机延迟 5~10 秒后写入一条消息
     *
     * @param zhuboId 谁发过来的
     */
    private void writeMessage(long zhuboId, String content) {
        // randomInt is inclusive, so the delay is a whole number of seconds from 5000 to 10000 ms.
        int delay = RandomUtil.randomInt(5, 10) * 1000;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The new thread needs its own Looper before a Handler can be created on it.
                // Looper.loop blocks until the delayed task quits it in finally, which ends the
                // thread even when the insert throws.
                Looper.prepare();
                new Handler().postDelayed(() -> {
                    try {
                        MessageHiBean hiBean = new MessageHiBean();
                        hiBean.setZhubo_id("" + zhuboId);
                        hiBean.setContent(content);
                        messageDb.insertHiMessage(hiBean);
                        EventBus.getDefault().post(new RefreshMessageListEntity());
                    } catch (Exception e) {
                        Log.d("write", "writeStatus:error");
                    } finally {
                        Looper.myLooper().quit();
                    }
                }, delay);
                Looper.loop();
            }
        }).start();
    }

    /**
     * 打招呼
     */
    public void sayHi(boolean freeHi, long zhuboId) {
        // The "hi_" + id flag is written synchronously before the message goes out.
        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "hi_" + zhuboId, true);
        //发送一条 hi
        ChatUtils.sendMessage(context, greeting, zhuboId + "", ChatUtils.getUserId(context), true);
        this.writeMessage(zhuboId, this.greeting);
        EventBus.getDefault().post(new ZimGirlPagerRefreshEntity(true));
    }


}
