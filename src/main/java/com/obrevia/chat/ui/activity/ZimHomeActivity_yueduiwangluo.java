/*
 * Runs the app's main screen after login. It connects a bottom navigation bar to fragments
 * supplied by NavPagerAdapter, fires a batch of server requests whose results land in the static
 * holders ChatState and ConfigValues and in shared preferences, and seeds a local system
 * conversation through ChatSessionDao and ChatMessageDao. Incoming peer messages arrive through
 * RtmEventListener, which stores them as sessions and messages and then refreshes badges, opens a
 * voice or video call screen, or re-posts call signals on EventBus. Outgoing call signals go the
 * other way: other screens post ZimEventBean events, and eventMessage turns them into RTM peer
 * messages. onCreate must assign chatSocketClient and register with EventBus before initMainUi,
 * and loginRtm inside initMainUi must run before registerRtmListener, sendEventMessage and
 * logoutRtm, which all use the RTM objects it sets.
 */
package com.obrevia.chat.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.config.AppConfig;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.config.ConfigValues;
import com.obrevia.chat.event.Tag;
import com.obrevia.chat.model.entity.HiDataEntity;
import com.obrevia.chat.model.entity.ZimEventBean;
import com.obrevia.chat.model.send.ZimSendMessageBean;
import com.obrevia.chat.storage.ChatMessageDao;
import com.obrevia.chat.storage.ChatSession;
import com.obrevia.chat.storage.ChatSessionDao;
import com.obrevia.chat.storage.MessageEntity;
import com.obrevia.chat.ui.adapter.NavPagerAdapter;
import com.obrevia.chat.ui.adapter.ZimDialogLotAdapter;
import com.obrevia.chat.ui.app.RtmManager;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.FirstReleaseDialog;
import com.obrevia.chat.ui.entity.KefuEntity;
import com.obrevia.chat.ui.entity.SaveHiEvent;
import com.obrevia.chat.ui.entity.UpdateVersionData;
import com.obrevia.chat.ui.entity.ZimEventBusEntity;
import com.obrevia.chat.ui.entity.ZimGirlBean;
import com.obrevia.chat.ui.entity.ZimSignInEntity;
import com.obrevia.chat.ui.entity.ZimisVibrateEntity;
import com.obrevia.chat.ui.entity.message.ZimMsgRuleRecord;
import com.obrevia.chat.ui.fragment.ZimNavAppointFragment_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimNavHomeFragment_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimNavMessageFragment_yueduiwangluo;
import com.obrevia.chat.ui.service.MessageSocketListener;
import com.obrevia.chat.ui.service.ZimHeartService_yueduiwangluo;
import com.obrevia.chat.ui.service.ZimMyChatService_yueduiwangluo;
import com.obrevia.chat.ui.service.ZimMyDateService_yueduiwangluo;
import com.obrevia.chat.ui.service.ZimMySocketService_yueduiwangluo;
import com.obrevia.chat.ui.service.ZimMyTimerService_yueduiwangluo;
import com.obrevia.chat.ui.service.ZimMyTimerTextService_yueduiwangluo;
import com.obrevia.chat.utils.ApkUpdater;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.NotificationHelper;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.RobotMessageSender;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.TimeUtils;
import com.obrevia.chat.utils.VibratorUtil;
import com.obrevia.chat.utils.permission.LocationPermissionChecker;
import com.obrevia.chat.widget.ZimViewPagerSlide;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.hjq.permissions.OooO;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the tabs and owns the RTM listener for the session. It implements UnreadCountListener so
 * the message fragment can push unread totals into the tab badge through onUnreadCountChanged.
 * Both pager adapters receive this activity through setMessageListener.
 */
public class ZimHomeActivity_yueduiwangluo extends AppCompatActivity implements ZimNavMessageFragment_yueduiwangluo.UnreadCountListener {

    /**
     * Full class name, used as the log tag and as the tag of every wake lock acquired here.
     */
    private final static String TAG = ZimHomeActivity_yueduiwangluo.class.getName();
    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null until then and
     * every method that touches them must run after that call.
     */
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.view_pager)
    ZimViewPagerSlide viewPager;
    @BindView(R.id.home_pro)
    ProgressBar progressBar;

    /**
     * Last message decoded by onMessageReceived, overwritten on each arrival. saveRuleSession
     * reads it again and replaces its content with the JSON of the rule record, and the
     * notification thread started for text messages reads it too.
     */
    ZimSendMessageBean currentMessage;


    /**
     * Fragment currently visible in the container. initMainUi adds this home fragment first, and
     * switchFragment hides it and swaps the reference whenever a tab selects another fragment.
     */
    private Fragment currentFragment = ZimNavHomeFragment_yueduiwangluo.newInstance();
    /**
     * Shown by the second tab. initMainUi removes that tab for non-VIP users when the
     * appointment.show preference is off, and then this fragment cannot be reached from the bar.
     */
    private final Fragment appointFragment = new ZimNavAppointFragment_yueduiwangluo();
    /**
     * Set on the view pager in onCreate. initMainUi takes its fragment at index 2 and adds it to
     * the container, then installs mainPagerAdapter on the pager in its place.
     */
    NavPagerAdapter homePagerAdapter;
    /**
     * Created in initMainUi and used by tab selection (fragments 0 to 3), badge refreshes and
     * message handling. It is null before initMainUi, which is why refreshKefuBadge checks it.
     */
    NavPagerAdapter mainPagerAdapter;
    /**
     * Unread badge views for the message tab, inflated in initMainUi. updateUnreadCount
     * dereferences them, so it must not run before initMainUi.
     */
    private TextView unreadCountText;
    private View unreadBadge;
    /**
     * Second badge, attached by setupMessageBadge and driven by the kefu_message counter in
     * refreshKefuBadge.
     */
    private View menuBadgeView;
    private TextView kefuBadgeText;
    /**
     * Sum of the count reported by the fragment and the stored messageCount value, as last
     * computed by updateUnreadCount.
     */
    private int unreadMessageCount;
    /**
     * Child index of the navigation item that carries the unread badge: 2 when the second tab has
     * been removed, otherwise 3.
     */
    private int messageTabIndex;
    /**
     * The vip preference, read in onCreate and again on every onResume. Zero and non-zero values
     * choose different dialogs, tabs and badge refreshes.
     */
    private int vipStatus;

    /**
     * All entries parsed from the firstList preference, in reversed order. dialogGirlList below
     * holds the first six of them as the same objects.
     */
    private List<ZimGirlBean> girlList;
    /**
     * Built by showRecommendDialog and shown only from uiHandler message 1, and only after
     * lotItemCount has reached 6. That count is only reached after this dialog has been assigned,
     * so the show call never sees null.
     */
    private Dialog recommendDialog;
    private ZimDialogLotAdapter lotAdapter;

    private RecyclerView lotRecyclerView;
    private Button accostButton;
    private CheckBox noLotCheckBox;
    private TextView lotTitleText;
    private ImageView closeImage;
    /**
     * Backing list of lotAdapter, holding at most six entries; the accost button greets or marks
     * exactly these.
     */
    private List<ZimGirlBean> dialogGirlList;
    private ChatSessionDao sessionDao;
    private ChatMessageDao messageDao;

    /**
     * RTM objects set by loginRtm. registerRtmListener, sendEventMessage, eventMessage, logoutRtm
     * and onDestroy all assume they are already assigned.
     */
    private RtmManager rtmClientManager;
    private RtmEventListener rtmListener;
    private RtmClient rtmClient;
    /**
     * System PowerManager obtained in onCreate; peerInfoCallback uses it to ignore pushes while
     * the screen is off.
     */
    private PowerManager powerManager;
    /**
     * Registered in onCreate for the updateUI action. Its onReceive body is empty, so those
     * broadcasts change nothing here.
     */
    private UiUpdateReceiver uiUpdateReceiver;
    /**
     * Socket listener singleton for this user's chat path, fetched in onCreate before initMainUi,
     * which attaches peerInfoCallback to it.
     */
    private MessageSocketListener chatSocketClient;


    /**
     * Main-thread handler; the no-argument constructor binds it to the looper of the thread that
     * creates the activity. Message 1 shows the recommend dialog to non-VIP users at most once per
     * day-long window, and message 2 shows the daily sign-in dialog.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:

                    // With fewer than six recommended entries, showRecommendDialog set up no grid
                    // or button, so the dialog is skipped. This also makes the message sent from
                    // the first-start branch of onCreate do nothing when showRecommendDialog never
                    // ran.
                    if (lotItemCount == 6) {
                        // The last show time is stored as a millisecond string, and the default
                        // "0" means the dialog has never been shown.
                        String s = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "topic_dialog_show_time", "0");
                        long currentTime = new Date().getTime();
                        long dialogDateTime = Long.valueOf(s);
                        if (dialogDateTime == 0) {
                            // The vip preference is read again here instead of using vipStatus, so
                            // a VIP value stored between scheduling and delivery suppresses the
                            // dialog.
                            int showRecommend = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
                            if (showRecommend == 0) {
                                recommendDialog.show();
                                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "topic_dialog_show_time", String.valueOf(currentTime));
                            }

                        } else {
                            //将时间先做差，得出相差的毫秒数，再换算成小时
                            long l = currentTime - dialogDateTime;
                            // Integer division truncates, and the strict comparison needs at least
                            // 25 whole hours. 24h59m gives l = 89,940,000 ms, which becomes 24 and
                            // is skipped; 25h gives 25 and shows the dialog. When onCreate
                            // schedules message 1 twice, the second delivery finds a time stored
                            // moments earlier, computes 0 and does nothing.
                            long hoursPass = l / 1000 / 60 / 60;
                            if (hoursPass > 24) {
                                int showRecommend = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
                                if (showRecommend == 0) {
                                    recommendDialog.show();
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "topic_dialog_show_time", String.valueOf(currentTime));
                                }
                            }
                        }

                    }
                    break;
                // Sent by signInDaily one second after a sign-in whose reply was not the
                // already-signed message.
                case 2:
                    showDailySignDialog();
                    break;
            }

        }
    };
    private List<Integer> vibrationList = new ArrayList<>();
    private List<String> payCache = new ArrayList<>();
    /**
     * Main-thread handler for delayed work: releasing wake locks after five seconds and toggling
     * the message page's enabled flag.
     */
    Handler delayHandler = new Handler();
    /**
     * One connection object shared by every bindService call in this class. Its callbacks are
     * empty, so the bound binders are never used, and onDestroy unbinds with this same object.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    Random random = new Random();

    /**
     * Number of entries copied into dialogGirlList, capped at 6. Exactly 6 is the condition both
     * for setting up the grid and for showing the dialog.
     */
    private int lotItemCount = 0;

    /**
     * Empty implementation of AppStateListener, handed to AppConfig in initMainUi.
     */
    AppStateListener appStateListener = new AppStateListener() {
    };

    /**
     * For each entry whose hi_<userid> preference is still false, sends one greeting through a new
     * RobotMessageSender. The online flag is true when the entry's online state equals 在线. Entries
     * already marked true are skipped, and this method writes no preference itself.
     */
    private void greetGirls(List<ZimGirlBean> maleList) {
        for (int i = 0; i < maleList.size(); i++) {
            boolean gretted = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "hi_" + maleList.get(i).getUserid(), false);
            if (!gretted) {
                long userid = maleList.get(i).getUserid();
                boolean b = maleList.get(i).getOnlineState().equals("在线");
                RobotMessageSender greeter = new RobotMessageSender(this);
                greeter.sendGreeting(b, userid, maleList.get(i).getName(), maleList.get(i).getPhotoUrl());
            }
        }
    }

    /**
     * Asks the server for this channel's version record and shows the update dialog on the UI
     * thread when the installed version code is below latestVersion. The update is forced when the
     * installed code is also below miniVersion. Example: installed 10, latest 12, minimum 11 gives
     * a dialog that cannot be dismissed; installed 11 gives an optional one; installed 12 shows
     * nothing.
     */
    private void checkAppVersion() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        //发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/versionUpdate/getVersionByChannel", params, new StringCallback() {
            @Override
            public void onError(String e) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Any parse error, including a non-numeric version field, falls to the catch
                    // below, which only prints the stack trace, so no dialog appears.
                    if (result != null) {
                        if (result.length() > 0) {
                            if (JsonUtils.isJson(result)) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                String ver = jsonObject.getString("data");
                                Log.d(TAG, "onSuccess: " + ver);
                                if (ver != null) {
                                    UpdateVersionData updateVersionData = JSON.parseObject(jsonObject.getString("data"), UpdateVersionData.class);
                                    // An empty download URL means no update is offered, whatever
                                    // the version numbers are.
                                    if (updateVersionData.getAppUrl().isEmpty()) {
                                        return;
                                    }
                                    int curVerCode = ChatUtils.getVersionCode(ZimHomeActivity_yueduiwangluo.this);
                                    int latestVerCode = Integer.parseInt(updateVersionData.getLatestVersion());
                                    int minVerCode = Integer.parseInt(updateVersionData.getMiniVersion());
                                    if (curVerCode < latestVerCode) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // FileDownloader is set up with this activity just
                                                // before showing the dialog, since its confirm
                                                // button can start the download.
                                                FileDownloader.setup(ZimHomeActivity_yueduiwangluo.this);
                                                showUpdateDialog(updateVersionData.getAppUrl(), updateVersionData.getContent(), curVerCode < minVerCode);
                                            }
                                        });
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs the stored user id into the shared RTM client, creating the client through RtmManager
     * the first time. The result is only logged, so later sends go ahead even if login failed.
     */
    private void loginRtm() {
        String rtmId = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
        if (rtmId == null) {
            return;
        }
        // The manager is kept in a field because registerRtmListener and onDestroy use it
        // afterwards.
        rtmClientManager = ZimChatApplication.getInstance().getRtmManager();
        rtmClient = rtmClientManager.getClient();
        //如果没有初始化，则进行初始化函数
        if (rtmClient == null) {
            rtmClientManager.initClient();
            rtmClient = rtmClientManager.getClient();
        }
        // Login is attempted with a null token and the stored user id as the RTM user.
        rtmClient.login(null, rtmId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.i("声望的登录", "onSuccess: ");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.i("声望的登录", "onFailure: ");
            }
        });
    }

    /**
     * Fetches text list type 2 and replaces ChatState.names with a new array holding each entry's
     * text in server order. A response without data leaves the previous array in place, and parse
     * errors are caught and printed.
     */
    private void loadReplyTexts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        params.put("type", "2");
        // 发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/appText/getAppTextList", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result-Setting:" + result);
                try {
                    if (result != null) {
                        if (result.length() > 0) {
                            if (JsonUtils.isJson(result)) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                String value = jsonObject.getString("data");
                                if (value != null) {
                                    List<HiDataEntity> list = JSON.parseArray(jsonObject.getString("data"), HiDataEntity.class);
                                    ChatState.names = new String[list.size()];
                                    for (int i = 0; i < list.size(); i++) {
                                        ChatState.names[i] = list.get(i).getText();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads one on/off parameter and stores into ChatState.showTips whether it equals "on"; any
     * other value stores false. A null value, or one for which the OooO00o check returns true,
     * leaves the flag unchanged.
     */
    private void loadAlipaySwitch() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        params.put("code", "alipayPaySwitch");
        // 发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/paramConfigV2/getParamConfigValue", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result-Setting:" + result);
                if (result != null) {
                    if (result.length() > 0) {
                        if (JsonUtils.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String val = jsonObject.getString("data");
                            if (val != null) {
                                if (!cn.trinea.android.common.OooO00o.OooO00o_2.OooO00o(val)) {
                                    ChatState.showTips = val.equals("on");
                                }
                            }
                        }
                    }
                }
                Log.d(TAG, "onSuccess: " + ConfigValues.serviceUrl);
            }
        });
    }

    /**
     * Uses the client assigned by loginRtm; onDestroy calls this.
     */
    private void logoutRtm() {
        rtmClient.logout(null);
    }

    /**
     * Keeps the listener instance in rtmListener so onDestroy can remove the same object. It needs
     * rtmClientManager, so initMainUi calls this right after loginRtm.
     */
    private void registerRtmListener() {
        rtmListener = new RtmEventListener();
        rtmClientManager.addListener(rtmListener);
    }

    /**
     * Same request shape as loadAlipaySwitch with a different code. A usable value replaces
     * ConfigValues.serviceUrl, which otherwise keeps its previous value.
     */
    private void loadCustomServiceLink() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        params.put("code", "customServiceLink");
        // 发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/paramConfigV2/getParamConfigValue", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result-Setting:" + result);
                if (result != null) {
                    if (result.length() > 0) {
                        if (JsonUtils.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String val = jsonObject.getString("data");
                            if (val != null) {
                                if (!cn.trinea.android.common.OooO00o.OooO00o_2.OooO00o(val)) {
                                    ConfigValues.serviceUrl = val;
                                }
                            }
                        }
                    }
                }
                Log.d(TAG, "onSuccess: " + ConfigValues.serviceUrl);
            }
        });
    }

    private void readEndTime() {
        String endTime = SharedPrefsUtil.getString2(getApplicationContext(), "endTime", "");
    }

    // 推荐搭讪弹窗
    private void showRecommendDialog() {
        // Builds the recommend dialog from the firstList preference without showing it. If the
        // user has not opted out and the vip preference is 0, it schedules uiHandler message 1
        // after 1.5 s, and that message shows the dialog only when six entries were loaded.
        girlList = new ArrayList<>();
        dialogGirlList = new ArrayList<>();
        recommendDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_tuijian2_yueduiwangluo, null);
        contentView.setMinimumHeight(-2);
        contentView.setMinimumWidth(-2);
        lotAdapter = new ZimDialogLotAdapter(dialogGirlList);
        lotRecyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_rv);
        accostButton = (Button) contentView.findViewById(R.id.dialog_accost);
        noLotCheckBox = (CheckBox) contentView.findViewById(R.id.no_lot_bx);
        lotTitleText = (TextView) contentView.findViewById(R.id.ll_lot_txt);
        closeImage = (ImageView) contentView.findViewById(R.id.close);
        recommendDialog.setContentView(contentView);
        closeImage.setOnClickListener(v -> {
            if (recommendDialog != null) {
                recommendDialog.dismiss();
            }
        });
        lotRecyclerView.setAdapter(lotAdapter);
        String firstList = SharedPrefsUtil.getString2(this, "firstList", "");
        // With no stored list, the dialog stays empty, lotItemCount stays 0 and the accost button
        // gets no click handler.
        if (!TextUtils.isEmpty(firstList)) {
            girlList = JSON.parseArray(firstList, ZimGirlBean.class);
            // Reversing puts the most recently stored entries first: a stored list A to H becomes
            // H to A, and the loop below copies H, G, F, E, D and C.
            Collections.reverse(girlList);
            for (int i = 0; i < girlList.size(); i++) {
                // Stops at six. A list of five leaves lotItemCount at 5, so neither the grid nor
                // the button is wired, and the handler never shows the dialog.
                if (lotItemCount == 6) {
                    break;
                } else {
                    lotItemCount++;
                    dialogGirlList.add(girlList.get(i));
                }
            }
            lotAdapter.notifyDataSetChanged();
            if (lotItemCount == 6) {
                int columns = 3;
                // Three columns over six items make two fixed rows, and vertical scrolling is
                // turned off so the grid never scrolls inside the dialog.
                GridLayoutManager manager = new GridLayoutManager(this, columns) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                lotRecyclerView.setLayoutManager(manager);
                accostButton.setOnClickListener(v -> {
                    // The dialog is cancelled first in both cases. With no greeting template
                    // available, every shown entry is marked greeted in preferences without
                    // sending anything; otherwise greetGirls greets the entries not yet marked.
                    String template = ChatTexts.pickTemplate();
                    recommendDialog.cancel();
                    if (TextUtils.isEmpty(template)) {
                        for (int i = 0; i < dialogGirlList.size(); i++) {
                            SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "hi_" + dialogGirlList.get(i).getUserid(), true);
                        }
                    } else {
                        greetGirls(dialogGirlList);
                    }
                });
            }
        }
        // Flips the isNoLot preference on each click, whatever the box's checked state. It is read
        // at the end of this method, so it only affects later calls.
        noLotCheckBox.setOnClickListener(v -> {
            boolean nolot = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isNoLot", false);
            if (nolot == false) {
                SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isNoLot", true);
            } else {
                SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isNoLot", false);
            }
        });
        // Positions 0 to 5 of girlList and dialogGirlList hold the same objects, so this toggles
        // the show flag of the clicked entry.
        lotAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (girlList.get(position).isShow() == false) {
                dialogGirlList.get(position).setShow(true);
            } else {
                dialogGirlList.get(position).setShow(false);
            }
        });
        // Opting out through isNoLot, or a non-zero vip preference, means nothing is scheduled
        // from here.
        boolean isNoLot = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isNoLot", false);
        if (!isNoLot) {
            int showRecommend = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
            if (showRecommend == 0) {
                uiHandler.sendEmptyMessageDelayed(1,1500);
            }

        }
    }

    /**
     * Fetches text list type 1 into ChatState.templates. Only once the new array is filled does it
     * call ZimMyDateService_yueduiwangluo.reportUserStatus, so a response without data or a parse
     * failure skips that call.
     */
    private void loadPromptTexts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        params.put("type", "1");

        //发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/appText/getAppTextList", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result-Setting:" + result);
                try {
                    if (result != null) {
                        if (result.length() > 0) {
                            if (JsonUtils.isJson(result)) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                String value = jsonObject.getString("data");
                                if (value != null) {
                                    List<HiDataEntity> list = JSON.parseArray(jsonObject.getString("data"), HiDataEntity.class);
                                    ChatState.templates = new String[list.size()];
                                    for (int i = 0; i < list.size(); i++) {
                                        ChatState.templates[i] = list.get(i).getText();
                                    }
                                    ZimMyDateService_yueduiwangluo.reportUserStatus();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds the customer-service badge to the navigation item at child index 3. That index is
     * counted after any tab removal initMainUi made before calling this. The badge stays invisible
     * until refreshKefuBadge finds a positive count.
     */
    private void setupMessageBadge() {
        SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "appointment.show", "on");
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        menuBadgeView = LayoutInflater.from(this).inflate(R.layout.menu_badge_yueduiwangluo, bottomNavigationMenuView, false);
        kefuBadgeText = menuBadgeView.findViewById(R.id.tv_msg_count);
        itemView.addView(menuBadgeView);
        menuBadgeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores the callStartDeductionTime parameter as an int preference, using 5 when the server
     * sends 0. Integer.parseInt throws NumberFormatException on a non-numeric value, nothing here
     * catches it, and no preference is written then.
     */
    private void loadCallDeductionTime() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        params.put("code", "callStartDeductionTime");
        // 发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/paramConfigV2/getParamConfigValue", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result-Setting:" + result);
                if (result != null) {
                    if (result.length() > 0) {
                        if (JsonUtils.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String val = jsonObject.getString("data");
                            if (val != null) {
                                int time = Integer.parseInt(val);
                                if (time != 0) {
                                    SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "callStartDeductionTime", time);
                                } else {
                                    SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "callStartDeductionTime", 5);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the user id to the push selection endpoint. The success body is ignored and errors are
     * only logged.
     */
    private void syncUserPush() {
        HashMap<String, String> params = new HashMap<>();
        String userId = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        params.put("userid", userId);
        // 发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/user/push/select", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
            }
        });
    }

    /**
     * Fetches text list type 3 into ChatState.tags, replacing the whole array on success.
     */
    private void loadHintTexts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        params.put("type", "3");
        // 发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/appText/getAppTextList", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result-Setting:" + result);
                try {
                    if (result != null) {
                        if (result.length() > 0) {
                            if (JsonUtils.isJson(result)) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                String value = jsonObject.getString("data");
                                if (value != null) {
                                    List<HiDataEntity> list = JSON.parseArray(jsonObject.getString("data"), HiDataEntity.class);
                                    ChatState.tags = new String[list.size()];
                                    for (int i = 0; i < list.size(); i++) {
                                        ChatState.tags[i] = list.get(i).getText();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A non-zero value becomes ChatState.maxRetry, the cap that onMessageReceived checks
     * ChatState.index against before accepting another incoming call; zero keeps the current cap.
     * A non-numeric value throws from Integer.parseInt and is not caught here.
     */
    private void loadChatAllowCallNumber() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        params.put("code", "chatAllowCallNumber");
        // 发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/paramConfigV2/getParamConfigValue", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result-Setting:" + result);
                if (result != null) {
                    if (result.length() > 0) {
                        if (JsonUtils.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String val = jsonObject.getString("data");
                            if (val != null) {
                                int txt = Integer.parseInt(val);
                                if (txt != 0) {
                                    ChatState.maxRetry = txt;
                                }
                            }
                        }
                    }
                }
                Log.d(TAG, "onSuccess: " + ChatState.maxRetry);
            }
        });
    }

    /**
     * Same pattern as loadAlipaySwitch, writing into ChatState.autoPlay whether the value equals
     * "on".
     */
    private void loadWeChatPaySwitch() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        params.put("code", "weChatPaySwitch");
        // 发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/paramConfigV2/getParamConfigValue", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result-Setting:" + result);
                if (result != null) {
                    if (result.length() > 0) {
                        if (JsonUtils.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String val = jsonObject.getString("data");
                            if (val != null) {
                                if (!cn.trinea.android.common.OooO00o.OooO00o_2.OooO00o(val)) {
                                    ChatState.autoPlay = val.equals("on");
                                }
                            }
                        }
                    }
                }
                Log.d(TAG, "onSuccess: " + ConfigValues.serviceUrl);
            }
        });
    }

    /**
     * Returns false at once for an empty list. Otherwise it matches by substring, so
     * ZimHeartService finds ZimHeartService_yueduiwangluo, and it looks at no more than 30 running
     * services. Since Android 8.0, getRunningServices returns only the caller's own services,
     * which are the ones checked here.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        Log.d("OnlineService：", serviceName);
        for (int i = 0; i < serviceList.size(); i++) {
            Log.d("serviceName：", serviceList.get(i).service.getClassName());
            if (serviceList.get(i).service.getClassName().contains(serviceName) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Retitles the third tab to 动态, whatever title its menu resource gives.
     */
    private void renameDynamicTab() {
        bottomNavigation.getMenu().findItem(R.id.item_tab3).setTitle("动态");
    }

    /**
     * A usable value replaces ChatState.warningText; otherwise the previous text stays.
     */
    private void loadAntiFraudText() {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "vivo_tai");
        params.put("code", "chatAntiFraudText");
        // 发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/paramConfigV2/getParamConfigValue", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result-Setting:" + result);
                if (result != null) {
                    if (result.length() > 0) {
                        if (JsonUtils.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String val = jsonObject.getString("data");
                            if (val != null) {
                                if (!cn.trinea.android.common.OooO00o.OooO00o_2.OooO00o(val)) {
                                    ChatState.warningText = val;
                                }
                            }
                        }
                    }
                }
                Log.d(TAG, "onSuccess: " + ChatState.warningText);
            }
        });
    }

    /**
     * Sends the coordinates held in the static fields of ZimMyDateService_yueduiwangluo. They are
     * read once, when this method runs, and are not refreshed afterwards.
     */
    private void uploadLocation() {
        String userId = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        //纬度lat
        params.put("lat", ZimMyDateService_yueduiwangluo.latitude + "");
        //经度lng
        params.put("lng", ZimMyDateService_yueduiwangluo.longitude + "");
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/user/location/save", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("2020年10月30日", "上传成功" + result + "lat,lng" + ZimMyDateService_yueduiwangluo.latitude + ZimMyDateService_yueduiwangluo.longitude + "userId" + userId);
            }
        });
    }

    /**
     * Copies content, sender and call type from the event into a ZimSendMessageBean, adds the
     * stored address, and sends the JSON to event.getFriendid() over RTM. The receiving side
     * parses the same bean in onMessageReceived. Send failures are not reported back.
     */
    private void sendEventMessage(ZimEventBean event) {
        String location = SharedPrefsUtil.getString2(getApplicationContext(), "address", "");
        RtmMessage message = rtmClient.createMessage();
        ZimSendMessageBean zimSendMessageBean = new ZimSendMessageBean();
        zimSendMessageBean.setContent(event.getContent());
        zimSendMessageBean.setSenderid(event.getSenderid());
        zimSendMessageBean.setSenderPhoto(event.getSenderPhoto());
        zimSendMessageBean.setSenderName(event.getSenderName());
        zimSendMessageBean.setType(event.getType());
        zimSendMessageBean.setAddress(location);
        message.setText(JSON.toJSONString(zimSendMessageBean));
        rtmClient.sendMessageToPeer(event.getFriendid(), message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                errorInfo.getErrorCode();
            }
        });
    }

    /**
     * downUrl is shown as the dialog text, apkUrl is what gets downloaded, and trash marks a
     * forced update whose dialog cannot be cancelled and has no cancel button. Confirming either
     * asks for permission through the OooO helper and passes the URL to HomePermissionCallback,
     * or, when the check already passes, downloads at once with ApkUpdater. The dialog is
     * dismissed in both cases.
     */
    private void showUpdateDialog(String apkUrl, String downUrl, boolean trash) {
        Dialog updateDialog = new Dialog(ZimHomeActivity_yueduiwangluo.this, R.style.DialogTheme);
        View contentView = LayoutInflater.from(ZimHomeActivity_yueduiwangluo.this).inflate(R.layout.dialog_version_update_keyuan, null);
        contentView.setMinimumHeight(-2);
        contentView.setMinimumWidth(-2);
        updateDialog.setContentView(contentView);
        updateDialog.setCancelable(!trash);
        TextView updateDialogTop = (TextView) contentView.findViewById(R.id.dialog_top);
        TextView updateDialogBottom = (TextView) contentView.findViewById(R.id.dialog_cancel);
        updateDialogTop.setText(downUrl);
        if (trash) {
            updateDialogBottom.setVisibility(View.GONE);
        }
        updateDialogBottom.setOnClickListener(view -> {
            updateDialog.dismiss();
        });
        contentView.findViewById(R.id.dialog_sure).setOnClickListener(view -> {
            if (!OooO.OooO0OO(ZimHomeActivity_yueduiwangluo.this, com.hjq.permissions.OooO0O0_2.OooO0O0)) {
                OooO.OooO0oO(ZimHomeActivity_yueduiwangluo.this)
                        .OooO0o0(new String[][]{com.hjq.permissions.OooO0O0_2.OooO0O0, com.hjq.permissions.OooO0O0_2.OooO0O0})
                        .OooO0o(new HomePermissionCallback(ZimHomeActivity_yueduiwangluo.this, apkUrl));
            } else {
                ApkUpdater yOUpdater = new ApkUpdater();
                yOUpdater.downloadApk(apkUrl, ZimHomeActivity_yueduiwangluo.this);
            }
            updateDialog.dismiss();
        });
        updateDialog.show();
    }

    /**
     * Picks the sign-in reward text: +40 for a positive vipStatus, +30 otherwise. With vipStatus 0
     * the inner positive test cannot pass, so the +30 dialog appears only when vip.show is not
     * off, and nothing appears when it is off. A non-zero vipStatus always shows a dialog.
     */
    private void showDailySignDialog() {
        String vipSwitch = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off");
        boolean vipSwitchOff = vipSwitch.equals("off");
        if(vipStatus == 0){
            if (!vipSwitchOff) {
                if (vipStatus > 0) {
                    new FirstReleaseDialog(ZimHomeActivity_yueduiwangluo.this, "每日签到", "钻石 +40").show();
                } else {
                    new FirstReleaseDialog(ZimHomeActivity_yueduiwangluo.this, "每日签到", "钻石 +30").show();
                }
            }
        }else{
            if (vipStatus > 0) {
                new FirstReleaseDialog(ZimHomeActivity_yueduiwangluo.this, "每日签到", "钻石 +40").show();
            } else {
                new FirstReleaseDialog(ZimHomeActivity_yueduiwangluo.this, "每日签到", "钻石 +30").show();
            }
        }
    }


    /**
     * Selecting the current fragment returns early. A fragment not yet added is added with its
     * simple class name as tag, and the transaction runs at once so isAdded is already true on its
     * next selection; after that, switching is a plain hide and show. The reference is updated
     * last so the next call hides the right fragment.
     */
    private void switchFragment(Fragment target) {
        if (target == currentFragment) {
            Log.i(TAG, "switchFragment: 别点了");
            return;
        }
        if (target != currentFragment) {
            if (!target.isAdded()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(currentFragment);
                ft.add(R.id.FrameLayout, target, target.getClass().getSimpleName());
                ft.commit();
                getSupportFragmentManager().executePendingTransactions();
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(currentFragment);
                ft.show(target);
                ft.commit();
            }
            currentFragment = target;
        }
    }

    /**
     * Signs the user in on the server. Unless the reply message equals 已经签到, it asks uiHandler for
     * the sign-in dialog one second later. onResume calls this at most once per calendar day per
     * process.
     */
    private void signInDaily() {
        String userid = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        //发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/fee/sign", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                ZimSignInEntity data = JSON.parseObject(result, ZimSignInEntity.class);
                String msg = data.getMsg();
                if (!msg.equals("已经签到")) {
                    uiHandler.sendEmptyMessageDelayed(2,1000);
                }
            }
        });
    }

    /**
     * Sends city and district from preferences joined as city-district; with both unset, the
     * address is just "-". The caller passes the stored user id as id.
     */
    private void updateUserAddress(String id) {
        String country = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "district", "");
        String area = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", id);
        params.put("address", area + "-" + country);
        //发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver//api/user/address/update", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("数据打印", "res:" + result);
            }
        });
    }

    /**
     * Called by the message fragment through UnreadCountListener.
     */
    @Override
    public void onUnreadCountChanged(int count) {
        updateUnreadCount(count);
    }

    /**
     * Stores the response's data string into the static greeting field of
     * ZimKefuActivity_yueduiwangluo. A missing data field leaves the previous value.
     */
    public void loadKefuInfo() {
        HashMap<String, String> params = new HashMap<>();
        //发送请求
        HttpClient.getInstance().post2("https://chat-server.example/chatserver/api/kefu/hi/info", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    if (result.length() > 0) {
                        if (JsonUtils.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String ver = jsonObject.getString("data");
                            if (ver != null) {
                                ZimKefuActivity_yueduiwangluo.greeting = ver;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the fragment count plus the stored messageCount, displayed as ··· above 99: count 95
     * plus 10 shows ···, and count 4 plus 3 shows 7. Visibility follows only the fragment count,
     * so count 0 with 5 stored sets the text to 5 but keeps the badge hidden.
     */
    public void updateUnreadCount(int count) {
        Log.d(TAG, "设置未读信息 ： " + count);
        int sysCount = SharedPrefsUtil.getInt3(this, "messageCount", 0);
        unreadMessageCount = count + sysCount;
        if (unreadMessageCount > 99) {
            unreadCountText.setText("···");
        } else {
            unreadCountText.setText("" + unreadMessageCount);
        }
        if (count > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds the navigation UI, attaches the badges, logs into RTM and registers the listener,
     * starts the background services when vip.show is on, and connects the socket callback.
     * onCreate calls it once, after chatSocketClient is set and vipStatus has been read.
     */
    @SuppressLint("WrongConstant")
    public void initMainUi() {
        SharedPrefsUtil.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
        FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
        // Two separate commits add fragment 2 of homePagerAdapter and then the home fragment to
        // the same container. commitAllowingStateLoss lets both run even if state was already
        // saved.
        ft2.add(R.id.FrameLayout, homePagerAdapter.getFragment(2), homePagerAdapter.getFragment(2).getClass().getSimpleName());
        ft2.commitAllowingStateLoss();
        FragmentTransaction ft3 = getSupportFragmentManager().beginTransaction();
        ft3.add(R.id.FrameLayout, currentFragment, currentFragment.getClass().getSimpleName());
        ft3.commitAllowingStateLoss();
        // 始终显示标签文字
        bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Each tab stores its number in ConfigValues.counter and sets is_need_pop_notification.
        // Only the fourth tab sets that flag to false and disables the message page. The listener
        // reads mainPagerAdapter when a tab is tapped, which is after the adapter is created
        // below.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_tab1:
                    ConfigValues.counter = 0;
                    SharedPrefsUtil.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
                    switchFragment(mainPagerAdapter.getFragment(0));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                    return true;
                case R.id.item_tab2:
                    ConfigValues.counter = 2;
                    SharedPrefsUtil.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
                    switchFragment(appointFragment);
                    return true;
                case R.id.item_tab3:
                    ConfigValues.counter = 3;
                    SharedPrefsUtil.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
                    switchFragment(mainPagerAdapter.getFragment(1));
                    return true;
                case R.id.item_tab4:
                    ConfigValues.counter = 4;
                    SharedPrefsUtil.putBoolean(getApplicationContext(), "is_need_pop_notification", false);
                    switchFragment(mainPagerAdapter.getFragment(2));
                    mainPagerAdapter.setMessageEnabled(false);
                    return true;
                case R.id.item_tab5:
                    ConfigValues.counter = 5;
                    SharedPrefsUtil.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
                    switchFragment(mainPagerAdapter.getFragment(3));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                    mainPagerAdapter.refreshMyPage();
                    mainPagerAdapter.onPause();
                    return true;
            }
            return false;
        });
        mainPagerAdapter = new NavPagerAdapter(getSupportFragmentManager(), this);
        // All four pages stay alive offscreen, and the touch listener consumes every touch so the
        // pager cannot be swiped; pages change only through the navigation bar.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnTouchListener((v, event) -> true);
        mainPagerAdapter.setMessageListener(this);
        viewPager.setAdapter(mainPagerAdapter);
        //取消tabLayout 默认着色
        bottomNavigation.setItemIconTintList(null);
        //设置状态栏透明化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Non-VIP users with appointment.show set to off lose the second tab, which moves the
        // message tab from child index 3 to 2. VIP users always keep it.
        String appointCheck = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "appointment.show", "on");
        if (vipStatus == 0) {
            if (appointCheck.equals("off")) {
                messageTabIndex = 2;
                bottomNavigation.getMenu().removeItem(R.id.item_tab2);
            } else {
                messageTabIndex = 3;
            }
        } else {
            messageTabIndex = 3;
        }
        // The badge goes into the item view at messageTabIndex, so that index must match the
        // removal decision just made.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(messageTabIndex);
        unreadBadge = LayoutInflater.from(this).inflate(R.layout.menu_badge_yueduiwangluo, bottomNavigationMenuView, false);
        unreadCountText = unreadBadge.findViewById(R.id.tv_msg_count);
        itemView.addView(unreadBadge);
        unreadBadge.setVisibility(View.INVISIBLE);


        //显示客服消息
        setupMessageBadge();
        //第三个标签显示为动态
        renameDynamicTab();
        // loginRtm assigns rtmClientManager, which registerRtmListener needs, so this order must
        // stay.
        loginRtm();
        registerRtmListener();

        // The heart service is started and the chat and socket services are bound only when
        // vip.show is on. onResume starts or binds the heart and socket services again whenever
        // they are not found running.
        String showSignpost = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off");
        if (showSignpost.equals("on")) {
            Intent heartService = new Intent(this, ZimHeartService_yueduiwangluo.class);
            startService(heartService);
            Intent chatService = new Intent(this, ZimMyChatService_yueduiwangluo.class);
            bindService(chatService, serviceConnection, BIND_AUTO_CREATE);
            Intent socketService = new Intent(this, ZimMySocketService_yueduiwangluo.class);
            bindService(socketService, serviceConnection, BIND_AUTO_CREATE);
        }
        // chatSocketClient is assigned in onCreate before this method runs; calling initMainUi any
        // earlier would fail here.
        chatSocketClient.setCallListener(peerInfoCallback);
        AppConfig.getInstance(this).setHomeListener(appStateListener);

    }

    /**
     * Type with no methods; appStateListener is its only implementation in this class.
     */
    public interface AppStateListener {
    }

    /**
     * Receives ZimEventBean posts on the main thread. 视频, 模拟视频 and 语音 are forwarded with their
     * content through sendEventMessage. Each 回复… type sends a bean carrying only the user id and
     * the type that follows 回复, so 回复拒绝 sends 拒绝; 礼物 also carries content. Any other type,
     * including the signals re-posted by onMessageReceived, matches no branch and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(ZimEventBean event) {
        if ("视频".equals(event.getType())) {
            sendEventMessage(event);
        } else if ("模拟视频".equals(event.getType())) {
            sendEventMessage(event);
        } else if ("语音".equals(event.getType())) {
            sendEventMessage(event);
        } else if ("回复拒绝".equals(event.getType())) {
            Log.d(TAG, "回复拒绝  好友id: " + event.getFriendid());
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean zimSendMessageBean = new ZimSendMessageBean();
            zimSendMessageBean.setSenderid(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""));
            zimSendMessageBean.setType("拒绝");
            message.setText(JSON.toJSONString(zimSendMessageBean));
            rtmClient.sendMessageToPeer(event.getFriendid(), message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });

        } else if ("回复接收".equals(event.getType())) {
            Log.d(TAG, "回复接收");
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean zimSendMessageBean = new ZimSendMessageBean();
            zimSendMessageBean.setSenderid(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""));
            zimSendMessageBean.setType("接收");
            message.setText(JSON.toJSONString(zimSendMessageBean));
            rtmClient.sendMessageToPeer(event.getFriendid(), message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        } else if ("回复挂断".equals(event.getType())) {
            Log.d(TAG, "回复挂断");
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean zimSendMessageBean = new ZimSendMessageBean();
            zimSendMessageBean.setSenderid(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""));
            zimSendMessageBean.setType("挂断");
            message.setText(JSON.toJSONString(zimSendMessageBean));
            rtmClient.sendMessageToPeer(event.getFriendid(), message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        } else if ("回复取消".equals(event.getType())) {
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean zimSendMessageBean = new ZimSendMessageBean();
            zimSendMessageBean.setSenderid(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""));
            zimSendMessageBean.setType("取消");
            message.setText(JSON.toJSONString(zimSendMessageBean));
            rtmClient.sendMessageToPeer(event.getFriendid(), message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        } else if ("礼物".equals(event.getType())) {
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean zimSendMessageBean = new ZimSendMessageBean();
            zimSendMessageBean.setSenderid(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""));
            zimSendMessageBean.setType("礼物");
            zimSendMessageBean.setContent(event.getContent());
            message.setText(JSON.toJSONString(zimSendMessageBean));
            rtmClient.sendMessageToPeer(event.getFriendid(), message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });

        }
    }

    /**
     * Any Tag event closes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(Tag tag) {
        finish();
    }

    /**
     * Each KefuEntity event adds one to the stored kefu_message counter and redraws the badge. The
     * counter is kept in preferences, so it persists across launches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(KefuEntity message) {
        int kefuCount = SharedPrefsUtil.getInt3(this, "kefu_message", 0);
        SharedPrefsUtil.putInt(this, "kefu_message", ++kefuCount);
        refreshKefuBadge();
    }

    //绑定定时器计时服务
    public void bindTimerTextService() {
        // Binds with the shared serviceConnection, whose callbacks do nothing.
        Intent intent2 = new Intent(this, ZimMyTimerTextService_yueduiwangluo.class);
        bindService(intent2, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Shows the kefu_message count on the badge from setupMessageBadge, or hides the badge at 0,
     * then refreshes the message page when mainPagerAdapter exists.
     */
    public void refreshKefuBadge() {
        int kefuCount = SharedPrefsUtil.getInt3(this, "kefu_message", 0);
        if (kefuCount > 0) {
            menuBadgeView.setVisibility(View.VISIBLE);
            kefuBadgeText.setText("" + kefuCount);
        } else {
            menuBadgeView.setVisibility(View.INVISIBLE);
        }
        NavPagerAdapter adapter = mainPagerAdapter;
        if (adapter != null) {
            adapter.refreshMessagePage();
        }
    }

    /**
     * Sends the task to the background instead of finishing. With false, moveTaskToBack only acts
     * when this activity is the root of its task.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When ChatUtils.secureFlag is set, FLAG_SECURE blocks screenshots and display on
        // non-secure screens.
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_home_yueduiwangluo);
        ButterKnife.bind(this);
        ChatUtils.fetchOnlineTag();
        // Interim adapter so the pager has content before initMainUi installs mainPagerAdapter.
        homePagerAdapter = new NavPagerAdapter(getSupportFragmentManager(), this);
        homePagerAdapter.setMessageListener(this);
        viewPager.setAdapter(homePagerAdapter);

        // 加载系统配置与文案
        loadCallDeductionTime();
        // These requests run asynchronously and write ChatState, ConfigValues and preferences when
        // they complete, so the code later in onCreate still sees the earlier values.
        loadCustomServiceLink();
        loadChatAllowCallNumber();
        loadAntiFraudText();
        loadPromptTexts();
        loadReplyTexts();
        loadHintTexts();
        loadAlipaySwitch();
        loadWeChatPaySwitch();
        sessionDao = ChatSessionDao.getInstance(this);
        messageDao = ChatMessageDao.getInstance(this);
        // Seeds the system message from peer id 1, only when none exists. Its time is stored in
        // seconds, unlike the millisecond session time below.
        List<MessageEntity> anchorRecord1 = messageDao.listByPeerId(1l);
        if (anchorRecord1.size() == 0) {
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setContent("        尊敬的用户您好，欢迎使用本软件，本软件为陌生交友软件，请在聊天过程中保持文明。\n" +
                    "        如遇要求微信转账，私下交易的，请谨慎判断，以防财产损失，如对方有色情、裸露等违规行为，请及时联系客服举报。系统已将您推送给就近的人...");
            messageEntity.setAnchorId(1l);
            messageEntity.setSenderId(1l);
            messageEntity.setUserId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication.getInstance())));
            messageEntity.setTime(System.currentTimeMillis() / 1000);
            messageEntity.setAvatar("http://assets.example/202186-172624-57461628241998196.png");
            messageEntity.setType("word");
            messageEntity.setRecordId(1l);
            messageDao.insertMessage(messageEntity);
        }
        // Matching system session with unread count 1, inserted only if no session for peer 1
        // exists. The message and the session are checked separately.
        List<ChatSession> anchorRecord2 = sessionDao.listByPeerId(1l);
        if (anchorRecord2.size() == 0) {
            ChatSession session = new ChatSession();
            session.setPeerId(1l);
            session.setName("系统消息");
            session.setTime(String.valueOf(System.currentTimeMillis()));
            session.setAvatar("http://assets.example/202186-172624-57461628241998196.png");
            session.setUnreadCount(1);
            session.setLastContent("        尊敬的用户您好，欢迎使用本软件，本软件为陌生交友软件，请在聊天过程中保持文明。\n" +
                    "        如遇要求微信转账，私下交易的，请谨慎判断，以防财产损失，如对方有色情、裸露等违规行为，请及时联系客服举报。系统已将您推送给就近的人...");
            sessionDao.insertSession(session);
        }

        String id = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        Log.d("state", "=================>> " + id + " <=============");
        readEndTime();
        // Read before the branches below and read again in onResume.
        vipStatus = SharedPrefsUtil.getInt3(getApplicationContext(), "vip", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES};
            ActivityCompat.requestPermissions(this, permissions, 101);
        }
        // Both branches set isFirstStart. Only the non-VIP branch can build the recommend dialog,
        // and only when location permission is already granted.
        if (vipStatus > 0) {
            boolean isFirstStart = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isFirstStart", false);
            if (!isFirstStart) {
                SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isFirstStart", true);
            }
        } else {
            boolean hasLocationPermission = new LocationPermissionChecker().hasLocationPermission(this);
            if (hasLocationPermission) {
                showRecommendDialog();
            }
            boolean isFirstStart = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isFirstStart", false);
            if (!isFirstStart) {
                SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isFirstStart", true);
            }
            // The first non-VIP launch also schedules message 1; if showRecommendDialog did not
            // run, lotItemCount is 0 and the handler does nothing.
            boolean isFirstStartDialog = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isFirstStartDialog", false);
            if (!isFirstStartDialog) {
                SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isFirstStartDialog", true);
                uiHandler.sendEmptyMessageDelayed(1,1500);
            }
        }
        // The socket URL ends with this user's id, so the singleton is tied to the logged-in user.
        chatSocketClient = MessageSocketListener.getInstance("ws://chat-server.example/chatserver/robot/chat/" + ChatUtils.getUserId(ZimChatApplication.getInstance()));
        uiUpdateReceiver = new UiUpdateReceiver();
        IntentFilter updateFilter = new IntentFilter();
        powerManager = (PowerManager) ZimChatApplication.getInstance().getSystemService(POWER_SERVICE);
        updateFilter.addAction("updateUI");
        registerReceiver(uiUpdateReceiver, updateFilter);
        // Registered before initMainUi so events posted during setup reach this activity's
        // subscribers; onDestroy unregisters.
        EventBus.getDefault().register(ZimHomeActivity_yueduiwangluo.this);
        ZimChatApplication.getInstance().addActivity(this);
        initMainUi();
        uploadLocation();
        updateUserAddress(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""));
        // A stored value of 1 triggers the registration notice, which rewrites it to 2 after
        // sending. If the notice's own conditions fail, it stays 1 and is tried again on the next
        // launch.
        int systemnum = SharedPrefsUtil.getInt3(getApplicationContext(), "postSystemNum", 0);
        if (systemnum == 1) {
            sendRegistrationNotice();
        }
        loadKefuInfo();
        syncUserPush();
        checkAppVersion();
        // Crash reports are tagged with P3_ followed by the user id and the vip value joined
        // together: user 1001 with vip 0 becomes P3_10010.
        String userAgent = ChatUtils.getUserId(ZimChatApplication.getInstance()) + SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
        CrashReport.setUserId(this, "P3_" + userAgent);
    }

    /**
     * Logs out of RTM, unbinds the shared connection, unregisters from EventBus and detaches the
     * listener. The first and last steps need rtmClient and rtmClientManager from loginRtm.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logoutRtm();
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(ZimHomeActivity_yueduiwangluo.this);
        rtmClientManager.removeListener(rtmListener);
    }

    /**
     * The back key sends the whole task to the background, whether or not this is the root
     * activity, and the method returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles a deep link with the checked scheme and a /conversation path. It opens
     * ZimMessageActivity_yueduiwangluo for the targetId, title and photo parameters, and first
     * selects the fourth tab and pager page 3 behind it. Other URIs are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "" + "onNewIntent");
        Uri uri = intent.getData();
        if (uri != null && uri.getScheme().equals("wechat")) {
            if (uri.getPath().contains("/conversation")) {

                String conversationType = uri.getQueryParameter("conversationType");
                String str_id = uri.getQueryParameter("targetId");
                String title = uri.getQueryParameter("title");
                String member_head = uri.getQueryParameter("photo");
                Log.d(TAG, "conversationType : " + conversationType + ", targetId: " + str_id + ", target name : " + title);

                String loginuserid = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
                Intent intent1 = new Intent(this, ZimMessageActivity_yueduiwangluo.class);
                intent1.putExtra("chatMode", true);
                intent1.putExtra("targetName", title);
                intent1.putExtra("userId", loginuserid);
                intent1.putExtra("friendId", str_id);
                intent1.putExtra("photoUrl", member_head);
                viewPager.setCurrentItem(3, false);
                bottomNavigation.getMenu().findItem(R.id.item_tab4).setChecked(true);
                startActivity(intent1);
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Restarts the heart service and binds the socket service again when they are not found
     * running, then reads vipStatus again. It also schedules the daily sign-in at most once per
     * calendar day per process.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean heartServiceaIsLive = isServiceRunning(this, "ZimHeartService");
        if (heartServiceaIsLive) {
            Log.d("heart", "当前状态：运行 我回来了");
        } else {
            Log.d("heart", "当前状态：死了 我回来了");
            Intent intent2 = new Intent(this, ZimHeartService_yueduiwangluo.class);
            startService(intent2);
        }
        boolean chatServiceIsLive = isServiceRunning(this, "ZimMySocketService");
        if (chatServiceIsLive) {
            Log.d("heart", "当前状态：运行 我回来了");
        } else {
            Log.d("heart", "当前状态：死了 我回来了");
            Intent intent2 = new Intent(this, ZimMySocketService_yueduiwangluo.class);
            bindService(intent2, serviceConnection, BIND_AUTO_CREATE);
        }
        vipStatus = SharedPrefsUtil.getInt3(getApplicationContext(), "vip", 0);
        ConfigValues.paused = false;

        int currentItem = viewPager.getCurrentItem();
        MobclickAgent.onResume(this);

        // The day key is yyyy-MM-dd in local time and the map is static, so each day calls
        // signInDaily once until the process restarts. A new process signs in again, and the
        // server's already-signed reply then keeps the dialog from showing.
        new Thread(() -> {
            String str = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if (!ConfigValues.valueMap.containsKey(str)) {
                ConfigValues.valueMap.put(str, "YES");
                signInDaily();
            }
        }).start();
        String vipSwitch = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off");
        boolean vipSwitchOff = vipSwitch.equals("off");
        // Only non-VIP users with vip.show off get the dynamic page refreshed on resume; VIP users
        // get the kefu badge refreshed instead.
        if (vipSwitchOff && vipStatus == 0) {
            mainPagerAdapter.refreshDynamicPage();
        }
        if (vipStatus > 0) {
            refreshKefuBadge();
        }
    }

    /**
     * Removes the saved fragments entry so a recreated activity does not restore the old
     * fragments, since initMainUi adds fresh instances to the container anyway.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 不保存 Fragment 的状态
        if (outState != null) {
            outState.remove("android:support:fragments");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Catches IllegalArgumentException from the default touch handling and reports the event as
     * unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 绑定定时器服务
    public void bindTimerService() {
        // Binds with the shared serviceConnection.
        Intent timerIntent = new Intent(this, ZimMyTimerService_yueduiwangluo.class);
        bindService(timerIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Runs on a worker thread. When the account is more than three days old and the vip preference
     * is 0, it sends the upsell system message and sets postSystemNum to 2 so onCreate stops
     * calling it. Four days sends; exactly three does not.
     */
    public void sendRegistrationNotice() {

        new Thread(() -> {
            String RegistTime = SharedPrefsUtil.getString2(ZimHomeActivity_yueduiwangluo.this, "RegistTime", "");
            long registerDays = ChatUtils.daysBetween(RegistTime, ChatUtils.getTodayDate());
            int postSystemNum = SharedPrefsUtil.getInt3(ZimHomeActivity_yueduiwangluo.this, "vip", 0);
            if (registerDays > 3 && postSystemNum == 0) {
                ChatUtils.sendMessage(ZimHomeActivity_yueduiwangluo.this, ChatTexts.getUpsellMessage(), ChatUtils.getUserId(ZimHomeActivity_yueduiwangluo.this), "1", false);
                SharedPrefsUtil.putInt(getApplicationContext(), "postSystemNum", 2);
            }
        }).start();
    }

    /**
     * Stores a greeting sent to a peer. It saves a session with unread count 0, whose last content
     * is the JSON of a word-type rule record, and a message whose sender is this user. The time is
     * in milliseconds, while the seeded and rule-record messages store seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveHi(SaveHiEvent saveHiEvent) {
        ZimMsgRuleRecord zimMsgRuleRecord = new ZimMsgRuleRecord();
        zimMsgRuleRecord.setType("word");
        zimMsgRuleRecord.setContent(saveHiEvent.getContent());
        ChatSession session = new ChatSession();
        session.setPeerId(saveHiEvent.getPeerId());
        session.setName(saveHiEvent.getName());
        session.setTime(String.valueOf(System.currentTimeMillis()));
        session.setAvatar(saveHiEvent.getUrl());
        session.setUnreadCount(0);
        session.setLastContent(JSON.toJSONString(zimMsgRuleRecord));
        sessionDao.insertSession(session);
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setContent(saveHiEvent.getContent());
        messageEntity.setAnchorId(saveHiEvent.getPeerId());
        messageEntity.setSenderId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication.getInstance())));
        messageEntity.setUserId(saveHiEvent.getPeerId());
        messageEntity.setTime(System.currentTimeMillis());
        messageEntity.setType("word");
        messageDao.insertMessage(messageEntity);
    }

    /**
     * Handles vibrate events. It posts a ZimEventBusEntity with the user id as an int;
     * Integer.valueOf throws on non-numeric ids. 200 ms later it sets the message page flag to the
     * opposite of ChatState.pending: pending true disables the page, false enables it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(ZimisVibrateEntity message) {
        String userid = message.getUserid();
        if (message.isVisbrate() == true) {
            ZimEventBusEntity eventBusEntity = new ZimEventBusEntity(Integer.valueOf(message.getUserid()), message.getUserid());
            EventBus.getDefault().post(eventBusEntity);
            delayHandler.postDelayed(() -> {
                boolean pending = ChatState.pending;
                if (pending == true) {
                    pending = false;
                } else {
                    pending = true;
                }
                mainPagerAdapter.setMessageEnabled(pending);
            }, 200);
        }
    }

    /**
     * Callback the socket listener uses to deliver a peer id. peerInfoCallback is the
     * implementation attached in initMainUi.
     */
    public interface PeerInfoCallback {
        void onPeerInfo(String peerId);
    }

    /**
     * Turns a pushed peer id into an incoming voice call screen, but only if three checks pass:
     * the account is old enough, the screen is on, and no call is in progress (ChatState.enabled).
     */
    public PeerInfoCallback peerInfoCallback = new PeerInfoCallback() {
        @Override
        public void onPeerInfo(String peerId) {
            // pushed calls come to users registered 12 hours ago or more (the login stores usercreatetime)
            if (!(TimeUtils.hoursSince(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "usercreatetime", "")) >= 12)) {
                return;
            }
            if (!powerManager.isScreenOn()) {
                return;
            }
            if (ChatState.enabled) {
                return;
            }
            // Builds a new OkHttpClient for each push and posts the peer id, with the stored login
            // token sent as the UTOKEN header. The reply is handled on OkHttp's callback thread.
            OkHttpClient client = new OkHttpClient();

            FormBody.Builder builder = new FormBody.Builder();
            builder.add("userid", peerId);
            FormBody formBody = builder.build();

            String loginToken = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", "");
            final Request request = new Request.Builder().header("UTOKEN", loginToken).url("https://chat-server.example/chatserver//api/anchor/push/info").post(formBody).build();
            Call call = client.newBuilder().build().newCall(request);
            //加入队列中异步请求
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "http request error");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // body().string() reads the whole body once, so it must not be read again.
                    String result = response.body().string();
                    if (result != null) {
                        if (result.length() > 0) {
                            if (JsonUtils.isJson(result)) {
                                int startedCount = ZimChatApplication.getInstance().getStartedCount();
                                JSONObject jsonObject = JSON.parseObject(result);
                                String ver = jsonObject.getString("data");
                                if (ver != null) {
                                    ZimGirlBean data = JSON.parseObject(jsonObject.getString("data"), ZimGirlBean.class);
                                    // UI work moves to the main thread; the null check covers data
                                    // that parsed to nothing.
                                    runOnUiThread(() -> {
                                        if (data == null) {
                                            return;
                                        }
                                        Intent intent = new Intent(ZimHomeActivity_yueduiwangluo.this, ZimVoiceChatViewActivity_yueduiwangluo.class);
                                        intent.putExtra("channelName", data.getUserid() + "");
                                        intent.putExtra("isSelfCall", false);
                                        intent.putExtra("name", data.getName());
                                        intent.putExtra("peerPhoto", data.getPhotoUrl());
                                        intent.putExtra("friendid", data.getUserid() + "");
                                        intent.putExtra("state", data.getState());
                                        intent.putExtra("isFromServer", false);
                                        ChatState.currentCallPeerId = data.getUserid() + "";
                                        ZimHomeActivity_yueduiwangluo.this.startActivity(intent);
                                        final KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                        boolean dialogShowing = km.inKeyguardRestrictedInputMode();
                                        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                                        boolean screenOn = pm.isScreenOn();
                                        // 屏幕关闭、锁屏或应用在后台时点亮屏幕并发通知
                                        if (!screenOn || screenOn && dialogShowing || startedCount == 0) {
                                            // The screen is woken when it is off, when it is on
                                            // but locked (&& binds tighter than ||), or when
                                            // getStartedCount returned 0 at response time. The
                                            // wake lock is released after 5 s, and the
                                            // notification is posted from a worker thread.
                                            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
                                            wl.acquire();
                                            delayHandler.postDelayed(wl::release, 5000);
                                            new Thread(() -> {
                                                NotificationHelper.sendNotification(ZimHomeActivity_yueduiwangluo.this, data.getUserid() + "", data.getName(), "邀请您语音通话", intent);
                                            }).start();
                                        }
                                    });
                                }
                            }

                        }
                    }
                }
            });
        }
    };

    /**
     * Receives RTM callbacks on the SDK's thread. Only onMessageReceived and
     * onConnectionStateChanged do work, and both move it to the UI thread with runOnUiThread.
     */
    class RtmEventListener implements RtmClientListener {
        int messageCounter = 0;

        /**
         * Callback for MessageSocketListener.processRecord. It fills the session from the rule
         * record, then updates it when a matching session was found or inserts it otherwise. It
         * also overwrites currentMessage's content with the record's JSON, ignores the processed
         * argument and always returns null.
         */
        public String saveRuleSession(ZimMsgRuleRecord record, ChatSession session, int unreadCount, boolean exists, ZimMsgRuleRecord processed) {
            currentMessage.setContent(JSON.toJSONString(record));
            session.setPeerId(record.getAnchorid());
            session.setName(record.getNickName());
            session.setTime(String.valueOf(System.currentTimeMillis()));
            session.setAvatar(record.getAvatar());
            session.setUnreadCount(unreadCount);
            session.setLastContent(currentMessage.getContent());
            if (exists) {
                if (session.getId() != null) {
                    Log.d("ccccc", "" + session.toString());
                }
                sessionDao.updateSession(session);
            } else {
                Log.d("ccccc1", "" + session.toString());
                sessionDao.insertSession(session);
            }
            return null;
        }

        /**
         * CONNECTION_STATE_ABORTED sets result code 1, reconnecting is only logged, and other
         * states are ignored.
         */
        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(() -> {
                switch (state) {

                    case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
                        Log.d(TAG, ZimChatApplication.getInstance().getString(R.string.reconnecting));
                        break;

                    case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
                        Log.d(TAG, ZimChatApplication.getInstance().getString(R.string.account_offline));
                        setResult(1);
                        break;

                    default:
                        break;
                }
            });
        }

        /**
         * Decodes each text message into currentMessage, then in order updates the conversation
         * list, stores the message and dispatches by type. A sender id that is not a plain number
         * throws NumberFormatException wherever it is parsed without a local catch. The outer
         * catch absorbs it, which ends handling of that message at that point.
         */
        @Override
        public void onMessageReceived(final RtmMessage message, final String peerId) {
            messageCounter++;
            runOnUiThread(() -> {
                try {
                    int activityCount = ZimChatApplication.getInstance().getActivityCount();
                    String text = message.getText();
                    if (text != null) {
                        if (text.length() > 0) {
                            currentMessage = JSON.parseObject(text, ZimSendMessageBean.class);
                            List<ChatSession> sessions = sessionDao.listAll();
                            ChatSession session = new ChatSession();
                            // 更新会话列表
                            if (currentMessage.getContent() != null) {
                                // Content not wrapped in braces is a plain message keyed by sender
                                // id. Braced content is treated as a rule record that carries its
                                // own anchor id.
                                if (!currentMessage.getContent().startsWith("{") || !currentMessage.getContent().endsWith("}")) {
                                    try {
                                        // An empty sender id becomes 0; a non-numeric one is
                                        // logged and leaves the peer id unset.
                                        session.setPeerId(Long.parseLong(currentMessage.getSenderid().isEmpty() ? "0" : currentMessage.getSenderid()));
                                    } catch (Exception e) {
                                        Log.d(TAG, "onMessageReceived: " + currentMessage.getSenderid());
                                        e.printStackTrace();
                                    }
                                    session.setTime(String.valueOf(System.currentTimeMillis()));
                                    session.setUnreadCount(1);
                                    session.setLastContent(currentMessage.getContent());
                                    session.setName(currentMessage.getSenderName());
                                    session.setAvatar(currentMessage.getSenderPhoto());
                                    boolean isGift = false;
                                    isGift = currentMessage.getType().equals("gift");
                                    session.setGift(isGift);
                                    boolean flag = false;
                                    // Every stored session is scanned. A match keeps its id, flag,
                                    // status, name and avatar and raises its unread count by one,
                                    // so 2 becomes 3. A match with a null id is neither updated
                                    // nor inserted.
                                    for (ChatSession session2 : sessions) {
                                        try {
                                            if (session2.getPeerId() == Long.parseLong(currentMessage.getSenderid().isEmpty() ? "0" : currentMessage.getSenderid())) {
                                                flag = true;
                                                session.setName(session2.getName());
                                                session.setAvatar(session2.getAvatar());
                                                session.setUnreadCount(session2.getUnreadCount() + 1);
                                                session.setId(session2.getId());
                                                session.setFlag(session2.getFlag());
                                                session.setStatus(session2.getStatus());
                                            }
                                        } catch (Exception e) {
                                            Log.d(TAG, "onMessageReceived: " + currentMessage.getSenderid());
                                            e.printStackTrace();
                                        }
                                    }
                                    if (flag) {
                                        Log.d("输出主播发送的消息111", session.toString());
                                        if (session.getId() != null) {
                                            sessionDao.updateSession(session);
                                        }
                                    } else {
                                        sessionDao.insertSession(session);
                                    }
                                } else {
                                    // Rule path: only the id, flag, status and unread count come
                                    // from the matching session, and saveRuleSession fills in the
                                    // rest when processRecord calls back. finalFlag and
                                    // finalUnreadCount exist because the lambda can only capture
                                    // effectively final values.
                                    ZimMsgRuleRecord entity = JSON.parseObject(currentMessage.getContent(), ZimMsgRuleRecord.class);
                                    boolean flag = false;
                                    int unreadCount = 1;
                                    for (ChatSession session2 : sessions) {
                                        if (session2.getPeerId() == entity.getAnchorid().longValue()) {
                                            unreadCount = session2.getUnreadCount() + 1;
                                            session.setId(session2.getId());
                                            session.setFlag(session2.getFlag());
                                            session.setStatus(session2.getStatus());
                                            flag = true;
                                        }
                                    }
                                    boolean finalFlag = flag;
                                    int finalUnreadCount = unreadCount;
                                    MessageSocketListener.processRecord(entity, entity.getUserId(), record -> saveRuleSession(entity, session, finalUnreadCount, finalFlag, record));
                                }
                            }
                            // 保存收到的消息记录
                            if (currentMessage.getContent() != null) {
                                // Second pass, storing the message itself. A rule record whose id
                                // is already stored ends handling here, before any dispatch.
                                // Otherwise the record named by reverseId is deleted first, and
                                // the processed record is inserted with its time in seconds.
                                if (currentMessage.getContent().startsWith("{") && currentMessage.getContent().endsWith("}")) {
                                    ZimMsgRuleRecord ruleRecord = JSON.parseObject(currentMessage.getContent(), ZimMsgRuleRecord.class);
                                    MessageEntity savedEntity = messageDao.findByRecordId(ruleRecord.getId());
                                    if (savedEntity != null && savedEntity.getRecordId().equals(ruleRecord.getId())) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(String.valueOf(ruleRecord.getReverseId()))) {
                                        messageDao.deleteByRecordId(ruleRecord.getReverseId());
                                    }
                                    MessageSocketListener.processRecord(ruleRecord, ruleRecord.getUserId(), processed -> {
                                        MessageEntity ruleEntity = new MessageEntity();
                                        ruleEntity.setContent(processed.getContent());
                                        ruleEntity.setAnchorId(processed.getAnchorid());
                                        ruleEntity.setSenderId(processed.getAnchorid());
                                        ruleEntity.setUserId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication.getInstance())));
                                        ruleEntity.setTime(System.currentTimeMillis() / 1000);
                                        ruleEntity.setAvatar(processed.getAvatar());
                                        ruleEntity.setType(processed.getType());
                                        ruleEntity.setRecordId(processed.getId());
                                        messageDao.insertMessage(ruleEntity);
                                        return null;
                                    });
                                } else {
                                    // A plain message is stored with its time in milliseconds;
                                    // Long.valueOf on the sender id throws for non-numeric ids.
                                    MessageEntity messageEntity = new MessageEntity();
                                    messageEntity.setContent(currentMessage.getContent());
                                    messageEntity.setAnchorId(Long.valueOf(currentMessage.getSenderid()));
                                    messageEntity.setSenderId(Long.valueOf(currentMessage.getSenderid()));
                                    messageEntity.setUserId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication.getInstance())));
                                    messageEntity.setTime(System.currentTimeMillis());
                                    messageEntity.setAvatar(currentMessage.getSenderPhoto());
                                    // For 文字 the type comes from the content. mp4 is checked first
                                    // (a.mp4 is video), then any of jpg, png or jpeg gives pic
                                    // (x.jpg), then mp3 gives voice (a.mp3), and anything else is
                                    // word (hello).
                                    if ("文字".equals(currentMessage.getType())) {
                                        if (currentMessage.getContent().contains("mp4")) {
                                            messageEntity.setType("video");
                                        } else if (!currentMessage.getContent().contains("jpg")
                                                && !currentMessage.getContent().contains("png")
                                                && !currentMessage.getContent().contains("jpeg")) {
                                            if (currentMessage.getContent().contains("mp3")) {
                                                messageEntity.setType("voice");
                                            } else {
                                                messageEntity.setType("word");
                                            }
                                        } else {
                                            messageEntity.setType("pic");
                                        }
                                    } else if (!currentMessage.getType().equals("视频")
                                            && !currentMessage.getType().equals("语音")
                                            && !currentMessage.getType().equals("接收")) {
                                        // The call signals 拒绝, 挂断, 取消 and 忙碌 are stored as word
                                        // messages with the signal as content, and gift keeps its
                                        // content with type gift. 视频, 语音, 接收 and any unknown type
                                        // are stored without a type being set.
                                        if (currentMessage.getType().equals("拒绝")) {
                                            messageEntity.setContent("拒绝");
                                            messageEntity.setType("word");
                                        } else if (currentMessage.getType().equals("挂断")) {
                                            messageEntity.setContent("挂断");
                                            messageEntity.setType("word");
                                        } else if (currentMessage.getType().equals("取消")) {
                                            messageEntity.setContent("取消");
                                            messageEntity.setType("word");
                                        } else if (currentMessage.getType().equals("忙碌")) {
                                            messageEntity.setContent("忙碌");
                                            messageEntity.setType("word");
                                        } else if (currentMessage.getType().equals("gift")) {
                                            messageEntity.setType("gift");
                                        }
                                    }
                                    messageDao.insertMessage(messageEntity);
                                }
                            }
                            // Messages from sender id 3 go to the socket listener's handler after
                            // storage and get no further UI handling.
                            if ("3".equals(currentMessage.getSenderid())) {
                                MessageSocketListener.instance.handleIncomingMessage(currentMessage.getContent());
                                return;
                            }
                            Log.d("2021年4月30日", "接受消息啊" + currentMessage.getType());
                            if (currentMessage == null) {
                                return;
                            }
                            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                            boolean interactive = pm.isScreenOn();
                            Log.d("2020年11月16日", "屏幕是黑的，开始点亮" + interactive + currentMessage.getType());
                            // For text and gift messages, the page refreshes at once, and 1.5 s
                            // later the message page is enabled and the device vibrates for 300
                            // ms. A notification is posted when getActivityCount is 0, and a dark
                            // screen is woken for 5 s.
                            if (currentMessage.getType().equals("文字") || "gift".equals(currentMessage.getType())) {
                                ZimHomeActivity_yueduiwangluo.this.mainPagerAdapter.refreshMyPage();
                                delayHandler.postDelayed(() -> {
                                    mainPagerAdapter.setMessageEnabled(true);
                                    VibratorUtil.vibrate(ZimHomeActivity_yueduiwangluo.this, 300);
                                }, 1500);
                                if (activityCount == 0) {
                                    new Thread(() -> {
                                        Intent chatIntent = new Intent(ZimHomeActivity_yueduiwangluo.this, ZimMessageActivity_yueduiwangluo.class);
                                        chatIntent.putExtra("chatMode", true);
                                        chatIntent.putExtra("targetName", currentMessage.getSenderName());
                                        chatIntent.putExtra("userId", "" + ChatUtils.getUserId(ZimHomeActivity_yueduiwangluo.this));
                                        chatIntent.putExtra("friendId", "" + currentMessage.getSenderid());
                                        chatIntent.putExtra("photoUrl", currentMessage.getSenderPhoto());
                                        NotificationHelper.sendNotification(ZimHomeActivity_yueduiwangluo.this, currentMessage.getSenderid(), currentMessage.getSenderName(), currentMessage.getContent(), chatIntent);
                                    }).start();
                                }
                                if (interactive) {
                                } else {
                                    Log.d(TAG, "屏幕是黑的，开始点亮");
                                    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
                                    wl.acquire();
                                    delayHandler.postDelayed(() -> {
                                        if (wl != null) {
                                            wl.release();
                                        }
                                    }, 5000);
                                }

                                return;
                            }
                            if (currentMessage.getType().equals("视频") || currentMessage.getType().equals("语音")) {
                                Log.d("Homeactivity", currentMessage.getType());
                                // While a call is active (ChatState.enabled), an incoming call is
                                // answered with 忙碌 and no call screen opens; a dark screen is
                                // still woken for 5 s.
                                if (ChatState.enabled) {
                                    // 正在通话中，回复忙碌
                                    RtmMessage busyMessage = rtmClient.createMessage();
                                    ZimSendMessageBean zimSendMessageBean = new ZimSendMessageBean();
                                    zimSendMessageBean.setSenderid(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""));
                                    zimSendMessageBean.setType("忙碌");
                                    busyMessage.setText(JSON.toJSONString(zimSendMessageBean));
                                    Log.d("2020年11月16日", "屏幕是黑的，开始点亮" + interactive);
                                    if (interactive) {
                                    } else {
                                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
                                        wl.acquire();
                                        delayHandler.postDelayed(() -> {
                                            if (wl != null) {
                                                wl.release();
                                            }
                                        }, 5000);
                                    }
                                    rtmClient.sendMessageToPeer(currentMessage.getSenderid(), busyMessage, new ResultCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                        }

                                        @Override
                                        public void onFailure(ErrorInfo errorInfo) {
                                        }
                                    });
                                } else {
                                    // When ChatState.verbose is set and the caller is not the open
                                    // chat, calls are refused once ChatState.index reaches
                                    // maxRetry: with maxRetry 3, the fourth call is dropped. A
                                    // caller matching currentChatId skips the cap, though index
                                    // still grows.
                                    if (ChatState.verbose && !ZimMessageActivity_yueduiwangluo.currentChatId.equals(currentMessage.getSenderid())) {
                                        if (ChatState.index >= ChatState.maxRetry) {
                                            Log.d(TAG, "onMessageReceived: 不能接受视频了");
                                            return;
                                        }
                                    }
                                    // The type here is 视频 or 语音, so one of the branches below
                                    // always assigns callIntent.
                                    Intent callIntent = null;
                                    if (currentMessage.getType().equals("视频")) {
                                        ChatState.index++;
                                        final Intent CallIntent = new Intent(ZimHomeActivity_yueduiwangluo.this, ZimVideoChatViewActivity_yueduiwangluo.class);
                                        callIntent = CallIntent;
                                        // Chooses where the peer's photo and name come from: the
                                        // message fields in the first branch, or the per-sender
                                        // MessageSpecialIdsUrl and MessageSpecialIdsName
                                        // preferences in the second. If neither branch applies, no
                                        // photo or name extras are added.
                                        if (SharedPrefsUtil.getString2(getApplicationContext(), currentMessage.getSenderid() + "MessageSpecialIds", currentMessage.getSenderid()) != currentMessage.getSenderid()) {
                                            CallIntent.putExtra("peerPhoto", currentMessage.getSenderPhoto());
                                            CallIntent.putExtra("name", currentMessage.getSenderName());
                                        } else if (!TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), currentMessage.getSenderid() + "MessageSpecialIdsUrl", currentMessage.getSenderName() + ""))) {
                                            CallIntent.putExtra("peerPhoto", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), currentMessage.getSenderid() + "MessageSpecialIdsUrl", currentMessage.getSenderPhoto() + ""));
                                            CallIntent.putExtra("name", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), currentMessage.getSenderid() + "MessageSpecialIdsName", currentMessage.getSenderName() + ""));
                                        }
                                    } else if (currentMessage.getType().equals("语音")) {
                                        ChatState.index++;
                                        final Intent CallIntent = new Intent(ZimHomeActivity_yueduiwangluo.this, ZimVoiceChatViewActivity_yueduiwangluo.class);
                                        callIntent = CallIntent;
                                        if (SharedPrefsUtil.getString2(getApplicationContext(), currentMessage.getSenderid() + "MessageSpecialIds", currentMessage.getSenderid()) != currentMessage.getSenderid()) {
                                            CallIntent.putExtra("peerPhoto", currentMessage.getSenderPhoto());
                                            CallIntent.putExtra("name", currentMessage.getSenderName());
                                        } else if (!TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), currentMessage.getSenderid() + "MessageSpecialIdsUrl", currentMessage.getSenderPhoto() + ""))) {
                                            CallIntent.putExtra("peerPhoto", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), currentMessage.getSenderid() + "MessageSpecialIdsUrl", currentMessage.getSenderPhoto() + ""));
                                            CallIntent.putExtra("name", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), currentMessage.getSenderid() + "MessageSpecialIdsName", currentMessage.getSenderName() + ""));
                                        }
                                    }
                                    callIntent.putExtra("channelName", "" + currentMessage.getSenderid());
                                    callIntent.putExtra("isSelfCall", false);
                                    callIntent.putExtra("friendid", "" + currentMessage.getSenderid());

                                    // A missing state is looked up with ChatState.getGirlState for
                                    // the numeric sender id; a non-numeric id is logged and no
                                    // state extra is added.
                                    if (currentMessage.getState() == null || currentMessage.getState().length() == 0) {
                                        try {
                                            callIntent.putExtra("state", ChatState.getGirlState(Long.parseLong(currentMessage.getSenderid())));
                                        } catch (Exception e) {
                                            Log.d(TAG, "getInfoState: " + currentMessage.getSenderid());
                                            e.printStackTrace();
                                        }
                                    } else {
                                        callIntent.putExtra("state", currentMessage.getState());
                                    }
                                    // isFromServer is true only when the content is exactly 推送.
                                    if (currentMessage.getContent() == null || currentMessage.getContent().length() == 0) {
                                        callIntent.putExtra("isFromServer", false);
                                    } else {
                                        if (currentMessage.getContent().equals("推送")) {
                                            callIntent.putExtra("isFromServer", true);
                                        } else {
                                            callIntent.putExtra("isFromServer", false);
                                        }
                                    }
                                    // Recorded before the screen starts, so later 接收, 拒绝, 挂断, 取消
                                    // and 忙碌 signals from this sender are forwarded.
                                    ChatState.currentCallPeerId = currentMessage.getSenderid();
                                    ZimHomeActivity_yueduiwangluo.this.startActivity(callIntent);
                                }
                                return;
                            }
                            // Call signals from the current call peer are re-posted as a
                            // ZimEventBean with the same type for the call screens; signals from
                            // any other sender are dropped. eventMessage on this activity also
                            // receives these posts, but it has no branch for these types.
                            if (currentMessage.getType().equals("接收")) {
                                if (ChatState.currentCallPeerId.equals(currentMessage.getSenderid())) {
                                    ZimEventBean event = new ZimEventBean();
                                    Log.d(TAG, "收到接收");
                                    event.setType("接收");
                                    EventBus.getDefault().post(event);
                                }
                                return;
                            }
                            if (currentMessage.getType().equals("拒绝")) {
                                if (ChatState.currentCallPeerId.equals(currentMessage.getSenderid())) {
                                    Log.d(TAG, "收到拒绝");
                                    ZimEventBean event = new ZimEventBean();
                                    event.setType("拒绝");
                                    EventBus.getDefault().post(event);
                                }
                                return;
                            }
                            if (currentMessage.getType().equals("挂断")) {
                                if (ChatState.currentCallPeerId.equals(currentMessage.getSenderid())) {
                                    Log.d(TAG, "收到挂断");
                                    ZimEventBean event = new ZimEventBean();
                                    event.setType("挂断");
                                    EventBus.getDefault().post(event);
                                }
                                return;
                            }
                            if (currentMessage.getType().equals("取消")) {
                                if (ChatState.currentCallPeerId.equals(currentMessage.getSenderid())) {
                                    Log.d(TAG, "收到取消");
                                    ZimEventBean event = new ZimEventBean();
                                    event.setType("取消");
                                    EventBus.getDefault().post(event);
                                }
                                return;
                            }
                            if (currentMessage.getType().equals("忙碌")) {
                                if (ChatState.currentCallPeerId.equals(currentMessage.getSenderid())) {
                                    Log.d("最终忙碌状态", "收到忙碌");
                                    ZimEventBean event = new ZimEventBean();
                                    event.setType("忙碌");
                                    EventBus.getDefault().post(event);
                                }
                                return;
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            });
        }

        /**
         * This callback and the others below (file messages, media progress, token expiry,
         * presence) do nothing.
         */
        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }

    }

    /**
     * Receiver for the updateUI action registered in onCreate; its onReceive does nothing.
     */
    private class UiUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {

        }
    }


}
