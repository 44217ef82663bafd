/*
 * Shows one anchor's profile and the actions a user can take on it. onCreate reads intent extras
 * and preferences, sets up the greeting or VIP buttons, the distance row and the label list, and
 * then calls loadAnchorDetail. That request fills anchorInfo and, on the UI thread, hands it to
 * populateViews, which fills the text, labels, video covers and photo album. Video frames are
 * pulled on background threads and come back through thumbnailHandler, keyed by cover index.
 * Clicks go through onClick: greeting, text chat, a coin-gated video call checked by
 * checkOnlineAndCall, and a popup menu for block and report.
 */
package com.obrevia.chat.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrevia.chat.event.Token;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.model.entity.ZimAnchorWrapper;
import com.obrevia.chat.model.entity.ZimEventBean;
import com.obrevia.chat.model.entity.ZimVideo;
import com.obrevia.chat.ui.adapter.LableAdapter_yueduiwangluo;
import com.obrevia.chat.ui.adapter.ImagePagerAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;
import com.obrevia.chat.ui.entity.ZimUserInfoEntity;
import com.obrevia.chat.ui.service.MessageSocketListener;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.RobotMessageSender;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.HiMessageSender;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.permission.LocationPermissionChecker;
import com.hjq.permissions.OooO;
import com.hjq.permissions.OooO00o_2;
import com.hjq.permissions.OooO0O0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主播详情
 */


public class ZimRealAnchorDetailActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.label_rv)
    RecyclerView mLabelRv;

    @BindView(R.id.distance)
    TextView mDistance;

    @BindView(R.id.ll_online)
    LinearLayout llOnline;

    @BindView(R.id.ll_name)
    LinearLayout llName;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.age)
    TextView age;

    @BindView(R.id.height)
    TextView height;

    @BindView(R.id.flVideo)
    FrameLayout flVideo;

    @BindView(R.id.fl_video_enter)
    FrameLayout videoEnter;


    /**
     * Full-screen pager for photo previews; bindPhotoPreview shows it and onKeyDown hides it again
     * on back.
     */
    @BindView(R.id.vp)
    ViewPager ViewPager;

    @BindView(R.id.ll_video_container)
    LinearLayout ll_video_container;


    @BindView(R.id.real_img_bg)
    ImageView realBg;

    @BindView(R.id.photo)
    ImageView photo;

    @BindView(R.id.constellation)
    TextView constellation;

    @BindView(R.id.personal_sign)
    TextView personalSign;
    @BindView(R.id.identity_on)
    ImageView identity_on;

    @BindView(R.id.video_on)
    ImageView video_on;

    @BindView(R.id.voice_on)
    ImageView voice_on;


    @BindView(R.id.phone_on)
    ImageView phone_on;


    /**
     * populateViews appends one inflated cover per video to this container.
     */
    @BindView(R.id.videoContainer)
    LinearLayout videoContainer;
    /**
     * Shown, together with noVideoTip, only when the anchor's video list is null or empty.
     */
    @BindView(R.id.noVideo)
    ImageView noVideo;
    @BindView(R.id.noVideoTip)
    TextView noVideoTip;


    /**
     * populateViews appends one album cover per photo URL to this container.
     */
    @BindView(R.id.scrollContainer)
    LinearLayout scrollContainer;

    /**
     * Stays null until the detail request succeeds, so click handlers that read it check for null
     * first.
     */
    ZimAnchorWrapper anchorInfo = null;

    /**
     * 视频缩略图
     */
    private List<ImageView> thumbnailViews = new ArrayList<>();
    /**
     * 标签列表
     */
    private List<String> labelList = new ArrayList<>();
    /**
     * 是否正在查看大图
     */
    private boolean thumbnailViewerOpen;
    /**
     * Taken from the "chatData" extra and copied onto anchorInfo only when it is non-null.
     */
    private ZimChatPeopleEntity chatPeer;
    /**
     * Copied onto anchorInfo as it stands, even when the extra was absent and this is null.
     */
    private String chatDataDetail;
    private String chatDataAddress;
    /**
     * 主播类型
     */
    private String anchorType;

    /**
     * From the "city" extra, 0 when absent; copied onto anchorInfo.
     */
    private int cityCode;
    /**
     * From the "chat" extra, 0 when absent; copied onto anchorInfo through setChat.
     */
    private int chatFlag;


    /**
     * msg.what is the index of the video cover whose ImageView receives the extracted frame. The
     * handler is built while the activity is constructed, so its callback runs on that thread's
     * looper. Returning false lets Handler fall through to its own empty handleMessage.
     */
    private Handler thumbnailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            Bitmap bitmap = data.getParcelable("msg");
            // The index is valid because populateViews adds the cover to thumbnailViews before it
            // starts the extraction thread for that index.
            thumbnailViews.get(msg.what).setImageBitmap(bitmap);
            return false;
        }
    });
    /**
     * Shown in place of hiFl once a greeting has been sent, or at start when the "hi_" flag is
     * already set.
     */
    @BindView(R.id.voiceFl)
    RelativeLayout voiceFl;
    @BindView(R.id.ll_anchor_detail)
    LinearLayout ll_anchor_detail;

    /**
     * Shown at start only for a non-VIP user who has not yet greeted this anchor.
     */
    @BindView(R.id.hiFl)
    FrameLayout hiFl;
    @BindView(R.id.attention)
    ImageView mAttention;
    /**
     * From the "userid" extra. It is used as a suffix in preference keys and parsed with
     * Long.valueOf when greeting, so it must be numeric on that path.
     */
    private String anchorId;
    /**
     * Avatar URL from the intent, loaded both as the blurred background and as the circular photo.
     */
    private String photoUrl;

    /**
     * From the "showDistance" extra, true when absent; false hides the distance and online rows no
     * matter what the stored value is.
     */
    private boolean showDistance;


    /**
     * Set in populateViews and passed as "userId" to the chat screens.
     */
    private String myUserId;
    /**
     * The "vip" preference, 0 when absent. Zero shows the greeting buttons and keeps video play
     * buttons hidden; any other value shows ll_vip_after and play buttons.
     */
    private int vipState;


    @BindView(R.id.ll_vip_after)
    LinearLayout ll_vip_after;
    @BindView(R.id.btn_vip_after_chat_t)
    TextView tvVipater;
    @BindView(R.id.btn_vip_after_chat_v)
    TextView chatVipater;
    @BindView(R.id.viewVideo)
    View viewVideo;
    @BindView(R.id.ll_view)
    View llview;

    @BindView(R.id.ll_label)
    LinearLayout ll_label;

    /**
     * Wraps labelList, so populateViews only has to append to the list and notify.
     */
    private LableAdapter_yueduiwangluo mAdapter;
    /**
     * Created in populateViews, so the show_menu click does nothing until the detail request has
     * succeeded.
     */
    private PopupWindow menuPopup;
    @BindView(R.id.show_menu)
    ImageView imShowMenu;


    /**
     * Posts the anchor id and the own user id to the anchor detail endpoint. On a zero code with a
     * data field, it parses the data into anchorInfo, copies the intent extras onto it, and runs
     * populateViews on the UI thread. Empty or non-JSON replies give an error toast. JSON with a
     * nonzero code or no data is dropped silently. Network errors are only logged.
     */
    private void loadAnchorDetail() {
        String userId = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", anchorId);
        map.put("userid", userId);

        HttpClient.getInstance().post2("https://chat.example/chatserver//api/anchor/detail", map, new StringCallback() {

            @Override
            public void onSuccess(String resultStr) {
                if (resultStr != null && resultStr.length() > 0 && JsonUtils.isJson(resultStr)) {
                    JSONObject jsonObject = JSON.parseObject(resultStr);
                    String resulfData = jsonObject.getString("data");
                    int code = jsonObject.getInteger("code");
                    if (resulfData != null && code == 0) {
                        anchorInfo = JSON.parseObject(resulfData, ZimAnchorWrapper.class);
                        if (anchorInfo != null) {
                            // The chat peer is applied only when present; the remaining intent
                            // values are always copied, including nulls and zeros.
                            if (chatPeer != null) {
                                anchorInfo.setChatBean(chatPeer);
                            }
                            anchorInfo.setChatDataDetail(chatDataDetail);
                            anchorInfo.setChatDataAddress(chatDataAddress);
                            anchorInfo.setAnchorType(anchorType);
                            anchorInfo.setCity(cityCode);
                            anchorInfo.setChat(chatFlag);


                            // Seeds a default "UserInfo_<id>" entry only when none is stored, so
                            // an existing entry is never overwritten here.
                            if (TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimRealAnchorDetailActivity_yueduiwangluo.this, "UserInfo_" + anchorInfo.getUserid(), ""))) {
                                ZimUserInfoEntity zimUserInfoEntity = new ZimUserInfoEntity();

                                SharedPrefsUtil.putString(ZimRealAnchorDetailActivity_yueduiwangluo.this, "UserInfo_" + anchorInfo.getUserid(), JSON.toJSONString(zimUserInfoEntity.initData()));
                            }

                            // populateViews touches views, so it is posted to the main thread, or
                            // run at once if this callback is already on it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    populateViews();
                                }
                            });


                        }
                    }
                } else {
                    ChatUtils.showToast(ZimRealAnchorDetailActivity_yueduiwangluo.this, "数据返回错误");

                }
            }

            @Override
            public void onError(String errStr) {
                Log.d("exception", errStr);
            }
        });

        SharedPrefsUtil.getBoolean2(this, "hi_" + anchorId, false);
    }

    //发送 视频/语音 聊天请求
    private void sendCallRequest(Boolean isVideo) {
        String userid = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        String userName = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userName", "");
        String photoUrl = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "photoUrl", "");
        String friendid = anchorInfo.getUserid() + "";
        ZimEventBean eventBean = new ZimEventBean();
        eventBean.setSenderid(userid);
        eventBean.setSenderName(userName);
        eventBean.setSenderPhoto(photoUrl);
        if (isVideo) {
            eventBean.setType("视频");
        } else {
            eventBean.setType("语音");
        }
        eventBean.setContent("");
        eventBean.setFriendid(friendid);
        checkOnlineAndCall(anchorInfo.getUserid(), eventBean, isVideo);
    }

    /**
     * When OooO.OooO0OO reports false for OooO0O0_2.OooO00o, a requester from OooO.OooO0oO is set
     * up for that value with a callback. If OooO0O0 receives all = true, it posts a Token event
     * and stores true under "location_permissions". If OooO00o receives never = true, it calls
     * OooO.OooO00o with this activity. When the first check passes, nothing is requested.
     */
    private void requestLocationPermission() {
        Log.d("zml", "Permission1: " + OooO.OooO0OO(this, OooO0O0_2.OooO00o));
        if (!OooO.OooO0OO(this, OooO0O0_2.OooO00o)) {
            OooO requester = OooO.OooO0oO(this);
            requester.OooO0Oo(OooO0O0_2.OooO00o);
            requester.OooO0o(new OooO00o_2() {
                @Override
                public void OooO0O0(List<String> permissions, boolean all) {
                    Log.d("zml", "hasPermission: " + all);
                    if (all){
                        EventBus.getDefault().post(new Token());
                        SharedPrefsUtil.putBoolean(ZimRealAnchorDetailActivity_yueduiwangluo.this, "location_permissions",true);
                    }
                }

                @Override
                public void OooO00o(List<String> permissions, boolean never) {
                    Log.d("zml", "Permission2: " + never);
                    if (never) {
                        OooO.OooO00o(ZimRealAnchorDetailActivity_yueduiwangluo.this);
                    }
                }
            });
        }
    }

    /**
     * Starts one thread per video and reads a frame from the remote URL with an empty header map.
     * The bitmap goes to thumbnailHandler with what set to the cover's position. Any exception is
     * printed and nothing is sent, so that cover stays blank. The retriever is released in finally
     * on both paths, with its own guard, because release can also throw.
     */
    private void loadVideoThumbnail(final String url, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();

                try {
                    //根据指定的视频源url，获取缩略图
                    mmr.setDataSource(url, new HashMap<>());
                    Bitmap bitmap = mmr.getFrameAtTime();
                    Message message = new Message();
                    message.what = position;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("msg", bitmap);
                    message.setData(bundle);
                    thumbnailHandler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    //初始化菜单弹窗
    private void initMenuPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_menu_show_yueduiwangluo, null, false);
        menuPopup.setContentView(view);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setWidth(200);
        menuPopup.setHeight(320);
        menuPopup.setBackgroundDrawable(null);

        // 屏蔽
        view.findViewById(R.id.menu_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first so only the confirmation dialog stays on screen.
                menuPopup.dismiss();

                final Dialog dialog = new Dialog(ZimRealAnchorDetailActivity_yueduiwangluo.this, R.style.DialogTheme);
                LayoutInflater inflater = LayoutInflater.from(ZimRealAnchorDetailActivity_yueduiwangluo.this);
                View view = inflater.inflate(R.layout.menu_block_yueduiwangluo, null);

                view.setMinimumHeight(WindowManager.LayoutParams.WRAP_CONTENT);//设置高度
                view.setMinimumWidth(WindowManager.LayoutParams.WRAP_CONTENT);//设置宽度

                dialog.setContentView(view);

                dialog.show();

                // 取消 和 确定
                view.findViewById(R.id.menu_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.menu_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (anchorInfo.getChat() == 0) {

                        } else {

                        }
                        // Marks this anchor as blocked under "block_<userid>", then opens the home
                        // activity.
                        SharedPrefsUtil.putBoolean(ZimRealAnchorDetailActivity_yueduiwangluo.this, "block_"+anchorInfo.getUserid(), true);
                        Intent intent = new Intent(ZimRealAnchorDetailActivity_yueduiwangluo.this, ZimHomeActivity_yueduiwangluo.class);
                        startActivity(intent);
                    }
                });
            }
        });
       // 举报
        view.findViewById(R.id.menu_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the anchor id to the report screen as a string under "anchorId".
                menuPopup.dismiss();

                Intent intent = new Intent(ZimRealAnchorDetailActivity_yueduiwangluo.this, ZimActivity_Report_yueduiwangluo.class);
                intent.putExtra("anchorId", anchorId + "");
                startActivity(intent);

            }
        });
    }

    //位置 权限提醒
    private void showLocationDialog() {
        // The dialog cannot be closed by touching outside it. The yes button requests the location
        // permission and then closes it; the no button only closes it.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_location_yueduiwangluo, null);

        view.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置高度
        view.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽度
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        ImageView noSure = view.findViewById(R.id.dialog_no);
        TextView ok = view.findViewById(R.id.dialog_yes);
        TextView TestView = view.findViewById(R.id.dialog_location_tv);
        TestView.setText(Html.fromHtml("本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用"));

        ok.setOnClickListener(view1 -> {
            requestLocationPermission();
            dialog.dismiss();
        });

        noSure.setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Both URLs go to the player as extras; the thumbnail URL may be null when the server gave
     * none.
     */
    private void openVideoPlayer(String videoUrl, String thumbnailUrl) {
        Intent intent = new Intent(this, VideoActivity_yueduiwangluo.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("thumbnailUrl", thumbnailUrl);
        startActivity(intent);
    }

    /**
     * 为每个缩略图 添加点击展示
     */
    private void bindPhotoPreview(ImageView imageView, List<String> paths, int position) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position of the imageview on screen
                int[] screenLocation = new int[2];
                // Get the bounding rectangle of the selected imageview
                Rect bounds;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Rect surfaceRect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(surfaceRect);
                    int surfaceOffset = surfaceRect.top;
                    v.getLocationOnScreen(screenLocation);
                    screenLocation[1] += surfaceOffset;
                } else {
                    v.getLocationOnScreen(screenLocation);
                }
                v.invalidate();
                bounds = new Rect(0, 0, v.getWidth(), v.getHeight());

                thumbnailViewerOpen = true;
                ViewPager.setVisibility(View.VISIBLE);

                ImagePagerAdapter adapter = new ImagePagerAdapter(ZimRealAnchorDetailActivity_yueduiwangluo.this, paths.toArray(new String[paths.size()]), bounds.width(), bounds.height(), screenLocation[0], screenLocation[1], position, true, ViewPager);

                ViewPager.setAdapter(adapter);
                ViewPager.setCurrentItem(position);
                // The offscreen limit equals the photo count, so every page stays loaded while
                // swiping.
                ViewPager.setOffscreenPageLimit(paths.toArray(new String[paths.size()]).length);
            }
        });

    }


    /**
     * Posts the anchor's id to the online-state endpoint and reads code, rtmState and onlineState
     * from the top level of the reply. Only code 0 goes on. There, an onlineState other than "在线"
     * or "上线", null included, gives a busy toast. Otherwise the video or voice call screen opens
     * with the event bean.
     */
    private void checkOnlineAndCall(long anchorid, ZimEventBean eventBean, Boolean IsVideo) {

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", anchorid + "");

        HttpClient.getInstance().post2("https://chat.example/chatserver//api/anchor/online/state", params, new StringCallback() {
            @Override
            public void onSuccess(String resultStr) {
                android.util.Log.d("消息界面主播在线状态接口===", "res : " + resultStr);
                if (resultStr != null && resultStr.length() > 0 && JsonUtils.isJson(resultStr)) {
                    JSONObject jsonObject = JSON.parseObject(resultStr);
                    int code = jsonObject.getInteger("code");
                    String rtmState = jsonObject.getString("rtmState");
                    String onlineState = jsonObject.getString("onlineState");

                    if (code == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onlineState == null || (!onlineState.equals("在线") && !onlineState.equals("上线"))) {
                                    Toast.makeText(getApplicationContext(), "当前用户忙碌或者已下线", Toast.LENGTH_SHORT).show();
                                } else {
                                    //主播在线
                                    if (rtmState != null) {
                                        if (rtmState.equals("Y")) {
                                        } else {

                                        }
                                    }
                                    String userid = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
                                    String userName = SharedPrefsUtil.getString2(getApplicationContext(), "userName", "");
                                    String photoUrl = SharedPrefsUtil.getString2(getApplicationContext(), "photoUrl", "");

                                    Intent intent;
                                    if (IsVideo) {
                                        intent = new Intent(ZimRealAnchorDetailActivity_yueduiwangluo.this, ZimVideoChatViewActivity_yueduiwangluo.class);

                                    } else {
                                        intent = new Intent(ZimRealAnchorDetailActivity_yueduiwangluo.this, ZimVoiceChatViewActivity_yueduiwangluo.class);
                                    }

                                    if (anchorInfo != null) {
                                        // The own user id is used as the channel name, and
                                        // isSelfCall marks this side as the caller.
                                        intent.putExtra("channelName", userid);
                                        intent.putExtra("isSelfCall", true);
                                        intent.putExtra("ZimEventBean", eventBean);
                                        intent.putExtra("name", anchorInfo.getNickName());
                                        intent.putExtra("photo", photoUrl);
                                        intent.putExtra("friendid", anchorInfo.getUserid() + "");
                                        intent.putExtra("peerPhoto", anchorInfo.getPhoto());

                                        // The known state of the anchor is passed on; with no
                                        // entry, "可约" is sent.
                                        String currentAthorState = ChatState.getGirlState(anchorInfo.getUserid());
                                        if (currentAthorState != null) {
                                            intent.putExtra("state", currentAthorState);
                                        } else {
                                            intent.putExtra("state", "可约");
                                        }
                                        // Set before the call screen starts, so the new screen can
                                        // read the current peer.
                                        ChatState.currentCallPeerId = anchorInfo.getUserid() + "";

                                        startActivity(intent);

                                    }


                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String errStr) {
                Log.d("exception", errStr);
            }
        });
    }


    /**
     * 初始化界面
     */
    public void populateViews() {
        myUserId = ChatUtils.getUserId(this);
        llName.setVisibility(View.VISIBLE);

        // The popup is created here rather than in onCreate, so the menu only works once detail
        // data exists.
        menuPopup = new PopupWindow(this);
        initMenuPopup();

        if (TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimRealAnchorDetailActivity_yueduiwangluo.this, "UserInfo_" + anchorInfo.getUserid(), ""))) {
            ZimUserInfoEntity zimUserInfoEntity = new ZimUserInfoEntity();
            zimUserInfoEntity.initData();

            SharedPrefsUtil.putString(ZimRealAnchorDetailActivity_yueduiwangluo.this, "UserInfo_" + anchorInfo.getUserid(), JSON.toJSONString(zimUserInfoEntity));
        }

        if (anchorInfo != null) {
            name.setText(anchorInfo.getNickName());
            age.setText(anchorInfo.getAge() + "岁");
            height.setText(anchorInfo.getHeight() + "cm");

        }
        chatVipater.setText("视频聊天");
        flVideo.setVisibility(View.VISIBLE);
        videoEnter.setVisibility(View.VISIBLE);
        viewVideo.setVisibility(View.VISIBLE);
        ll_label.setVisibility(View.VISIBLE);

        if (anchorInfo.getConstellation() == null || anchorInfo.getConstellation().length() == 0) {
            constellation.setText("射手座");
        } else {
            constellation.setText(anchorInfo.getConstellation());
        }
        if (anchorInfo.getPersonalSign() == null || anchorInfo.getPersonalSign().length() == 0) {
            personalSign.setText("\"" + "还没有签名哦" + "\"");
        } else {
            personalSign.setText("\"" + anchorInfo.getPersonalSign() + "\"");
        }


        identity_on.setVisibility(View.VISIBLE);
        video_on.setVisibility(View.VISIBLE);
        phone_on.setVisibility(View.VISIBLE);
        anchorInfo.getUserid();
        //显示自我评价和话题和此时此刻
        List<String> list = new ArrayList<>();
        if (anchorInfo.getLabelSelfEvaluation() != null && anchorInfo.getLabelSelfEvaluation().length() > 0) {
            String[] split = anchorInfo.getLabelSelfEvaluation().split(",");
            for (int i = 0; i < split.length; i++) {
                Log.i("2021年7月15日", "initView:自我评价 " + split[i]);
                if (!TextUtils.isEmpty(split[i])) {
                    list.add(split[i]);
                }
            }
        }
        if (anchorInfo.getLabelTopic() != null) {
            String[] split = anchorInfo.getLabelTopic().split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    Log.i("2021年7月15日", "initView:自我评价 " + split[i]);
                    if (!TextUtils.isEmpty(split[i])) {
                        list.add(split[i]);
                    }
                }

            }
        }
        if (anchorInfo.getState() != null) {
            String[] split = anchorInfo.getState().split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    Log.i("2021年7月15日", "initView:自我评价 " + split[i]);
                    if (!TextUtils.isEmpty(split[i])) {
                        list.add(split[i]);
                    }
                }
            }
        }
        // One notify after all three fields are merged refreshes the horizontal label list once.
        labelList.addAll(list);
        mAdapter.notifyDataSetChanged();


        //video section
        List<ZimVideo> videoUrlList = anchorInfo.getVideoUrls();

        if (videoUrlList != null && videoUrlList.size() > 0) {
            for (int i = 0; i < videoUrlList.size(); i++) {
                View videoCover = LayoutInflater.from(this).inflate(R.layout.item_video_cover_yueduiwangluo, null);
                final ImageView photo = videoCover.findViewById(R.id.photo);
                final ImageView mPlay = videoCover.findViewById(R.id.play);
                final String videoUrl = videoUrlList.get(i).getVideoUrl();
                final String thumbUrl = videoUrlList.get(i).getThumbnailUrl();

                // Added before the extraction thread starts, so the handler can find this cover by
                // index i.
                thumbnailViews.add(photo);
                if (vipState == 0) {
                    // "N" means no stored thumbnail, so a frame is pulled from the video itself.
                    // Any other value loads the thumbnail URL, through Glide for non-VIP users and
                    // through ImageLoader2 otherwise.
                    if (videoUrlList.get(i).getIsThumbnailExist().equals("N")) {
                        loadVideoThumbnail(videoUrl, i);
                    } else {
                        Glide.with(this).load(videoUrlList.get(i).getThumbnailUrl()).into(photo);
                    }
                } else {
                    // The play button is made visible only for VIP users; its click listener is
                    // attached in both cases.
                    mPlay.setVisibility(View.VISIBLE);
                    if (videoUrlList.get(i).getIsThumbnailExist().equals("N")) {
                        loadVideoThumbnail(videoUrl, i);
                    } else {
                        ImageLoader2.loadImage(this, videoUrlList.get(i).getThumbnailUrl(), photo);
                    }
                }

                mPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVideoPlayer(videoUrl, thumbUrl);
                    }
                });

                videoContainer.addView(videoCover);
            }

        } else {
            noVideo.setVisibility(View.VISIBLE);
            noVideoTip.setVisibility(View.VISIBLE);
        }


        List<String> photoUrlList = anchorInfo.getPhotoUrls();

        if (photoUrlList != null && photoUrlList.size() > 0) {
            for (int i = 0; i < photoUrlList.size(); i++) {

                //保存图片文件缓存至本地
                if (!isActivityInvalid(ZimRealAnchorDetailActivity_yueduiwangluo.this)) {
                    SharedPrefsUtil.putString(ZimRealAnchorDetailActivity_yueduiwangluo.this, "grallay" + anchorId, photoUrlList.get(i));
                    Glide.with(ZimChatApplication.getInstance())
                            .load(photoUrlList.get(i))
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .preload();
                }

                View photoCover = LayoutInflater.from(this).inflate(R.layout.item_detail_album_yueduiwangluo, null);
                ImageView photo = photoCover.findViewById(R.id.photo);
                // Passes the full list and this index so the preview opens on the tapped photo.
                bindPhotoPreview(photo, photoUrlList, i);
                ImageLoader2.loadImage(this, photoUrlList.get(i), photo);

                scrollContainer.addView(photoCover);
            }

        }
    }

    //判断Activity是否已结束或销毁
    public boolean isActivityInvalid(Activity activity) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Handles the bound buttons. The greeting and voice buttons first need location permission and
     * show the location dialog without it. The video button also needs at least 500 coins. The
     * text-chat button opens the message screen without any permission check.
     */
    @OnClick({R.id.back, R.id.show_menu, R.id.btn_vip_after_chat_v, R.id.btn_vip_after_chat_t, R.id.hiFl, R.id.voiceFl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.hiFl:
                boolean hasPermission = new LocationPermissionChecker().hasLocationPermission(this);
                if (!hasPermission) {
                    showLocationDialog();
                } else {
                    // A greeting is sent only once per anchor, tracked by the "hi_" + anchorId
                    // flag, after which hiFl is swapped for voiceFl.
                    boolean hi = SharedPrefsUtil.getBoolean2(getApplicationContext(), "hi_" + anchorId, false);
                    if (!hi && (anchorInfo != null || !"voice".equals(anchorType))) {
                        ChatUtils.showToast(this, getString(R.string.hai_success));

                        SharedPrefsUtil.putBoolean(getApplicationContext(), "hi_" + anchorId, true);
                        hiFl.setVisibility(View.GONE);
                        voiceFl.setVisibility(View.VISIBLE);

                        // Voice-type anchors get a greeting through RobotMessageSender with their
                        // nickname and photo; other anchors get it through HiMessageSender.
                        if (anchorType != null && anchorType.equals("voice")) {
                            long id = Long.valueOf(anchorId);
                            new RobotMessageSender(this).sendGreeting(false, id, anchorInfo.getNickName(),anchorInfo.getPhoto());
                        } else {
                            long ID = Long.valueOf(anchorId);
                            HiMessageSender hiMessageSender = new HiMessageSender(this);
                            hiMessageSender.sayHi(false, ID);
                        }
                    }
                }
                break;

            case R.id.show_menu:

                if (menuPopup != null) {
                    // Shown below the menu icon, shifted 140 pixels to the left.
                    menuPopup.showAsDropDown(imShowMenu, -140, 0);
                }
                break;

            case R.id.voiceFl:
                boolean hasVoicePermission = new LocationPermissionChecker().hasLocationPermission(this);

                if (hasVoicePermission) {
                    if (anchorInfo != null) {
                        // Opens the message screen in chat mode with the anchor's name, id and
                        // photo and the own user id.
                        Intent intent = new Intent(this, ZimMessageActivity_yueduiwangluo.class);
                        intent.putExtra("chatMode", true);
                        intent.putExtra("targetName", anchorInfo.getNickName());
                        intent.putExtra("userId", myUserId);
                        intent.putExtra("friendId", anchorInfo.getUserid() + "");
                        intent.putExtra("photoUrl", anchorInfo.getPhoto());
                        startActivity(intent);
                    }
                }else {
                    showLocationDialog();
                }
                break;


            case R.id.btn_vip_after_chat_v:
                int balance = SharedPrefsUtil.getInt3(getApplicationContext(), "coin", 0);
                // The stored "coin" balance must be at least 500: 499 shows the low-balance toast
                // and stops, while 500 goes on to the call request.
                if (balance < 500) {
                    Toast.makeText(this, "您的余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (anchorInfo != null) {
                    sendCallRequest(true);
                }
                break;

            case R.id.btn_vip_after_chat_t:
                if (anchorInfo != null) {  // 跳转到文字聊天界面
                    Intent intent = new Intent(this, ZimMessageActivity_yueduiwangluo.class);
                    intent.putExtra("chatMode", true);
                    intent.putExtra("targetName", anchorInfo.getNickName());
                    intent.putExtra("userId", myUserId);
                    intent.putExtra("friendId", anchorInfo.getUserid() + "");
                    intent.putExtra("photoUrl", anchorInfo.getPhoto());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Views are bound before any of them are touched. The socket listener is fetched for a
     * WebSocket URL that ends in the current user id. Intent extras are then read into fields
     * before the first request. The label adapter is attached before loadAnchorDetail, so
     * populateViews can notify it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_real_detail_yueduiwangluo);
        ButterKnife.bind(this);

        String url = "ws://chat.example/chatserver/robot/chat/" + ChatUtils.getUserId(ZimChatApplication.getInstance());
        MessageSocketListener.getInstance(url);

        Intent intent = getIntent();
        anchorId = intent.getStringExtra("userid");
        chatDataDetail = intent.getStringExtra("chatDataDetail");
        chatDataAddress = intent.getStringExtra("chatDataAddress");
        anchorType = intent.getStringExtra("anchorType");
        cityCode = intent.getIntExtra("city", 0);
        chatFlag = intent.getIntExtra("chat", 0);
        chatPeer = (ZimChatPeopleEntity) intent.getSerializableExtra("chatData");


        vipState = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
        boolean hi = SharedPrefsUtil.getBoolean2(this, "hi_" + anchorId, false);
        // Non-VIP users see hiFl until they have greeted, then voiceFl; VIP users see the
        // ll_vip_after buttons instead.
        if (vipState == 0) {
            if (!hi) {
                hiFl.setVisibility(View.VISIBLE);
            } else {
                voiceFl.setVisibility(View.VISIBLE);
            }
        } else {
            ll_vip_after.setVisibility(View.VISIBLE);
        }


        photoUrl = intent.getStringExtra("photoUrl");

        ImageLoader2.loadBlurred(this, photoUrl, realBg);
        ImageLoader2.loadCircle(this, photoUrl, photo);

        showDistance = getIntent().getBooleanExtra("showDistance",true);
        String show = SharedPrefsUtil.getString2(ZimRealAnchorDetailActivity_yueduiwangluo.this, anchorId + "user_distance_show","");
        // The stored value has the form "<flag>,<km>" and is split at the first comma. "Y,3.2"
        // shows "3.2km" along with the online row. An empty value gives the single piece "", which
        // is not "Y", so both rows are hidden.
        String[] chatUserDataList = show.split(",", 2);
        if (showDistance) {
            if (chatUserDataList[0].equals("Y")) {
                mDistance.setVisibility(View.VISIBLE);
                llOnline.setVisibility(View.VISIBLE);
                mDistance.setText(chatUserDataList[1] + "km");
            } else {
                mDistance.setVisibility(View.GONE);
                llOnline.setVisibility(View.GONE);
            }
        } else {
            mDistance.setVisibility(View.GONE);
            llOnline.setVisibility(View.GONE);
        }



        // The adapter holds labelList itself, so later appends show up after notifyDataSetChanged.
        mAdapter = new LableAdapter_yueduiwangluo(labelList);
        mLabelRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mLabelRv.setAdapter(mAdapter);
        loadAnchorDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * While a photo preview is open, back hides the pager, plays the fade transition and consumes
     * the key. Otherwise the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && thumbnailViewerOpen) {
            thumbnailViewerOpen = false;
            ViewPager.setVisibility(View.GONE);
            overridePendingTransition(R.anim.fade_in_for_image, R.anim.fade_out_for_image);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only replaces the stored intent; the fields read from extras in onCreate are not read again
     * here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

}
