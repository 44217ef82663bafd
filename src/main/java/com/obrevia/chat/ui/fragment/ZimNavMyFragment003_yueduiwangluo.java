/*
 * Shows the signed-in user's profile page and sends its menu entries to other screens. When the
 * view is created it binds the views, hides the VIP, coin and appointment entries according to
 * stored switches, and posts a sign-in request. On resume it may call loadUserInfo, which fetches
 * the user record, writes phone, coin, vip and photo URL into shared preferences, then fills the
 * header on the UI thread. The fields userBean, phone, imei and coinBalance are written only by
 * that callback and read by onClick, so clicks made before the first load send defaults or no
 * extras. The four switch rows only flip their icons and store nothing.
 */
package com.obrevia.chat.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ConfigValues;
import com.obrevia.chat.model.entity.ZimUserBean;
import com.obrevia.chat.ui.activity.ZimAlbumActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimCoinActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimDynamicListActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimEditInfoActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimMyCareActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimSettingActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimSignInActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimTaskActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimTelFeeActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimTermsActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimVIPActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ZimNavMyFragment003_yueduiwangluo extends Fragment {
    /**
     * Tag for the raw response log in loadUserInfo; the other logs here use fixed tags.
     */
    private static final String logTag = ZimNavMyFragment003_yueduiwangluo.class.getName();
    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and must not be touched
     * before the view exists.
     */
    @BindView(R.id.sign_in)
    TextView sign_in;
    @BindView(R.id.switch_btn)
    ImageView switch_btn;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.userid)
    TextView id;
    @BindView(R.id.corn_num)
    TextView corn_num;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.switch_btn_1)
    ImageView switch_btn_1;
    @BindView(R.id.switch_btn_2)
    ImageView switch_btn_2;
    @BindView(R.id.photo_bg)
    ImageView photoBg;
    @BindView(R.id.coin_view)
    RelativeLayout coin_view;
    @BindView(R.id.vip_view)
    LinearLayout vip_view;
    @BindView(R.id.switch_btn_6)
    ImageView switch_btn_6;
    @BindView(R.id.renwu_view)
    LinearLayout renwu_view;
    @BindView(R.id.yuehui_view) FrameLayout yuehui_view;
    /**
     * Captured in onAttach and used to post the header update to the UI thread; when it is null
     * the fetched data is stored but nothing is drawn.
     */
    private Activity activity;
    /**
     * Stays null until the first response with a "data" field parses, and then keeps the last good
     * value if later responses fail to parse.
     */
    private ZimUserBean userBean = null;
    /**
     * Copied from the user record's coin count and handed to the coin screen; it is 0 until a load
     * succeeds.
     */
    private int coinBalance = 0;
    /**
     * Phone and imei from the user record, forwarded to the settings screen; both are empty
     * strings until a load succeeds.
     */
    private String phone = "";
    private String imei = "";
    /**
     * Ensures the two timer services on the home activity are bound at most once per fragment
     * instance, even though loadUserInfo can run many times.
     */
    private boolean analogPhoneStarted = false;
    private ZimHomeActivity_yueduiwangluo homeActivity;

    /**
     * Creates the fragment with an empty argument bundle, because it takes no parameters.
     */
    public static ZimNavMyFragment003_yueduiwangluo newInstance() {
        ZimNavMyFragment003_yueduiwangluo fragment = new ZimNavMyFragment003_yueduiwangluo();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the stored vip level and three "on"/"off" switches, each of which defaults to "off",
     * so a missing key hides its entry for non-VIP users. For example, with vip 0, vip.show "on"
     * and coin.show missing, the VIP row stays and the coin row is hidden. This runs only from
     * onCreateView, so a vip change saved later by loadUserInfo shows on the next view creation.
     */
    private void applyVipAndCoinVisibility() {
        try {
            int vip = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);

            boolean showVip = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off").equals("on");
            boolean showCoin = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "coin.show", "off").equals("on");
            boolean showAppt = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "appointment.show", "off").equals("on");

            Log.d("tag","show vip:"+showVip);
            Log.d("tag","show coin:"+showCoin);
            if (vip == 0) {
                // 只有当开关为"关闭"(false)时才不显示（即开关为"开启"时，正常显示VIP和钻石菜单）
                if (!showVip) {
                    vip_view.setVisibility(View.GONE);
                }
                if (!showCoin) {
                    coin_view.setVisibility(View.GONE);
                }
                if (!showAppt) {
                    yuehui_view.setVisibility(View.GONE);
                }
            } else {
                    vip_view.setVisibility(View.VISIBLE);
                    coin_view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the stored userid to the sign endpoint without checking it, unlike loadUserInfo, so an
     * empty id is sent as is; the response is ignored and errors are only logged.
     */
    private void requestSignIn() {
        String userid = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/fee/sign", params,
                new StringCallback() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onError(String error) {
                        Log.d("exception", error);
                    }
                });
    }

    /**
     * Returns at once when no userid is stored. Otherwise it posts the id, parses the response in
     * the callback, then posts the view update through activity.runOnUiThread.
     */
    public void loadUserInfo() {
        String userid = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        if (userid == null || userid.length() == 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/user/info", params, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(logTag, "result : " + result);
                // A null, empty or non-JSON response leaves userBean unchanged, so the UI step
                // below either redraws the previous record or does nothing.
                if (null != result) {
                    try {
                        if (result.length() > 0) {
                            if (JsonUtils.isJson(result)) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                // Only the "data" member is mapped to ZimUserBean; if it is
                                // absent, no field or preference is updated.
                                String info = jsonObject.getString("data");
                                if (info != null) {
                                    userBean = JSON.parseObject(info, ZimUserBean.class);
                                    phone = userBean.getPhone();
                                    //如果有绑定手机号码
                                    if (!TextUtils.isEmpty(phone)) {
                                        SharedPrefsUtil.putBoolean(getContext(), "intentBinding", true);
                                    }
                                    // The phone is stored even when it is empty, which overwrites
                                    // any earlier value.
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "phone", userBean.getPhone());
                                    imei = userBean.getImei();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        try {

                            if (null != userBean) {
                                id.setText("ID:"+userBean.getUserid());
                                nickName.setText(userBean.getNickName());
                                // For example, a coin value of 30 shows as "（钻石余额：30）".
                                String corn = "（钻石余额：" + userBean.getCoin() + "）";
                                corn_num.setText(corn);
                                SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "coin", userBean.getCoin());


                                // The comparison must come before the putInt below because it
                                // needs the old stored level. For example, stored 0 and server 1
                                // sets isvipsuccess to true, then stores 1. Equal levels leave the
                                // flag as it was.
                                if(SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip",0)!= userBean.getVip()){
                                    SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isvipsuccess",true);
                                }
                                SharedPrefsUtil.putInt(ZimChatApplication.getInstance(), "vip", userBean.getVip());
                                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "photoUrl", userBean.getPhoto());

                                // Binds both home-activity services only when the user is VIP, the
                                // analog.phone switch is "on" and they were not bound before; the
                                // cast requires the host to be ZimHomeActivity_yueduiwangluo.
                                if (userBean.getVip() > 0&&SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "analog.phone", "off").equals("on")
                                        &&!analogPhoneStarted){
                                    ZimHomeActivity_yueduiwangluo activity = (ZimHomeActivity_yueduiwangluo) getActivity();
                                    activity.bindTimerService();
                                    activity.bindTimerTextService();
                                    analogPhoneStarted = true;
                                }
                                coinBalance = userBean.getCoin();
                                //钻石是否大于0，如果是大于0，侧推送更新vip，coin
                                if (coinBalance > 0) {
                                    SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "isNeedPush", "YES");
                                }
                                // isAdded keeps image loading away from a detached fragment.
                                // Calling clear before putString in the same edit means that after
                                // apply the "user" preferences hold only userphoto.
                                if (isAdded() && userBean.getPhoto() != null) {
                                    SharedPreferences pref = ZimChatApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.clear();
                                    // The avatar is decoded as a center-cropped bitmap and
                                    // delivered to RoundedBitmapTarget, which wraps the photo
                                    // view.
                                    Glide.with(ZimChatApplication.getInstance()).load(userBean.getPhoto()).asBitmap().centerCrop().into(new RoundedBitmapTarget(ZimNavMyFragment003_yueduiwangluo.this, photo));
                                    editor.putString("userphoto", userBean.getPhoto()).apply();

                                    // A blurred copy of the same photo fills the header
                                    // background, and img_060 is shown if loading fails.
                                    Glide.with(ZimChatApplication.getInstance())
                                            .load(userBean.getPhoto())
                                            .dontAnimate()
                                            .error(R.drawable.img_060)
                                            .bitmapTransform(new BlurTransformation(activity, 14, 4))// 14 表示模糊度，4 表示图片缩放 4 倍
                                            .into(photoBg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                Log.d("exception", error);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity for later callbacks, which may arrive after the fragment is
        // detached.
        activity = getActivity();
    }

    /**
     * A single handler serves every listed row; two IDs share the profile-edit branch.
     */
    @OnClick({R.id.vip_view, R.id.sign_in, R.id.photo, R.id.yinshen_view_2,
            R.id.yinshen_view, R.id.yinshen_view_1, R.id.yinshen_view_6, R.id.coin_view,
            R.id.renwu_view, R.id.photo_view, R.id.dongtai_view, R.id.myquestion_view,R.id.yuehui_view,
            R.id.setting_view,R.id.myprefile_view})
    public void onClick(View view) {

        try {
            // Read from preferences at click time, so it reflects the level saved by the last
            // successful loadUserInfo.
            int vip = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
            switch (view.getId()) {
                case R.id.setting_view:
                    Intent intent = new Intent(getContext(), ZimSettingActivity_yueduiwangluo.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("imei", imei);
                    startActivity(intent);
                    break;
                case R.id.myprefile_view:
                case R.id.photo:
                    Intent intent_info = new Intent(getContext(), ZimEditInfoActivity_yueduiwangluo.class);
                    // Without a loaded record the edit screen opens with no extras; userid and
                    // height are sent as strings by concatenation.
                    if (null != userBean) {
                        intent_info.putExtra("photo", userBean.getPhoto());
                        intent_info.putExtra("name", userBean.getNickName());
                        intent_info.putExtra("userid", userBean.getUserid() + "");
                        intent_info.putExtra("height", userBean.getHeight() + "");
                        intent_info.putExtra("address", userBean.getAddress());
                        intent_info.putExtra("label", userBean.getLabel());
                        intent_info.putExtra("emotionState", userBean.getEmotionState());
                    }
                    startActivity(intent_info);
                    break;
                case R.id.dongtai_view:
                    startActivity(new Intent(getContext(), ZimDynamicListActivity_yueduiwangluo.class));
                    break;
                case R.id.myquestion_view:
                    startActivity(new Intent(getContext(), ZimMyCareActivity_yueduiwangluo.class));
                    break;

                case R.id.yinshen_view_6:

                    // The icon is on only when the background's constant state matches
                    // icon_settings_on; any other background, including the layout's initial one,
                    // becomes on. Nothing is saved, so the state resets when the view is
                    // recreated.
                    Drawable.ConstantState drawableState21 = switch_btn_6.getBackground().getConstantState();
                    Drawable.ConstantState drawableState1211 = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                    Drawable.ConstantState drawableState2112 = getResources().getDrawable(R.drawable.icon_settings_off).getConstantState();
                    if (drawableState21.equals(drawableState1211)) {
                        switch_btn_6.setBackgroundResource(R.drawable.icon_settings_off);
                    } else {
                        switch_btn_6.setBackgroundResource(R.drawable.icon_settings_on);
                    }
                    break;
                // Same icon flip as above, for switch_btn.
                case R.id.yinshen_view:
                    Drawable.ConstantState drawableState2 = switch_btn.getBackground().getConstantState();
                    Drawable.ConstantState drawableState12 = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                    Drawable.ConstantState drawableState22 = getResources().getDrawable(R.drawable.icon_settings_off).getConstantState();
                    if (drawableState2.equals(drawableState12)) {
                        switch_btn.setBackgroundResource(R.drawable.icon_settings_off);
                    } else {
                        switch_btn.setBackgroundResource(R.drawable.icon_settings_on);
                    }

                    break;
                // Same icon flip, for switch_btn_1.
                case R.id.yinshen_view_1:
                    Drawable.ConstantState drawableState31 = switch_btn_1.getBackground().getConstantState();
                    Drawable.ConstantState drawableState1212 = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                    Drawable.ConstantState drawableState2122 = getResources().getDrawable(R.drawable.icon_settings_off).getConstantState();
                    if (drawableState31.equals(drawableState1212)) {
                        switch_btn_1.setBackgroundResource(R.drawable.icon_settings_off);
                    } else {
                        switch_btn_1.setBackgroundResource(R.drawable.icon_settings_on);
                    }
                    break;
                // Same icon flip, for switch_btn_2.
                case R.id.yinshen_view_2:
                    Drawable.ConstantState drawableState4 = switch_btn_2.getBackground().getConstantState();
                    Drawable.ConstantState drawableState13 = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                    Drawable.ConstantState drawableState23 = getResources().getDrawable(R.drawable.icon_settings_off).getConstantState();
                    if (drawableState4.equals(drawableState13)) {
                        switch_btn_2.setBackgroundResource(R.drawable.icon_settings_off);
                    } else {
                        switch_btn_2.setBackgroundResource(R.drawable.icon_settings_on);
                    }
                    break;
                case R.id.photo_view:
                    startActivity(new Intent(getContext(), ZimAlbumActivity_yueduiwangluo.class));
                    break;
                case R.id.coin_view:
                    Intent coin = new Intent(getContext(), ZimCoinActivity_yueduiwangluo.class);
                    // Sends the cached balance, which is 0 if no load has succeeded yet.
                    coin.putExtra("coin", coinBalance);
                    startActivity(coin);
                    break;
                case R.id.renwu_view:
                    startActivity(new Intent(getContext(), ZimTaskActivity_yueduiwangluo.class));
                    break;
                case R.id.vip_view:
                    Intent vipIntent;
                    // Levels 0 and 1 open the VIP purchase screen, and 2 or higher open the fee
                    // screen; for example, vip 1 opens ZimVIPActivity and vip 3 opens
                    // ZimTelFeeActivity.
                    if (vip <= 1) {
                        vipIntent = new Intent(getContext(), ZimVIPActivity_yueduiwangluo.class);
                        startActivity(vipIntent);
                    } else {
                        vipIntent = new Intent(getContext(), ZimTelFeeActivity_yueduiwangluo.class);
                        startActivity(vipIntent);
                    }
                    break;
                case R.id.yuehui_view:
                    Intent intentAppointment = new Intent(getContext(), ZimTermsActivity_yueduiwangluo.class);
                    // The terms screen is told which content to show through the isProtocol extra.
                    intentAppointment.putExtra("isProtocol","kefu");
                    startActivity(intentAppointment);
                    break;
                case R.id.sign_in:
                    startActivity(new Intent(getContext(), ZimSignInActivity_yueduiwangluo.class));
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view creation rebinds the views, reapplies the visibility switches and posts a new
        // sign-in request.
        View view = inflater.inflate(R.layout.fragment_navigation_user003_yueduiwangluo, container, false);
        ButterKnife.bind(this, view);
        applyVipAndCoinVisibility();
        // The cast throws if the fragment is hosted by any other activity.
        homeActivity = (ZimHomeActivity_yueduiwangluo) getActivity();
        requestSignIn();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ConfigValues.paused is a shared static flag. On the first resume while it is false the
        // user is loaded and the flag is set, and after that a resume loads only when
        // ConfigValues.counter equals 5. For example, paused true with counter 3 skips the
        // refresh.
        if (!ConfigValues.paused) {
            loadUserInfo();
            ConfigValues.paused = true;
        } else {
            if (ConfigValues.counter == 5) {
                loadUserInfo();
            }
        }
    }
}
