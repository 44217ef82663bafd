package com.obrevia.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.model.send.ZimSendMessageBean;
import com.obrevia.chat.ui.app.ZimChatApplication;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small helpers shared by the screens: window flags, the signed-in user, the lists the app picks
 * names, avatars and appointment categories from, chat messages over RTM, dates.
 */
public class ChatUtils {

    /** Set from the server setting "screenshot.show"; screens then add FLAG_SECURE. */
    public static boolean secureFlag;

    private static final Random random = new Random();

    private static final String[] NICKNAMES = {"小鹿", "晚风", "橙子", "糖糖", "初夏", "浅浅", "可乐", "安然",
            "小雨", "木子", "七七", "念念"};

    private static final String[] IMAGE_URLS = {"http://media.example/initAvatar_20201028183013630.jpg",
            "http://media.example/initAvatar_20201028183014461.jpg", "http://media.example/initAvatar_20201028183014601.jpg",
            "http://media.example/initAvatar_20201028183015272.jpg", "http://media.example/initAvatar_20201028183015608.jpg"};

    /** Appointment categories; the index is the type code the server keeps (0 to 9). */
    private static final String[] CATEGORIES = {"唱歌", "吃饭", "旅游", "逛街", "看电影", "运动", "美容", "兜风", "喝咖啡", "游乐园"};

    /** Place keywords searched near the user for the categories that meet at a venue. */
    private static final String[] VENUES = {"KTV", "美食", "景点", "商场", "电影院", "健身房", "美容院", "公园", "咖啡厅", "游乐园"};

    static final String[] TREAT_OPTIONS = {"我买单", "AA制", "你买单"};

    /**
     * Lets the layout run under a transparent status bar, with dark status bar icons.
     */
    public static void setTransparentStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dims (below 1) or restores (1) the window behind a popup.
     */
    public static void setWindowAlpha(float alpha, Context context) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

    public static String getUserId(Context context) {
        return SharedPrefsUtil.getString2(context, "userid", "");
    }

    public static void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static String[] getNicknames() {
        return NICKNAMES;
    }

    public static String[] getImageUrls() {
        return IMAGE_URLS;
    }

    /**
     * A number from min up to, not including, max (fit for an array index).
     */
    public static int randomInRange(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static String randomTreatOption() {
        return TREAT_OPTIONS[random.nextInt(TREAT_OPTIONS.length)];
    }

    public static List<String> getAllCategories() {
        return Arrays.asList(CATEGORIES);
    }

    /**
     * The type code of a category name; -1 for a name not in the list.
     */
    public static int getCategoryIndex(String name) {
        return Arrays.asList(CATEGORIES).indexOf(name);
    }

    public static String getCategoryByIndex(int index) {
        return CATEGORIES[index];
    }

    public static String getVenueName(int type) {
        return VENUES[type];
    }

    public static void loadRoundedImage(ImageView view, Context context, String url) {
        ImageLoader2.loadWithTransform(context, new RoundedCornerTransformation(context, RoundedCornerTransformation.dp2px(context, 8)), url, view);
    }

    public static void loadAvatar(ImageView view, Context context, String url) {
        ImageLoader2.loadCircle(context, url, view);
    }

    /**
     * The app's versionCode; 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Which activation call the start screen makes: the server setting "device.active"=="on" picks
     * /api/device/active, anything else /api/activation/info/flow.
     */
    public static boolean isFeatureEnabled() {
        return "on".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "device.active", "off"));
    }

    /**
     * Sends a text chat message over RTM to toId as fromId. fromSelf: the sender is the signed-in
     * user, so the message carries the user's name and photo; otherwise (a system message, sender
     * "1") it carries neither and the receiver keeps the session's own.
     */
    public static void sendMessage(Context context, String text, String toId, String fromId, boolean fromSelf) {
        RtmClient client = ZimChatApplication.getInstance().getRtmManager().getClient();
        if (client == null) {
            return;
        }
        ZimSendMessageBean bean = new ZimSendMessageBean();
        bean.setContent(text);
        bean.setSenderid(fromId);
        bean.setType("文字");
        if (fromSelf) {
            bean.setSenderName(SharedPrefsUtil.getString2(context, "userName", ""));
            bean.setSenderPhoto(SharedPrefsUtil.getString2(context, "photoUrl", ""));
        }
        RtmMessage message = client.createMessage();
        message.setText(JSON.toJSONString(bean));
        client.sendMessageToPeer(toId, message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.d("ChatUtils", "sendMessage failed: " + errorInfo);
            }
        });
    }

    private static void get(String url, Callback callback) {
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }

    /**
     * Asks the server for the device's public address as plain text (into NetworkUtils.publicIp).
     */
    public static void fetchPublicIp() {
        get("https://api.example/chatserver//api/ip", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string().trim();
                if (response.isSuccessful() && !body.isEmpty() && !JsonUtils.isJson(body)) {
                    NetworkUtils.publicIp = body;
                }
            }
        });
    }

    /**
     * Asks the server for the device's public address as {"code":0,"data":"<address>"}.
     */
    public static void fetchPublicIpJson() {
        get("https://api.example/chatserver//api/ip/json", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (JsonUtils.isJson(body)) {
                    JSONObject json = JSON.parseObject(body);
                    if (Integer.valueOf(0).equals(json.getInteger("code")) && json.getString("data") != null) {
                        NetworkUtils.publicIp = json.getString("data");
                    }
                }
            }
        });
    }

    /**
     * Loads the param config "onlineTag" (the label shown for online anchors) into the pref of that
     * name.
     */
    public static void fetchOnlineTag() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        params.put("code", "onlineTag");
        HttpClient.getInstance().post2("https://api.example/chatserver//api/paramConfigV2/getParamConfigValue", params, new StringCallback() {
            @Override
            public void onSuccess(String data) {
                if (JsonUtils.isJson(data) && JSON.parseObject(data).getString("data") != null) {
                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "onlineTag", JSON.parseObject(data).getString("data"));
                }
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    /** Today as "yyyy-MM-dd". */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** Today as "MM月dd日", e.g. "12月16日". */
    public static String getChineseDate() {
        return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date());
    }

    /**
     * Whole days from start to end, both "yyyy-MM-dd"; 0 when either can't be parsed.
     */
    public static long daysBetween(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return (format.parse(end).getTime() - format.parse(start).getTime()) / 86400000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Compares two "MM月dd日" dates of the same year: 1 when the first is later, -1 when it is
     * earlier, 0 when they are the same day.
     */
    public static int compareChineseDates(String first, String second) {
        return Integer.signum(first.compareTo(second));
    }
}
