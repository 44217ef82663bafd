/*
 * Posts a high-priority notification that opens an activity when tapped. Both public senders run
 * the same sequence: on Android 8.0 and later register the fixed channel, build a PendingIntent
 * with a random request code, build the notification with launcher icons, default sound, vibration
 * and lights, and auto-cancel, then post it under the number parsed from the id string. The second
 * sender creates an explicit intent from an activity class instead of taking a prepared intent.
 */
package com.obrevia.chat.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;

import java.util.Random;

public class NotificationHelper {
    /**
     * Registers the channel through the application instance's NotificationManager rather than a
     * caller's context. NotificationChannel exists only from API 26, so every call site sits
     * behind the SDK check.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId, String channelName, int importance){
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) ZimChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * One generator, shared by all notifications, supplies the PendingIntent request codes.
     */
    private static final Random random = new Random();

    /**
     * Returns a value from 0 to Integer.MAX_VALUE - 1. Codes are random rather than counted, so
     * two sends can draw the same code; when their intents also match, FLAG_UPDATE_CURRENT gives
     * the earlier PendingIntent the later extras.
     */
    public static int randomRequestCode() {
        return random.nextInt(Integer.MAX_VALUE);
    }

    public static void sendNotification(Context context, String id, String title, String content, Intent toActivityIntent) {
        //getSystemService方法获取一个NotificationManager实例，NotificationManager是一个系统服务，所以需要通过getSystemService方法来获取
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //android8.0以及之后的通知渠道逻辑
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建了一个NotificationChannel对象，参数为（渠道id，渠道名，通知重要级）
            NotificationChannel channel = new NotificationChannel("com.jychatcn.chat", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            //执行创建渠道方法创建一个通知渠道
            notifyManager.createNotificationChannel(channel);
            // Registering a channel id that already exists leaves the user's settings for that
            // channel intact, so repeating it on every send is allowed.
            createNotificationChannel("com.jychatcn.chat", "Channel One", NotificationManager.IMPORTANCE_HIGH);
        }
        NotificationManager manager = (NotificationManager) ZimChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            manager.getNotificationChannel("com.jychatcn.chat");
        }
        //intent是一个Intent对象，可以是拉起一个Activity、Service、BroadcastReceiver
        // requestCode 对于每次通知，需要使用不同的唯一值 否则回调不同对象
        PendingIntent intent = PendingIntent.getActivity(context, randomRequestCode(), toActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);//FLAG_UPDATE_CURRENT这个参数就是告诉系统，如果有相同的PendingIntent找到了并且仍然可以使用，那就更新现有的数据
        //用于构建通知对象（标题、图标、声音、时间）
        //使用Builder构造器来构造Notification对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.jychatcn.chat");
        //setContentTitle、setContentText
        //以及setContentIntent分别是通知的标题、内容和PendingIntent
        builder.setContentTitle(title);
        builder.setContentText(content);
        // Timestamp shown with the notification is the moment it is built.
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(intent);
        //可以调用setSmallIcon方法，来设置通知的小图标
        builder.setSmallIcon(R.mipmap.ic_launcher);
        //设置通知优先级
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        //使用默认的声音、振动和灯光
        builder.setDefaults(Notification.DEFAULT_ALL);
        //设置状态栏提示文字
        builder.setTicker(content);
        //调用setLargeIcon方法可以设置通知的大图标
        builder.setLargeIcon(BitmapFactory.decodeResource(ZimChatApplication.getInstance().getResources(), R.mipmap.ic_launcher));
        // Auto-cancel removes the notification from the tray once the user taps it and the content
        // intent fires.
        builder.setAutoCancel(true);

        //调用build方法，将Builder对象变成Notification对象。
        Notification notification = builder.build();
        //调用NotificationManager的notify方法，将Notification显示出来。
        int push_id = -1;
        try {
            // A null or non-numeric id leaves push_id at -1, so all such notifications share that
            // id and each replaces the one before it.
            push_id = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Posting with an id that is already shown updates that notification instead of adding a
        // second one.
        notifyManager.notify(push_id, notification);

    }

    /**
     * Same sequence as sendNotification, except that the tap target is an explicit Intent for
     * toActivityClass, created with no extras or flags.
     */
    public static void sendNotificationToActivity(Context context, String id, String title, String content, Class toActivityClass) {
        //getSystemService方法获取一个NotificationManager实例，NotificationManager是一个系统服务，所以需要通过getSystemService方法来获取
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //android8.0以及之后的通知渠道逻辑
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建了一个NotificationChannel对象，参数为（渠道id，渠道名，通知重要级）
            NotificationChannel channel = new NotificationChannel("com.jychatcn.chat", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            //执行创建渠道方法创建一个通知渠道
            notifyManager.createNotificationChannel(channel);
            // Re-registering the existing channel keeps the user's settings for it, as in
            // sendNotification.
            createNotificationChannel("com.jychatcn.chat", "Channel One", NotificationManager.IMPORTANCE_HIGH);
        }
        NotificationManager manager = (NotificationManager) ZimChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            manager.getNotificationChannel("com.jychatcn.chat");
        }
        //intent是一个Intent对象，可以是拉起一个Activity、Service、BroadcastReceiver
        Intent toActivityIntent = new Intent(context, toActivityClass);
        // requestCode 对于每次通知，需要使用不同的唯一值 否则回调不同对象
        PendingIntent intent = PendingIntent.getActivity(context, randomRequestCode(), toActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);//FLAG_UPDATE_CURRENT这个参数就是告诉系统，如果有相同的PendingIntent找到了并且仍然可以使用，那就更新现有的数据
        //用于构建通知对象（标题、图标、声音、时间）
        //使用Builder构造器来构造Notification对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.jychatcn.chat");
        //setContentTitle、setContentText以及setContentIntent分别是通知的标题、内容和PendingIntent
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        // Tapping launches toActivityClass through the PendingIntent built just above.
        builder.setContentIntent(intent);
        //可以调用setSmallIcon方法，来设置通知的小图标
        builder.setSmallIcon(R.mipmap.ic_launcher);
        //设置通知优先级
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        //使用默认的声音、振动和灯光
        builder.setDefaults(Notification.DEFAULT_ALL);
        //设置状态栏提示文字
        builder.setTicker(content);
        //调用setLargeIcon方法可以设置通知的大图标
        builder.setLargeIcon(BitmapFactory.decodeResource(ZimChatApplication.getInstance().getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);

        //调用build方法，将Builder对象变成Notification对象。
        Notification notification = builder.build();
        //调用NotificationManager的notify方法，将Notification显示出来。
        int push_id = -1;
        try {
            // Here too a null or unparsable id falls back to -1, so such notifications replace one
            // another.
            push_id = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An id already on screen is updated in place rather than shown twice.
        notifyManager.notify(push_id, notification);

    }
}
