/*
 * Runnable that raises a notification for a matched rule record. It sends NotificationHelper the
 * record's user id as a string, the nickname and the message, with the home activity class as the
 * target.
 */
package com.obrevia.chat.ui.service;

import android.content.Context;

import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.message.ZimMsgRuleRecord;
import com.obrevia.chat.utils.NotificationHelper;

class ShowRuleMessageTask implements Runnable {
    final ZimMsgRuleRecord record;
    final String message;
    ShowRuleMessageTask(MessageSocketListener receiver, ZimMsgRuleRecord record, String message){
        this.record = record;
        this.message = message;
    }

    @Override
    public void run() {
        // The application instance supplies the context, so posting this task needs no live
        // Activity.
        Context context = ZimChatApplication.getInstance();
        NotificationHelper.sendNotificationToActivity(context,
                record.getUserId() + "", record.getNickName(),
                message, ZimHomeActivity_yueduiwangluo.class);
    }
}
