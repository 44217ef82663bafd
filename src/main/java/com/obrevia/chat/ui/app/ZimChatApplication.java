/*
 * Application subclass that builds the app-wide services on startup and keeps them in static and
 * instance fields for the rest of the app. onCreate first runs init, which always creates the RTM
 * manager. Only when a stored preference flag is true does it also set up crash reporting, the RTC
 * engine, the image picker, WeChat registration, the RTM client and Umeng analytics; otherwise it
 * only reads the channel name. It then registers activity lifecycle callbacks that count started
 * activities and record an "endTime" timestamp, and finally loads the anchor profile options from
 * a bundled JSON asset. RTC engine events go to the shared static callback registry, which
 * addCallback and removeCallback edit.
 */
package com.obrevia.chat.ui.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.caimuhao.rxpicker.RxPicker;
import com.google.gson.Gson;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.config.ConfigHelper;
import com.obrevia.chat.config.ConfigValues;
import com.obrevia.chat.model.AnchorConfigData;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.utils.GlideRxPickerImageLoader;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.TimeUtils;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.rtc.CallbackRegistry;
import com.obrevia.chat.utils.rtc.RtcEventListener;
import com.obrevia.chat.utils.stats.QualityStatsTracker;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.agora.rtc.RtcEngine;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

public class ZimChatApplication extends MultiDexApplication
{
    /**
     * Assigned only in registerWxApi, so it stays null when the first-start flag is false.
     */
    public static IWXAPI wxApi;
    /**
     * Set in init during onCreate, so it is null before onCreate runs.
     */
    public static ZimChatApplication instance;
    private Context appContext;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it counts visible activities:
     * A starts (1), B starts (2), A stops (1); zero means the app is in the background.
     */
    private int startedActivityCount = 0;
    /**
     * Always created in init, but its RTM client is only initialised in the flag-true branch.
     */
    private RtmManager rtmManager;
    /**
     * Null unless initRtcEngine has succeeded.
     */
    private RtcEngine rtcEngine;
    private AnchorConfigData anchorConfig;
    /**
     * Filled by addActivity; finishActivities finishes the entries without removing them.
     */
    private List<Activity> activities;
    /**
     * Static and passed to RtcEngine.create as the engine's event handler, so listeners registered
     * here receive engine events.
     */
    public static CallbackRegistry callbackRegistry = new CallbackRegistry();
    private QualityStatsTracker activityTracker = new QualityStatsTracker();

    public static String deviceId = "";


    /**
     * Runs once when the class loads, before any SmartRefreshLayout exists, so every refresh
     * layout uses a MaterialHeader and BallPulseFooter coloured with theme2.
     */
    static
    {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator()
        {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout)
            {
                MaterialHeader header = new MaterialHeader(context);
                header.setColorSchemeColors(context.getResources().getColor(R.color.theme2));
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator()
        {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout)
            {
                BallPulseFooter footer = new BallPulseFooter(context);
                footer.setAnimatingColor(context.getResources().getColor(R.color.theme2));
                footer.setNormalColor(context.getResources().getColor(R.color.theme2));
                return footer;
            }
        });

    }
    // The first slot holds the Umeng device id when it can be read; the second stays null.
    public static String[] getDeviceIds(Context context) {
        String[] deviceIds = new String[2];
        // With a null context both slots stay null; if the SDK call throws, the exception is
        // swallowed and slot 0 stays null too.
        if (context == null) {
            return deviceIds;
        }

        try {
            deviceIds[0] = DeviceConfig.getDeviceIdForGeneral(context);
        } catch (Exception ex) {

        }
        return deviceIds;
    }

    private void init()
    {
        instance = this;

        appContext = this;

        this.rtmManager = new RtmManager(this);

        // Defaults to false when the key is absent, so a missing preference skips all of the SDK
        // setup below.
        Boolean isFirstStart = SharedPrefsUtil.getBoolean2(getInstance(), "isChangeFirsStart",  false);

        if (isFirstStart)
        {
            ChatUtils.fetchPublicIpJson();
            ChatUtils.fetchPublicIp();

            CrashReport.setIsDevelopmentDevice(appContext, false);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            // The id is built as "P3" + user id + "_" + vip level; for example, user 1234 with vip
            // 2 gives "P31234_2".
            CrashReport.setUserId("P3" + ChatUtils.getUserId(getInstance()) + "_" + SharedPrefsUtil.getInt3(getInstance(), "vip", 0));
            CrashReport.setDeviceId(getApplicationContext(), ChatUtils.getUserId(getInstance()));

            //初始化引擎
            initRtcEngine();

            /**
             * 初始化图片选择器
             */

            RxPicker.init(new GlideRxPickerImageLoader());

            registerWxApi();

            // initClient rethrows SDK failures as a RuntimeException, which aborts onCreate at
            // this point.
            this.rtmManager.initClient();

            ApplicationInfo appInfo = null;
            try
            {
                // GET_META_DATA is needed, because without it the returned metaData bundle is not
                // populated with the manifest values read below.
                appInfo = getPackageManager()
                        .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }

            String appKey = appInfo.metaData.getString("UMENG_APPKEY");
            Log.d("ZimChatApplication", "UMENG_APPKEY : " + appKey);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");

            UMConfigure.setLogEnabled(true);

            // The same channel value read from the manifest is stored in ChatState.channelName
            // below.
            UMConfigure.init(this, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);

            Bundle bundle = new Bundle();

            bundle.putBoolean("mCallNativeDefaultHandler",true);

            CrashApi.getInstance().updateCustomInfo(bundle);

            ChatState.channelName = channel;

            // Holds the Umeng device id, or null when it could not be read.
            ChatState.statusText = getDeviceIds(getInstance())[0];
        }
        else
        {
            // Without the flag, the channel comes from ConfigHelper and none of the SDKs above are
            // initialised.
            ChatState.channelName = ConfigHelper.getChannel();
        }


        // Registered in both branches, so the started-activity count and endTime are always
        // tracked.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle)
            {
                Log.d("ZimChatApplication", "onActivityCreated");
                if (activity.getClass().equals(ZimHomeActivity_yueduiwangluo.class))
                {
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity)
            {
                Log.d("ZimChatApplication", "onActivityStarted");
                startedActivityCount++;

                if (activity.getClass().equals(ZimHomeActivity_yueduiwangluo.class)) {
                    // On start, endTime is written only for the home activity, while
                    // onActivityStopped writes it for every activity. The stored value is
                    // therefore the latest of those two kinds of event.
                    SharedPrefsUtil.putString(activity, "endTime", TimeUtils.now());
                }

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity)
            {
                Log.d("ZimChatApplication", "onActivityResumed");
                if (activity.getClass().equals(ZimHomeActivity_yueduiwangluo.class))
                {
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity)
            {
                Log.d("ZimChatApplication", "onActivityPaused");
                if (activity.getClass().equals(ZimHomeActivity_yueduiwangluo.class))
                {
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity)
            {
                Log.d("ZimChatApplication", "onActivityStopped");
                startedActivityCount--;
                SharedPrefsUtil.putString(activity, "endTime", TimeUtils.now());
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle)
            {
                if (activity.getClass().equals(ZimHomeActivity_yueduiwangluo.class))
                {
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity)
            {
                if (activity.getClass().equals(ZimHomeActivity_yueduiwangluo.class))
                {
                }
            }
        });
    }


    /**
     * Creates the WeChat API and registers the app id now, then registers it again each time the
     * refresh broadcast arrives.
     */
    private void registerWxApi()
    {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //广播注册到微信
        registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // 将该app注册到微信
                wxApi.registerApp("YOUR_WECHAT_APP_ID");

            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static ZimChatApplication getInstance()
    {
        return instance;
    }

    /**
     * Creating the list here means addActivity works even before onCreate.
     */
    public ZimChatApplication()
    {
        this.activities = new LinkedList<>();
    }

    public void addActivity(Activity activity)
    {
        activities.add(activity);
    }

    /**
     * Returns the same counter as getActivityCount.
     */
    public int getStartedCount()
    {
        return startedActivityCount;
    }

    /**
     * Since the list is not cleared, a second call finishes the same activities again.
     */
    public void finishActivities()
    {
        for (Activity activity : activities)
        {
            activity.finish();
        }
    }

    public AnchorConfigData getAnchorConfig()
    {
        return anchorConfig;
    }

    public RtmManager getRtmManager()
    {
        return this.rtmManager;
    }

    public int getActivityCount()
    {
        return this.startedActivityCount;
    }

    public void addCallback(RtcEventListener callback)
    {
        this.callbackRegistry.addListener(callback);
    }

    public RtcEngine getRtcEngine()
    {
        return this.rtcEngine;
    }

    public void removeCallback(RtcEventListener callback)
    {
        this.callbackRegistry.removeListener(callback);
    }

    public void setAnchorConfig(AnchorConfigData anchorConfig)
    {
        this.anchorConfig = anchorConfig;
    }

    /**
     * Public, so it can also be called after startup. On an exception the stack trace is only
     * printed, and rtcEngine keeps its previous value (null on first use).
     */
    public void initRtcEngine()
    {
        try
        {
            this.rtcEngine = RtcEngine.create(getApplicationContext(), ConfigValues.appKey, callbackRegistry);
            Log.d("ZimChatApplication", "setRtcEngine: " + RtcEngine.getSdkVersion());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public QualityStatsTracker getActivityTracker() {
        return activityTracker;
    }

    /**
     * MultiDex must be installed here, before onCreate, so classes in secondary dex files are
     * loadable when init runs.
     */
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        init();
        // the anchors' profile choices (heights, weights, looking-for), shipped with the app
        try (Reader in = new InputStreamReader(getAssets().open("anchor_config.json"), StandardCharsets.UTF_8)) {
            setAnchorConfig(new Gson().fromJson(in, AnchorConfigData.class));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Android calls onTerminate only in emulated process environments, so on a real device this
     * destroy call does not run.
     */
    @Override
    public void onTerminate()
    {
        super.onTerminate();

        RtcEngine.destroy();
    }
}
