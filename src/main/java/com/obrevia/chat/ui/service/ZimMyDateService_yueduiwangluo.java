/*
 * Runs as a foreground service that tracks the device location and turns each fix into stored
 * location data and venue suggestions. onStartCommand, and the first Token event, call
 * startLocation, which fills the fallback phrase pool and starts a continuous AMap location
 * client. Each successful fix is written to shared preferences and static fields, then starts an
 * asynchronous nearby-place web request, fills venue addresses for the entries in people through
 * POI searches, and may post a jump event. The nearby response stores the place list in AppConfig
 * and builds a map-message string in MessageSocketListener from its first entry.
 */
package com.obrevia.chat.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obrevia.chat.R;
import com.obrevia.chat.config.AppConfig;
import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.event.Token;
import com.obrevia.chat.model.entity.ZimNearLocation;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;
import com.obrevia.chat.ui.entity.ZimJumpEntity;
import com.obrevia.chat.ui.fragment.ZimChatPeopleFragment_yueduiwangluo;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.LocationLevel;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.ChatUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimMyDateService_yueduiwangluo extends Service {
    /**
     * Holds at most one live client: startLocation stops and destroys the previous one before
     * creating a new one, and onDestroy releases it and sets it to null.
     */
    public AMapLocationClient locationClient = null;
    /**
     * Entries that fillAddresses walks on each location fix; fillAddress and trimContent change
     * the entries in place by index.
     */
    private List<ZimChatPeopleEntity> people = new ArrayList();
    /**
     * Rebuilt on every fillAddress call, so they only describe the most recent POI search.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the service exists.
     */
    ZimChatPeopleFragment_yueduiwangluo.MyReceiver receiver;

    /**
     * Twenty fallback venue phrases, copied into addressPool when no POI result is usable.
     */
    private String[] defaultPhrases = new String[]{"随意", "我不挑", " 地点不限", "任意地点都可以", "求推荐", "看双方方便", "哪里都可以", "都可以", "你说了算", "走走看",
            " 地点你来定", "随便", "到时候再定呗", "我不挑看你啦", " 方便点的地方", "你决定", "哪里都想去", "可以商量一下", "见面商量", "线上聊聊看再定"};
    /**
     * Must be non-empty before fillAddress runs, because randomIndex throws on a size of zero;
     * startLocation fills it before the location client starts.
     */
    private List<String> addressPool = new ArrayList<>();

    private Handler handler = new Handler();
    /**
     * Set to true as soon as the nearby request is queued, before any response arrives.
     */
    private boolean nearbyRequested = false;
    /**
     * Read by jumpIfFirstStart and by the nearby response; while false, the nearby response never
     * posts the jump event or updates poiStripText.
     */
    private boolean locationResolved;

    public ZimMyDateService_yueduiwangluo() {
    }

    /**
     * The service cannot be bound; it is only started, so any bindService call fails with this
     * exception.
     */
    @Override
    public IBinder onBind(Intent intent) {

        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // packageName must be set before the channel is created, because it is also the channel ID
        // that buildNotification uses.
        packageName = getPackageName();
        receiver = new ZimChatPeopleFragment_yueduiwangluo.MyReceiver();
        // EventBus registration must happen before onGetMessage can receive Token events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ljq.myDate.CountService");
        registerReceiver(receiver,intentFilter);

        // On Android 8.0 and later a foreground notification needs an existing channel, so the
        // channel is created before buildNotification and startForeground run.
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(packageName, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }
        Notification notification = buildNotification();
        // Notification ID 1 keeps the service in the foreground while it runs.
        startForeground(1, notification);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering here matches registerReceiver in onCreate; an unmatched call would throw
        // IllegalArgumentException.
        unregisterReceiver(receiver);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Runs on the main thread. Only the first Token event per service instance restarts location;
     * later events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Token msg){
        if (!messageHandled) {
            messageHandled = true;
            startLocation();
        }
    }

    /**
     * False until the first Token event; it is never reset, so it stays true for the life of this
     * instance.
     */
    private boolean messageHandled;

    /**
     * The channel ID matches the channel created in onCreate; older platforms ignore channels.
     */
    private Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.taai)
                .setContentTitle("她爱")
                .setContentText("正在运行");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 设置该渠道的ID
            builder.setChannelId(packageName);
        }
        return builder.build();
    }

    /**
     * Returns the two-digit day of the month, for example "05" on the fifth.
     */
    public static String formatDay(Date date) {
        String formatYear = "dd";
        return new SimpleDateFormat(formatYear).format(date);
    }

    /**
     * Calendar is lenient by default, so an overflowing day rolls into the next month, for example
     * 30 January plus 2 gives 1 February.
     */
    public static Date addDays(Date date, int num) {
        Calendar startDT = Calendar.getInstance();
        startDT.setTime(date);
        startDT.set(Calendar.DAY_OF_MONTH,
                startDT.get(Calendar.DAY_OF_MONTH) + num);
        return startDT.getTime();
    }

    /**
     * Runs a blocking POI search, so it can throw AMapException, which fillAddresses catches.
     */
    private void fillAddress(String location, int i, double latitude, double longitude) throws AMapException {
        people.get(i).setLocation(location);
        people.get(i).setShow(true);
        people.get(i).setIndex(i);

        // The keyword is the venue category passed in, and only the first page of up to 20 results
        // is requested.
        poiQuery = new PoiSearch.Query(location, "", "");
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(0);
        poiSearch = new PoiSearch(ZimChatApplication.getInstance(), poiQuery);
        // Limits the search to a circle of radius 200000 metres, that is 200 km, around the
        // current fix.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 200000));
        PoiResult nearbyResult = poiSearch.searchPOI();
        // A null result, a null list or an empty list all fall back to a random phrase from
        // addressPool; otherwise a random POI title is used.
        if (nearbyResult != null) {
            if (nearbyResult.getPois() != null) {
                if (nearbyResult.getPois().size() != 0) {
                    people.get(i).setAddress(nearbyResult.getPois().get(randomIndex(nearbyResult.getPois().size())).getTitle());
                } else {
                    people.get(i).setAddress(addressPool.get(randomIndex(addressPool.size())));
                }
            } else {
                people.get(i).setAddress(addressPool.get(randomIndex(addressPool.size())));
            }
        } else {
            people.get(i).setAddress(addressPool.get(randomIndex(addressPool.size())));
        }

        // Stores the address only if none is saved yet for this name and creation time, so the
        // first address picked for an entry stays in preferences even when later runs choose a
        // different one.
        if (SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "location_" + people.get(i).getName() + "_" + people.get(i).getCreateTime(), "").equals("")) {
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "location_" + people.get(i).getName() + "_" + people.get(i).getCreateTime(), people.get(i).getAddress());
        }
    }

    /**
     * Seeds the PhotoViewList preference on a background thread, once only: the list is written
     * only while the key is still empty.
     */
    private void initPhotoList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "PhotoViewList", "").equals("")) {
                    ArrayList<String> photoList = new ArrayList<>();
                    photoList.add("http://media.example/initAvatar_20201028183013630.jpg");
                    photoList.add("http://media.example/initAvatar_20201028183014461.jpg");
                    photoList.add("http://media.example/initAvatar_20201028183014601.jpg");
                    photoList.add("http://media.example/initAvatar_20201028183013630.jpg");
                    photoList.add("http://media.example/initAvatar_20201028183015272.jpg");
                    photoList.add("http://media.example/initAvatar_20201028183015608.jpg");
                    photoList.add("http://media.example/initAvatar_20201028183015819.jpg");

                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "PhotoViewList", JSON.toJSONString(photoList));
                }
            }
        }).start();
    }

    private void jumpIfFirstStart() {
        Date date1 = new Date();
        if (date1.getHours() >= 11 && date1.getHours() >= 13 && date1.getHours() >= 18) {
            date1.getHours();
        }

        // The day two days ahead is stored without its leading zero, for example "07" becomes "7",
        // while "17" is kept as it is.
        Date date2 = addDays(new Date(), 2);
        String formatDay = formatDay(date2);
        if (formatDay.substring(0, 1).equals("0")) {
            MessageSocketListener.pendingText = formatDay.substring(1);
        } else {
            MessageSocketListener.pendingText = formatDay(date2);
        }

        // The jump event is posted only on a first start, with no resolved location, and when the
        // ZimLoginSelectActivity flag is not set.
        boolean zimLoginSelectActivity = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "ZimLoginSelectActivity", false);
        if (SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isFirstStart", false) &&
                !locationResolved &&
                !zimLoginSelectActivity) {
            EventBus.getDefault().post(new ZimJumpEntity(true));
        }
    }

    /**
     * Runs on every start request, so location restarts each time; startLocation destroys any
     * earlier client first.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readEndTime();
        initPhotoList();
        startLocation();

        return super.onStartCommand(intent, flags, startId);
    }

    private void readEndTime() {
        String endTime = SharedPrefsUtil.getString2(getApplicationContext(), "endTime", "");
    }

    public static String statusText = "";
    /**
     * Picks a period of day from the current hour: below 11 is 上午, 11 to 12 is 中午, 13 to 17 is 下午,
     * and 18 to 23 is 晚上. At 12:30 it passes 中午.
     */
    public static void reportUserStatus() {
        // The stored age defaults to "30"; a stored value that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        String age = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "age", "30");
        Date date = new Date();
        String time = "";
        if (date.getHours() < 11) {
            time = "上午";
        } else if (date.getHours() < 13) {
            time = "中午";
        } else if (date.getHours() < 18) {
            time = "下午";
        } else if (date.getHours() < 24) {
            time = "晚上";
        }
        // The city comes from the preference that the location listener writes, with an empty
        // default before the first fix.
        ChatTexts.fillTemplates(Integer.parseInt(age), SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", ""), time);
    }

    public AMapLocationListener locationListener = aMapLocation -> {
        if (aMapLocation != null) {
            // An error code of 0 marks a successful fix. Its coordinates update the static
            // latitude and longitude that the failure branch relies on.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                Log.d("定位", "定位：" + latitude + " " + longitude);
                cityCode = aMapLocation.getCityCode();
                Log.d("定位", "位置-126：" + aMapLocation.getAddress());
                Log.d("定位", "城市-127：" + aMapLocation.getCity());
                Log.d("定位", "城市编码-128：" + cityCode);
                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "province", aMapLocation.getProvince());
                // Location level 0 stores city and district, 1 only the city, and 2 only the
                // district. 市 is removed from the city first, so 杭州市 is stored as 杭州.
                switch (LocationLevel.getLocationLevel()) {
                    case 0:
                        if(!TextUtils.isEmpty(aMapLocation.getCity().replace("市", "")))
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "city", aMapLocation.getCity().replace("市", ""));
                        if(!TextUtils.isEmpty(aMapLocation.getDistrict()))
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "district", aMapLocation.getDistrict());
                        break;
                    case 1:
                        if(!TextUtils.isEmpty(aMapLocation.getCity().replace("市", "")))
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "city", aMapLocation.getCity().replace("市", ""));
                        break;
                    case 2:
                        if(!TextUtils.isEmpty(aMapLocation.getDistrict()))
                            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "district", aMapLocation.getDistrict());
                        break;
                }
                // After the switch the district, when non-empty, and the city are written again
                // regardless of the level.
                if(!TextUtils.isEmpty(aMapLocation.getDistrict()))
                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "district", aMapLocation.getDistrict());
                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "city", aMapLocation.getCity().replace("市", ""));
                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "latitude", String.valueOf(aMapLocation.getLatitude()));
                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "longitude", String.valueOf(aMapLocation.getLongitude()));
                MessageSocketListener.poiStripText = aMapLocation.getCity().replace("市", "");
                MessageSocketListener.unusedText = aMapLocation.getDistrict();
                // The nearby web request is asynchronous, so its results arrive after
                // fillAddresses and jumpIfFirstStart have already run for this fix.
                requestNearby(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()));
                city = aMapLocation.getCity();
                Log.d("定位",""+city);
                // Blocking POI searches run here for each entry in people not yet handled, before
                // the first-start check.
                fillAddresses(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                jumpIfFirstStart();
            } else {
                // A failed fix still runs the first-start check. The nearby request is repeated
                // only with the coordinates of the last successful fix.
                Log.d("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                jumpIfFirstStart();
                // Both coordinates start at 0.0, so a pair of zeros means no successful fix has
                // happened yet.
                if (latitude != 0 || longitude != 0) {
                    requestNearby(String.valueOf(latitude), String.valueOf(longitude));
                }
            }
        }
    };



    String channelName = "消息通知";
    /**
     * Fills addressPool before the client starts, so the listener's calls to fillAddress always
     * find fallback phrases. Each call appends the twenty phrases again.
     */
    private void startLocation() {
        addressPool.addAll(Arrays.asList(defaultPhrases));
        // Stopping and destroying the old client keeps only one client delivering fixes to
        // locationListener.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(ZimChatApplication.getInstance());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置发送位置请求时间间隔
        locationOption.setInterval(3000);
        //设置定位优先级
        locationOption.setGpsFirst(true);
        // Wi-Fi scanning is on, so fixes can also come from Wi-Fi when GPS has no signal.
        locationOption.setWifiScan(true);
        //设置定位超时时间(单位毫秒)
        locationOption.setHttpTimeOut(20000);
        //设置连续定位模式下不允许使用缓存
        locationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Drops the final character of the content, whatever it is, for example "吃饭^" becomes "吃饭",
     * and saves the result under a key built from the name and createTime. Empty content would
     * make substring throw; the callers only trim content that contains a marker character.
     */
    private void trimContent(int i, String createTime) {
        String substring=people.get(i).getContent().substring(0, people.get(i).getContent().length() - 1);
        people.get(i).setContent(substring);
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), " content_" + people.get(i).getName() +"_" + createTime, people.get(i).getContent());
    }

    private boolean hasNearby = false;
    /**
     * Queues an asynchronous request for places within 1000 metres of the given coordinates and
     * returns at once; the callback runs on a background thread of the HTTP client.
     */
    public void requestNearby(String latitude, String longitude) {
        String nearby = "nearby(" + latitude + "," + longitude + ",1000)";
        final OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://apis.map.qq.com/ws/place/v1/explore?boundary=" + nearby + "&key=YOUR_MAP_API_KEY")
                .build();
        OkHttpClient clone = client.newBuilder().build();
        clone.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("2020年9月27日", "IOException : " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a string before it is checked
                // and parsed.
                String string = response.body().string();
                // A body that is not JSON returns early, so is_location is not written for that
                // response.
                if (!JsonUtils.isJson(string)) {
                    return;
                }
                ZimNearLocation zimNearLocation = JSON.parseObject(string, ZimNearLocation.class);
                if (zimNearLocation != null) {
                    // Only a non-empty place list updates AppConfig, the stored city and district,
                    // and the map message; an empty list still marks is_location.
                    if (zimNearLocation.getData() != null && zimNearLocation.getData().size() > 0) {
                        hasNearby = false;
                        AppConfig.zimDataList = zimNearLocation.getData();
                        // nearestTitle, distance and region all come from entry 0.
                        nearestTitle = zimNearLocation.getData().get(0).getTitle();
                        // The distance is truncated by the cast, so 152.8 becomes 152.
                        nearestDistance = (int) zimNearLocation.getData().get(0).get_distance();
                        String province = zimNearLocation.getData().get(0).getAd_info().getProvince();
                        String city = zimNearLocation.getData().get(0).getAd_info().getCity();
                        String district = zimNearLocation.getData().get(0).getAd_info().getDistrict();
                        // The district is published only when province, city and district are all
                        // present; the jump event also needs locationResolved and the isFirstStart
                        // flag.
                        if ((province != null) && (city != null) && (district != null)) {
                            MessageSocketListener.unusedText = district;
                            if (locationResolved) {
                                Log.d("定位", "城市-641：" + city.replace("市", ""));
                                MessageSocketListener.poiStripText = city.replace("市", "");
                                if (SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isFirstStart", false)) {
                                    EventBus.getDefault().post(new ZimJumpEntity(true));
                                }
                            }
                        }
                        // Uses the same level rules as the location listener: 0 stores city and
                        // district, 1 only the city, 2 only the district.
                        switch (LocationLevel.getLocationLevel()) {
                            case 0:
                                if(city != null && !TextUtils.isEmpty(city.replace("市", "")))
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "city", city.replace("市", ""));
                                if(!TextUtils.isEmpty(district))
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "district", district);
                                break;
                            case 1:
                                if(city != null && !TextUtils.isEmpty(city.replace("市", "")))
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "city", city.replace("市", ""));
                                break;
                            case 2:
                                if(!TextUtils.isEmpty(district))
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "district", district);
                                break;
                        }
                        // nearestTitle and nearestDistance are set above, so the map message
                        // always describes entry 0 of this response.
                        sendMapMessage(latitude, longitude);
                    }
                }
                // Marks that a JSON nearby response has been received, whether or not it held any
                // places.
                SharedPrefsUtil.putString(getApplicationContext(), "is_location", "Y");
            }
        });
        nearbyRequested = true;
    }

    /**
     * Written by the nearby response and read by sendMapMessage; they stay empty and 0 until the
     * first non-empty response.
     */
    private String nearestTitle = "";
    private int nearestDistance = 0;
    public static String city = "";

    public static String pendingText = "";

    /**
     * Static location fields hold the last successful fix; they are shared by every instance and
     * keep their values after the service is destroyed.
     */
    public static String cityCode = "0";
    public static double longitude;
    public static double latitude;

    /**
     * One AMapException ends the whole pass. The failing entry is already marked as handled, while
     * later entries are not marked and are processed again on the next fix.
     */
    public void fillAddresses(double latitude, double longitude) {
        try {
            String markdown = new String();
            if (people.size() > 0) {
                for (int i = 0; i < people.size(); i++) {
                    if (people.get(i) != null) {
                        // The local flag keyed by user ID and createTime is set before any work,
                        // so each entry is processed at most once across all fixes and restarts.
                        if (!SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "local_" + people.get(i).getUserid() + "_" + people.get(i).getCreateTime(), false)) {
                            SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "local_" + people.get(i).getUserid() + "_" + people.get(i).getCreateTime(), true);
                            // Types 2, 3, 5 and 7 get no address at all.
                            if (people.get(i).getType() != 2
                                    && people.get(i).getType() != 3
                                    && people.get(i).getType() != 5
                                    && people.get(i).getType() != 7) {
                                // Types 0, 4, 6, 8 and 9 go to the else branch; of the remaining
                                // types only 1 is handled, and any other type does nothing.
                                if (people.get(i).getType() != 0
                                        && people.get(i).getType() != 4
                                        && people.get(i).getType() != 6
                                        && people.get(i).getType() != 8
                                        && people.get(i).getType() != 9) {
                                    if (people.get(i).getType() == 1) {
                                        // The markers are tested in order: content with both ^ and
                                        // & counts as ^ and searches for 火锅.
                                        if (people.get(i).getContent().contains("^")) {
                                            trimContent(i, people.get(i).getCreateTime());
                                            fillAddress("火锅", i, latitude, longitude);
                                        } else if (people.get(i).getContent().contains("&")) {
                                            trimContent(i, people.get(i).getCreateTime());
                                            fillAddress("烧烤", i, latitude, longitude);
                                        } else if (people.get(i).getContent().contains("(")){
                                            trimContent(i, people.get(i).getCreateTime());
                                        } else {
                                            fillAddress(ChatUtils.getCategoryByIndex(1), i, latitude, longitude);
                                        }
                                    }
                                } else {
                                    // For types 6 and 9 a ^ marker only trims the content;
                                    // otherwise the type's venue name is searched.
                                    if (people.get(i).getType() == 6 && people.get(i).getContent().contains("^")) {
                                        trimContent(i, people.get(i).getCreateTime());
                                    } else if (people.get(i).getType() == 9 && people.get(i).getContent().contains("^")) {
                                        trimContent(i, people.get(i).getCreateTime());
                                    } else {
                                        fillAddress(ChatUtils.getVenueName(people.get(i).getType()), i, latitude, longitude);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (AMapException e) {
            // The exception is only logged; the entries still unmarked are retried on the next
            // location fix.
            e.printStackTrace();
        }
    }

    /**
     * Returns a value from 0 to leng minus 1; a leng of 0 or less makes nextInt throw
     * IllegalArgumentException.
     */
    public int randomIndex(int leng) {
        return new Random().nextInt(leng);
    }

    String packageName;
    /**
     * Builds the static map image address, centred on the given coordinates at zoom 18 and size
     * 600 by 340.
     */
    public void sendMapMessage(String latitude, String longitude) {
        String location = "center=" + latitude + "," + longitude;
        String mapImage="https://apis.map.qq.com/ws/staticmap/v2/?"+location+"&zoom=18&size=600*340&key=YOUR_MAP_API_KEY";
        Log.d("时间差", "static map image : " + location);
        // The parts are joined with #, for example a title X and a distance of 120 give "$$$#X#"
        // followed by the image address and "#120".
        MessageSocketListener.lastPoiName = "$$$#" + nearestTitle + "#" + mapImage + "#" + nearestDistance;

        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Created in startLocation and handed to the client; it is null until the first call.
     */
    public AMapLocationClientOption locationOption = null;

}
