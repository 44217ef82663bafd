/*
 * Confirms a diamond top-up or membership purchase described by the starting intent, shows its
 * price, and starts one of three payment routes: direct WeChat app pay, Alipay, or a cashier order
 * handed to PayUtil. parseIntent fills chargeAmount, coinCount, payType and itemName, and every
 * order request reads these fields. Alipay runs on a worker thread and posts its result to
 * payHandler, which shows success, navigates on and finishes. The WeChat route stores its order id
 * in shared preferences under WXorderid, and onResume queries that order through queryWxPayResult,
 * then clears it. The cashier route builds a JSON order in startOrderPay and may open a WeChat
 * mini program through launchMiniProgram.
 */
package com.obrevia.chat.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.obrevia.chat.alipay.AliPayResult;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.event.Slot;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.LoadingDialog;
import com.obrevia.chat.ui.entity.AliPayShanDdOrderBean;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.NetworkUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.google.gson.Gson;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZimEnsurePayActivity_yueduiwangluo extends AppCompatActivity {

    /**
     * Price label. ButterKnife fills this and the next three views in onCreate, so they are null
     * until ButterKnife.bind has run.
     */
    @BindView(R.id.rmb_amount)
    TextView RMBAmount;

    @BindView(R.id.coin_amount)
    TextView coinAmount;

    /**
     * Payment-method rows that are also the click targets handled by onClick. onCreate hides each
     * row when its ChatState flag is off.
     */
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @BindView(R.id.ll_zhifubao)
    LinearLayout ll_zhifubao;

    /**
     * Price string sent to every order endpoint. parseIntent builds it as the money extra plus
     * ".00", so "30" becomes "30.00". The seven-day plan is the exception and is fixed at "15.00".
     */
    private String chargeAmount;

    /**
     * Quantity taken from the amount extra and sent as coinAmount. It stays 0 when the intent has
     * no amount or carries a type that no case matches.
     */
    private int coinCount;

    /**
     * Purchase type from the type extra. The numeric top-up codes are replaced by the label 充值
     * before the value is sent as type or subject.
     */
    private String payType;

    /**
     * Assigned only from the Alipay order response and reported to analytics. The WeChat route
     * keeps its order id in shared preferences instead.
     */
    private String orderId;

    /**
     * Name reported to analytics as item. A 500-diamond top-up gives "500钻石".
     */
    private String itemName;

    /**
     * Created and registered in parseIntent. payWechatOrder sends its PayReq through it, so it
     * depends on onCreate having run parseIntent.
     */
    private IWXAPI wxApi;

    /**
     * True when a single-product cashier code is one of the three listed in startOrderPay. The
     * cashier onSuccess callback reads it to schedule closing the loading dialog.
     */
    private boolean isMiniProgramPay;

    /**
     * Spinner shown while a single-product cashier payment is set up. It is created in onCreate
     * and closed by the cashier callbacks.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Built with the no-argument constructor during field initialisation, so it binds to the
     * thread that creates the activity. handleMessage therefore runs there, even though
     * payAlipay's worker thread sends the messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // what 1 carries the Map returned by PayTask.payV2. Messages with any other what
                // are ignored.
                case 1:
                    try {
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                        // parse must run before getResultStatus can return the parsed status.
                        payResult.parse();

                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {

                            // Only the success status is handled here. Any other status leaves the
                            // screen open and shows no message. The dialog's dismiss listener
                            // calls finish.
                            showSuccessAndFinish(ZimEnsurePayActivity_yueduiwangluo.this, "支付成功");

                            // Broadcast with action pay.reportsucc, carrying the VIP type held
                            // statically by ZimVIPActivity_yueduiwangluo.
                            Intent i = new Intent();
                            i.putExtra("pay", ZimVIPActivity_yueduiwangluo.vipType);
                            i.setAction("pay.reportsucc");
                            sendBroadcast(i);

                            // When the intentBinding flag is false, which is the default, the
                            // first success opens the binding screen with isBinDing and skip set.
                            // After the flag is stored as true below, later successes go straight
                            // to the home screen.
                            if (SharedPrefsUtil.getBoolean2(ZimEnsurePayActivity_yueduiwangluo.this, "intentBinding", false)) {
                                Intent intent1 = new Intent(ZimEnsurePayActivity_yueduiwangluo.this, ZimHomeActivity_yueduiwangluo.class);
                                startActivity(intent1);
                            } else {
                                Intent intent = new Intent(ZimEnsurePayActivity_yueduiwangluo.this, ZimBinDingActivity_yueduiwangluo.class);
                                intent.putExtra("isBinDing", true);
                                intent.putExtra("skip", true);
                                startActivity(intent);
                            }

                            // Posts a Slot event on the default EventBus for any subscriber.
                            EventBus.getDefault().post(new Slot());

                            SharedPrefsUtil.putBoolean(ZimEnsurePayActivity_yueduiwangluo.this, "intentBinding", true);

                            ZimEnsurePayActivity_yueduiwangluo.this.finish();
                        }
                    } catch (Exception e) {
                        // Any failure is only printed, and the screen stays open.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * ButterKnife binds these three view ids to this single handler.
     */
    @OnClick({R.id.back, R.id.ll_weixin, R.id.ll_zhifubao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.ll_weixin:
                payWechat();
                break;

            case R.id.ll_zhifubao:
                payAlipay();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the global flag is set, FLAG_SECURE keeps the window out of screenshots and screen
        // recordings.
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_ensure_pay_yueduiwangluo);

        // setStatusBarColor exists only from Lollipop, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }

        // Must follow setContentView because the views are looked up in the inflated layout. It
        // must also precede the visibility changes below, which use ll_zhifubao and ll_weixin.
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this);
        if (!ChatState.showTips) {
            ll_zhifubao.setVisibility(View.GONE);
        }
        if (!ChatState.autoPlay) {
            ll_weixin.setVisibility(View.GONE);
        }


        // Runs last because it writes into the bound price labels.
        parseIntent();
    }

    private void parseIntent() {
        try {
            Intent intent = getIntent();
            // Defaults to 0 when the extra is absent. That 0 then becomes coinCount.
            int amount = intent.getIntExtra("amount", 0);

            String money = intent.getStringExtra("money");
            payType = intent.getStringExtra("type");
            // The log uses a different default, 2500, from the value actually used, so the logged
            // number can differ from coinCount.
            Log.d("EnsurePayActivity","需要充的金额 : " + intent.getIntExtra("amount", 2500));

            // A switch on a null String throws NullPointerException, so a missing type becomes ""
            // and matches no case.
            if (payType == null) {
                payType = "";
            }

            switch (payType) {

                // The numeric codes all mean a diamond top-up. For type "2", amount 500 and money
                // "50", the result is coinCount 500, chargeAmount "50.00", itemName "500钻石", and
                // payType rewritten to 充值.
                case "0":
                case "1":
                case "2":
                case "3":
                case "4":
                    coinCount = amount;
                    payType = "充值";
                    chargeAmount = money + ".00";
                    itemName = amount + "钻石";

                    RMBAmount.setText("￥" + chargeAmount);
                    coinAmount.setText("钻石数量:　" + amount);
                    break;

                // Membership cases keep payType as the plan label itself. They differ only in item
                // name and in the period shown.
                case "黄金会员":
                    coinCount = amount;
                    chargeAmount = money + ".00";
                    itemName = "黄金会员";
                    RMBAmount.setText("￥" + chargeAmount);
                    coinAmount.setText("会员类型: 　一个月");
                    break;

                case "铂金会员":
                    coinCount = amount;
                    chargeAmount = money + ".00";
                    itemName = "铂金会员";
                    RMBAmount.setText("￥" + chargeAmount);
                    coinAmount.setText("会员类型: 　六个月");
                    break;

                case "钻石会员":
                    coinCount = amount;
                    chargeAmount = money + ".00";
                    itemName = "钻石会员";
                    RMBAmount.setText("￥" + chargeAmount);
                    coinAmount.setText("会员类型: 　终身");
                    break;

                case "三日会员":
                    coinCount = amount;
                    chargeAmount = money + ".00";
                    itemName = "三日会员";
                    RMBAmount.setText("￥" + chargeAmount);
                    coinAmount.setText("会员类型: 　三日");
                    break;

                // The seven-day plan ignores the money extra and always charges "15.00".
                case "七日会员":
                    coinCount = amount;
                    chargeAmount = "15.00";
                    itemName = "七日会员";
                    RMBAmount.setText("￥" + chargeAmount);
                    coinAmount.setText("会员类型: 　七日");
                    break;
            }

            // The WeChat handle is set up whatever the purchase type. Any exception in this block
            // is only printed, and the fields keep their defaults.
            wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server which route to use for the WeChat button. Both a network error and an empty
     * or non-JSON reply fall back to direct WeChat pay.
     */
    private void payWechat() {
        String userid = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");

        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("pack", "tajy");
        HttpClient.getInstance().post2("https://chat.example/chatserver/api/wx/config/getPayType", map, new StringCallback() {
            @Override
            public void onError(String exception) {
                Log.d("exception", exception);
                payWechatOrder();
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    try {
                        // The route is chosen on the UI thread. A data value of "sd" picks the
                        // cashier order. Anything else, including a missing data field, picks
                        // direct WeChat pay.
                        runOnUiThread(() -> {
                            try {
                                Log.d("zml", "launchWXPayShanDd onSuccess: ");
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                                String data = jsonObject.getString("data");
                                if ("sd".equals(data)) {
                                    payShandPay();
                                } else {
                                    payWechatOrder();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                    } catch (Exception e) {
                        Log.d("zml", "Exception1111111111: " + e.toString());
                        payWechatOrder();
                    }
                } else {
                    payWechatOrder();
                }

            }
        });
    }

    /**
     * Creates a WeChat app-pay order on the server from the purchase fields, then hands the signed
     * response to the WeChat app. Network errors and non-JSON replies are only logged.
     */
    private void payWechatOrder() {
        String userid = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");

        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("chargeAmount", chargeAmount);
        map.put("chargeType", "WN");
        map.put("type", payType);
        map.put("coinAmount", coinCount + "");
        map.put("packName", "tajy");

        HttpClient.getInstance().post2("https://chat.example/chatserver/api/wx/pay", map, new StringCallback() {
            @Override
            public void onError(String exception) {

                Log.d("exception", exception);

            }

            @Override
            public void onSuccess(String result) {

                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {

                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(result);

                    try {

                        runOnUiThread(() -> {
                            //                                            调起支付
                            PayReq req = new PayReq();

                            // Each response field is copied only when present. A missing field
                            // leaves that PayReq member at its default.
                            if (object.getString("appid") != null) {
                                req.appId = object.getString("appid");
                            }

                            if (object.getString("mch_id") != null) {
                                req.partnerId = object.getString("mch_id");
                            }

                            if (object.getString("prepayId") != null) {
                                req.prepayId = object.getString("prepayId");
                            }

                            if (object.getString("nonceStr") != null) {
                                req.nonceStr = object.getString("nonceStr");
                            }

                            if (object.getString("timeStamp") != null) {
                                req.timeStamp = object.getString("timeStamp");
                            }

                            // Constant package value sent with every request, whatever the server
                            // returns.
                            req.packageValue = "Sign=WXPay";
                            if (object.getString("paySign") != null) {
                                req.sign = object.getString("paySign");
                            }

                            req.extData = "app data"; // optional

                            // The order id is stored so that onResume, after the user returns from
                            // WeChat, can check the order with queryWxPayResult. A reply without
                            // orderid leaves any previously stored id in place.
                            if (object.getLong("orderid") != null) {
                                long orderid = object.getLong("orderid");

                                SharedPrefsUtil.putLong(ZimEnsurePayActivity_yueduiwangluo.this, "WXorderid", orderid);
                            }

                            Log.d("EnsurePayActivity","orderid : " + orderId);

                            Map<String, String> map1 = new HashMap<>();
                            map1.put("userid", userid + "");
                            map1.put("orderid", orderId + "");
                            map1.put("item", itemName);
                            map1.put("amount", chargeAmount + "");
                            MobclickAgent.onEvent(getApplicationContext(), "__submit_payment", map1);

                            // The payment outcome is not returned here. It is checked later
                            // through the stored order id when the activity resumes.
                            wxApi.sendReq(req);
                        });

                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Requests a cashier order, sending the purchase fields, the device IP from NetworkUtils,
     * fixed payType "5" and empty front and return URLs. Network errors are only logged.
     */
    private void payShandPay() {
        String userid = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");

        NetworkUtils networkUtils = new NetworkUtils();
        String ip = networkUtils.getIpAddress(ZimEnsurePayActivity_yueduiwangluo.this);

        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("type", payType);
        map.put("chargeAmount", chargeAmount);
        map.put("coinAmount", coinCount + "");
        map.put("packName", "com.tajy.date");
        map.put("clientIp", ip + "");
        map.put("frontUrl", "");
        map.put("payType", "5");
        map.put("returnUrl", "");

        HttpClient.getInstance().post2("https://chat.example/chatserver/sand-pay/order", map, new StringCallback() {
            @Override
            public void onError(String exception) {
                Log.d("exception", exception);
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    runOnUiThread(() -> {
                        Log.d("zml", "launchWXPayShanDd onSuccess: ");
                        try {
                            // A reply without a data object is passed as raw text to the helper in
                            // the else branch, instead of starting a payment.
                            AliPayShanDdOrderBean aliPayShanDdOrderBean = new Gson().fromJson(result, AliPayShanDdOrderBean.class);
                            if (aliPayShanDdOrderBean != null && aliPayShanDdOrderBean.getData() != null) {
                                Log.d("zml", "onSuccess: ");
                                Log.d("zml", "cashierPay getProductCode:" + aliPayShanDdOrderBean.getData().getProduct_code());
                                // This code already runs on the UI thread, so runOnUiThread
                                // executes the runnable at once instead of queuing it.
                                Runnable payOrderRunnable = new PayOrderRunnable(ZimEnsurePayActivity_yueduiwangluo.this, aliPayShanDdOrderBean);
                                ZimEnsurePayActivity_yueduiwangluo.this.runOnUiThread(payOrderRunnable);
                            } else {
                                cn.trinea.android.common.OooO00o.OooO0O0_2.OooO00o(ZimChatApplication.getInstance(), result);
                            }
                        } catch (Exception e) {
                            Log.d("zml", "Exception1111111111: " + e.toString());
                        }
                    });
                }
            }
        });
    }
    /**
     * Shows the message and finishes the activity once the dialog is dismissed.
     */
    private void showSuccessAndFinish(Context context, String msg) {
        showMessageDialog(context, msg, dialog -> {
            finish();
        });
    }

    /**
     * Asks the server for the state of the WeChat order saved by payWechatOrder.
     */
    private void queryWxPayResult() {
        String userid = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");

        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("orderid", SharedPrefsUtil.getLong2(ZimEnsurePayActivity_yueduiwangluo.this, "WXorderid", 0) + "");

        // The stored id is cleared before the request is sent, so each saved order is queried at
        // most once, even if this request fails.
        SharedPrefsUtil.putLong(ZimEnsurePayActivity_yueduiwangluo.this, "WXorderid", 0);

        HttpClient.getInstance().post2("https://chat.example/chatserver/api/wx/pay/query", map, new StringCallback() {
            @Override
            public void onError(String exception) {

                Log.d("exception", exception);

            }

            @Override
            public void onSuccess(String result) {

                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {

                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(result);

                    runOnUiThread(() -> {

                        try {
                            String tradeState = object.getString("tradeState");
                            // Only SUCCESS opens the home screen and closes this one. Any other
                            // state, or a missing field, leaves the screen as it is.
                            if ("SUCCESS".equals(tradeState)) {
                                Intent intent = new Intent(ZimEnsurePayActivity_yueduiwangluo.this, ZimHomeActivity_yueduiwangluo.class);
                                startActivity(intent);

                                finish();
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    });
                }
            }
        });
    }

    /**
     * Gets a signed Alipay order string from the server, then runs the Alipay flow on a worker
     * thread whose result reaches payHandler.
     */
    private void payAlipay() {

        String userid = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("subject", payType);
        map.put("totalAmount", chargeAmount);
        map.put("coinAmount", "" + coinCount);
        map.put("packName", "tajy");

        HttpClient.getInstance().post2("https://chat.example/chatserver//api/ali/order/info", map, new StringCallback() {
            @Override
            public void onError(String exception) {
                Log.d("exception", exception);
            }

            @Override
            public void onSuccess(String result) {
                Log.i("2021年7月2日", "onResponse: " + result);
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(result);
                    String order = jsonObject.getString("orderString");
                    // Kept in the field so the worker thread can report it to analytics.
                    orderId = jsonObject.getString("orderid");
                    Log.d("2021年1月18日", "result : " + result);

                    int code = jsonObject.getInteger("code");
                    Log.d("2021年1月18日", "result : " + result);

                    // A non-zero code shows the server message in a toast. The pay thread below
                    // still starts and relies on its own checks of the order string.
                    if (code != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cn.trinea.android.common.OooO00o.OooO0O0_2.OooO00o(ZimChatApplication.getInstance(), "支付失败" + jsonObject.getString("msg"));
                            }
                        });
                    }

                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                    // never on the UI thread.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ZimEnsurePayActivity_yueduiwangluo.this);
                            // A missing order string, or one rejected by the helper check, ends
                            // the thread without paying or sending a message.
                            if (order == null) return;
                            if (cn.trinea.android.common.OooO00o.OooO00o_2.OooO00o(order)) return;

                            // Passing true lets the SDK show its own loading UI while it runs.
                            Map<String, String> result = alipay.payV2(order, true);
                            Map<String, String> map1 = new HashMap<>();
                            map1.put("userid", userid);
                            map1.put("orderid", orderId + "");
                            map1.put("item", itemName);
                            map1.put("amount", chargeAmount + "");
                            MobclickAgent.onEvent(getApplicationContext(), "__submit_payment", map1);
                            // what 1 matches the only case handled by payHandler.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    new Thread(payRunnable).start();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly. The method returns false for every key, so no key is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng pairs onPause with onResume to measure time spent on the screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // A non-zero stored id means a WeChat payment was started and has not been queried yet, so
        // returning to the screen checks it. 0 means nothing is pending.
        if (SharedPrefsUtil.getLong2(ZimEnsurePayActivity_yueduiwangluo.this, "WXorderid", 0) != 0) {
            queryWxPayResult();
        }
    }

    private void showMessageDialog(Context context, String message, DialogInterface.OnDismissListener listener) {
        // Below API 17 no dialog appears, so the dismiss listener never runs and
        // showSuccessAndFinish does not finish through it.
        if (Build.VERSION.SDK_INT >= 17) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.confirm, null)
                    .setOnDismissListener(listener)
                    .show();
        }
    }

    /**
     * Turns the server's cashier order into JSON and hands it to PayUtil: a single product code
     * goes to CashierPaySingle with a result listener, and several go to CashierPayMulti.
     */
    final void startOrderPay(AliPayShanDdOrderBean.DataDTO orderBean) {
        // Every DataDTO field is copied under a snake_case key matching its getter name.
        JSONObject json_data_product_code = new JSONObject();
        try {
            json_data_product_code.put("version", orderBean.getVersion());
            json_data_product_code.put("sign_type", orderBean.getSign_type());
            json_data_product_code.put("mer_no", orderBean.getMer_no());
            json_data_product_code.put("mer_key", orderBean.getMer_key());
            json_data_product_code.put("mer_order_no", orderBean.getMer_order_no());
            json_data_product_code.put("create_time", orderBean.getCreate_time());
            json_data_product_code.put("expire_time", orderBean.getExpire_time());
            json_data_product_code.put("order_amt", orderBean.getOrder_amt());
            json_data_product_code.put("notify_url", orderBean.getNotify_url());
            json_data_product_code.put("return_url", orderBean.getReturn_url());
            json_data_product_code.put("create_ip", orderBean.getCreate_ip());
            json_data_product_code.put("goods_name", orderBean.getGoods_name());
            json_data_product_code.put("store_id", orderBean.getStore_id());
            json_data_product_code.put("product_code", orderBean.getProduct_code());
            json_data_product_code.put("clear_cycle", orderBean.getClear_cycle());
            json_data_product_code.put("pay_extra", orderBean.getPay_extra());
            json_data_product_code.put("meta_option", orderBean.getMeta_option());
            json_data_product_code.put("accsplit_flag", orderBean.getAccsplit_flag());
            json_data_product_code.put("jump_scheme", orderBean.getJump_scheme());
            json_data_product_code.put("extend", orderBean.getExtend());
            json_data_product_code.put("sign", orderBean.getSign());
        } catch (Exception e) {
            Log.d("zml", "Exception:" + e.toString());
            e.getStackTrace();
        }
        try {
            // A code without commas splits into one element and takes the single-product path.
            // "02010005,02030001" splits into two and goes to CashierPayMulti.
            if (orderBean.getProduct_code().split(",").length == 1) {
                loadingDialog.show();
                // Exactly these three codes set isMiniProgramPay, and every other single code
                // clears it.
                if ("02010005".equals(orderBean.getProduct_code())
                        || "02030001".equals(orderBean.getProduct_code())
                        || "02040001".equals(orderBean.getProduct_code())) {
                    isMiniProgramPay = true;
                } else {
                    isMiniProgramPay = false;
                }
                PayUtil.CashierPaySingle(this, json_data_product_code.toString(), new OnPayResultListener() {
                    @Override
                    public void onSuccess(OrderInfo info) {
                        Log.d("zml", "CashierPaySingle onSuccess: ");
                        try {
                            // Only the first listed code acts on success. It opens the mini
                            // program, and because that code also set isMiniProgramPay, the
                            // spinner closes 1000 ms later.
                            if ("02010005".equals(orderBean.getProduct_code())) {
                                launchMiniProgram(ZimEnsurePayActivity_yueduiwangluo.this, info);
                                if (isMiniProgramPay) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                        }
                                    }, 1000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.d("zml", "CashierPaySingle onError: " + errorMessage);
                        // Shows the library's error text and closes the spinner that the single
                        // path opened.
                        Toast.makeText(ZimEnsurePayActivity_yueduiwangluo.this, errorMessage, Toast.LENGTH_LONG).show();
                        loadingDialog.dismiss();
                    }
                });
            } else {
                // The multi-product path opens no spinner and registers no result listener.
                PayUtil.CashierPayMulti(this, json_data_product_code.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //调起支付
    public static void launchMiniProgram(Context context, OrderInfo orderInfo) {
        // Builds a separate WeChat API handle from the app id in the order info. The handle in
        // wxApi is not used here.
        String appId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId();
        // The token is appended with no separator of its own, so a path URL "pages/pay?" and token
        // "abc" give "pages/pay?token_id=abc". parseInt throws on a non-numeric type, and the
        // caller's catch in onSuccess catches that.
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());

        Log.d("zml", "appId: " + appId);
        Log.d("zml", "userName: " + orderInfo.getGhOriId());
        // This log puts a space before token_id, so the logged path is not exactly the one sent.
        Log.d("zml", "path: " + orderInfo.getPathUrl() + " token_id=" + orderInfo.getTokenId());
        Log.d("zml", "miniprogramType: " + orderInfo.getMiniProgramType());

        api.sendReq(req);
    }
}
