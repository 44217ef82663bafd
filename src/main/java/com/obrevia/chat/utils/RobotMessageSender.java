package com.obrevia.chat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.RefreshMessageListEntity;
import com.obrevia.chat.ui.entity.SaveHiEvent;
import com.obrevia.chat.ui.entity.ZimGirlPagerRefreshEntity;
import com.obrevia.chat.ui.service.MessageSocketListener;
import com.obrevia.chat.ui.service.ZimMyGirlPagerService_yueduiwangluo;
import com.obrevia.chat.utils.db.MessageHiBean;
import com.obrevia.chat.utils.db.DbHelper;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a greeting message from the current user to a host id and schedules a delayed local reply
 * that is written to the message database. sendGreeting records flags in SharedPrefsUtil, sends
 * the message through ChatUtils, and sometimes also sends it through the robot-chat socket, then
 * posts EventBus events so pages refresh. scheduleReply runs on its own thread with a private
 * Looper and, after a random delay, stores a MessageHiBean and posts a list refresh.
 */
public class RobotMessageSender {


    private String userKey; //打招呼语
    private MessageSocketListener socket;
    private DbHelper messageDao;
    private Context context;
    private Random random;

    public RobotMessageSender(Context context) {
        // Picked once per instance, so every greeting and scheduled reply from this sender uses
        // the same text.
        userKey = ChatTexts.pickTemplate();
        random=new Random();
        //创建实例，把关于机器人的接口加进去
        socket = MessageSocketListener.getInstance("ws://robot-chat.example/chatserver/robot/chat/" + ChatUtils.getUserId(ZimChatApplication.getInstance()));
        this.context = context;
        // Insert target for the delayed replies written by scheduleReply.
        messageDao = new DbHelper(this.context);
    }

    //不在pushUserIds中时返回true
    private static boolean isNotBlocked(String zhuboId) {
        // Linear scan, so the cost grows with the size of pushUserIds.
        for (String blockedId : ZimMyGirlPagerService_yueduiwangluo.pushUserIds) {
            if (zhuboId.equals(blockedId)) return false;
        }
        return true;
    }


    //模拟回复
    private void scheduleReply(boolean isPush, long zhuboId, String userKey) {
        // roll is used only for push users whose id is not in pushUserIds, and it picks the
        // shorter range in about half of cases.
        int roll = RandomUtil.randomInt(0, 100);
        int replyDelay;
        if (!isNotBlocked(zhuboId + ""))
            replyDelay = RandomUtil.randomInt(6, 15);
        else {
            if (isPush)
            {
                replyDelay = (int) (roll < 50 ? RandomUtil.randomInt(6, 15) : RandomUtil.randomInt(15, 25));
            } else replyDelay = RandomUtil.randomInt(100, 200); //回复的时间
        }
        // Converts seconds to milliseconds, e.g. isPush true, id not in the list, roll 30, and
        // randomInt(6, 15) returning 10 gives 10000 ms.
        replyDelay *= 1000;

        int finalReplyDelay = replyDelay;


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The new thread needs its own Looper so that Handler can post the delayed task on
                // it; loop() then blocks the thread until the callback calls quit.
                Looper.prepare();
                new Handler().postDelayed(() -> {
                    //更新数据
                    try {
                        MessageHiBean messageHello = new MessageHiBean();
                        messageHello.setZhubo_id(zhuboId + "");
                        messageHello.setContent(userKey);
                        messageDao.insertHiMessage(messageHello);

                        //通知刷新消息列表
                        EventBus.getDefault().post(new RefreshMessageListEntity());
                    } catch (Exception e) {
                        Log.d("write", "writeStatus:error");
                    }
                    // Quit runs after the try block even when the insert fails, so the thread
                    // always ends after its one task.
                    Looper.myLooper().quit();
                }, finalReplyDelay);
                Looper.loop();
            }
        };
        new Thread(runnable).start();
    }


    public void sendGreeting(boolean isPushUser, long zhuboId, String sex, String url) {

        // Records that a greeting was sent to this host id; the matching "greet" key is written
        // only after the events are posted.
        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "hi_" + zhuboId, true);

        // nextInt(95) yields 0 to 94, so the stored value is from 5 to 99.
        int newShowRead = random.nextInt(95) + 5;
        SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), zhuboId + "newShowRead", newShowRead);

        // Used only by the socket send below; push users get a shorter range in each half of the
        // roll, while other users get randomInt(200, 230) either way.
        int replyDelay = RandomUtil.randomInt(0, 100) < 50
                ? isPushUser ? RandomUtil.randomInt(18, 55) : RandomUtil.randomInt(200, 230)
                : isPushUser ? RandomUtil.randomInt(40, 100) : RandomUtil.randomInt(200, 230);

        // Both branches send the message and schedule the reply; only the other, roughly 80
        // percent branch also sends it through the socket.
        if (RandomUtil.randomInt(0, 100) < 20) //发射的概率
        {
            ChatUtils.sendMessage(context, userKey, zhuboId + "", ChatUtils.getUserId(context), true);
            scheduleReply(isPushUser, zhuboId, userKey);
            Log.i("is131", userKey);
        } else {
            ChatUtils.sendMessage(context, userKey, zhuboId + "", ChatUtils.getUserId(context), true);
            scheduleReply(isPushUser, zhuboId, userKey);
            socket.sendHiSimple(zhuboId + "", userKey, replyDelay);
            Log.i("is132", userKey);
        }

        Log.i("is136", userKey);
        EventBus.getDefault().post(new SaveHiEvent(userKey, zhuboId, sex, url));
        EventBus.getDefault().post(new ZimGirlPagerRefreshEntity(true));

        /*
         * 保存是否已经打过招呼了
         */
        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "greet" + zhuboId, true);
    }

}
