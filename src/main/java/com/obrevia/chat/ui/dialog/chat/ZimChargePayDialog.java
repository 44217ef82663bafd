/*
 * Shows a bottom-sheet purchase dialog for one diamond package and starts payment for it. onCreate
 * binds the views, sizes the window, creates the loading dialog and calls setupProductInfo.
 * setupProductInfo fills the shared price, label and count fields that every request method reads.
 * The WeChat row asks the server for a route: either a direct WeChat PayReq, or a cashier order
 * handed to ShanDdPayTask. The Alipay row fetches an order string, runs PayTask on a worker
 * thread, and passes the result to payHandler, which on success shows a message, closes the dialog
 * and sends a broadcast.
 */
package com.obrevia.chat.ui.dialog.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.obrevia.chat.alipay.AliPayResult;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.LoadingDialog;
import com.obrevia.chat.ui.entity.AliPayShanDdOrderBean;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.NetworkUtils;
import com.obrevia.chat.utils.HttpClient;
import com.google.gson.Gson;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ZimChargePayDialog extends Dialog {
    /**
     * The host activity serves as the context for both pay SDKs, the loading and message dialogs,
     * UI-thread posting and the success broadcast.
     */
    private Activity activity;
    /**
     * Static and public, so it is shared across instances; this class only ever sets it to true,
     * just before the WeChat request is sent.
     */
    public static boolean payStarted = false;

    private IWXAPI wxApi;

    /**
     * The package size passed in; setupProductInfo recognises 2500, 9000, 30000, 65000 and 200000,
     * and any other value leaves the price fields null.
     */
    private int coinAmountValue;
    /**
     * Sent to the server as coinAmount by all three order requests.
     */
    private int coinCount;
    /**
     * Decimal price string such as "99.00", sent as the order amount and logged in the analytics
     * event.
     */
    private String chargeAmount;
    private String chargeType;
    private String goodsName;
    /**
     * Set from the Alipay order response on an OkHttp thread and read later on the pay thread.
     */
    private String orderId;

    /**
     * True only for the three product codes listed in payWithOrder.
     */
    private boolean dismissAfterPay;
    /**
     * Created in onCreate, so payWithOrder must not run before the dialog has been created.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.rmb_amount)TextView RMBAmount;
    @BindView(R.id.coin_amount)TextView coinAmount;
    @BindView(R.id.ll_weixin)LinearLayout ll_weixin;
    @BindView(R.id.ll_zhifubao)LinearLayout ll_zhifubao;

    /**
     * Touches outside the sheet do not close it, so only the back button or a successful Alipay
     * payment dismisses it.
     */
    public ZimChargePayDialog(Activity context, int coinAmount) {
        super(context, R.style.gift_style_dialog);

        activity = context;
        coinAmountValue = coinAmount;
        setCanceledOnTouchOutside(false);
    }

    /**
     * Copies each DTO field into a JSON object under the key the cashier library reads. A JSON
     * error is only logged, so the possibly partial object is still sent. The product code is a
     * comma-separated list: one code calls CashierPaySingle with the loading spinner and a result
     * listener, while several codes call CashierPayMulti with neither.
     */
    final void payWithOrder(AliPayShanDdOrderBean.DataDTO dto){
        JSONObject orderJson = new JSONObject();
        try{
            orderJson.put("version",dto.getVersion());
            orderJson.put("sign_type", dto.getSign_type());
            orderJson.put("mer_no", dto.getMer_no());
            orderJson.put("mer_key", dto.getMer_key());
            orderJson.put("mer_order_no",dto.getMer_order_no());
            orderJson.put("create_time", dto.getCreate_time());
            orderJson.put("expire_time",dto.getExpire_time());
            orderJson.put("order_amt",dto.getOrder_amt());
            orderJson.put("notify_url", dto.getNotify_url());
            orderJson.put("return_url",dto.getReturn_url());
            orderJson.put("create_ip",dto.getCreate_ip());
            orderJson.put("goods_name", dto.getGoods_name());
            orderJson.put("store_id",dto.getStore_id());
            orderJson.put("product_code",dto.getProduct_code());
            orderJson.put("clear_cycle",dto.getClear_cycle());
            orderJson.put("pay_extra",dto.getPay_extra());
            orderJson.put("pay_extra",dto.getPay_extra());
            orderJson.put("accsplit_flag",dto.getAccsplit_flag());
            orderJson.put("jump_scheme",dto.getJump_scheme());
            orderJson.put("extend", dto.getExtend());
            orderJson.put("sign", dto.getSign());
            Log.d("ChargePay", "orderJson:  mer_order_no=" + dto.getMer_order_no());
        }catch (Exception e){
            Log.d("ChargePay", "Exception:" + e.toString());
            e.getStackTrace();
        }

        // For example "02010005" splits into 1 part and takes the single-method path; two codes
        // joined by a comma split into 2 parts and open the multi-method cashier.
        if(dto.getProduct_code().split(",").length == 1){
            loadingDialog.show();

            // Decides whether the success path hides the spinner after a delay. On the error path,
            // onError hides it for every code.
            if("02010005".equals(dto.getProduct_code())
                    ||"02030001".equals(dto.getProduct_code())
                    ||"02040001".equals(dto.getProduct_code())){
                dismissAfterPay=true;
            }else{
                dismissAfterPay=false;
            }
            // 单独调起某一个支付方式
            PayUtil.CashierPaySingle(activity, orderJson.toString(), new OnPayResultListener() {
                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    Log.d("ChargePay", "CashierPaySingle onSuccess: ");
                    // 小程序支付需自行拉起微信小程序
                    if("02010005".equals(dto.getProduct_code())){
                        launchMiniProgram(activity,orderInfo);
                        if(dismissAfterPay){
                            // Waits one second after sending the mini program request before
                            // hiding the spinner, so it stays up while the other app opens.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                }
                            },1000);
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    Log.d("ChargePay", "CashierPaySingle onError: " + msg);
                    // Shows the library's error text to the user and releases the spinner that was
                    // shown before the call.
                    Toast.makeText(activity,msg,Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                }
            });

        }else{
            PayUtil.CashierPayMulti(activity, orderJson.toString());
        }
    }

    /**
     * Asks the server which WeChat route to use. A data value of "sd" goes to requestSandPay. Any
     * other value, an HTTP error, or an empty or non-JSON body falls back to requestWxPay. The
     * fallback runs directly on the callback's thread, and the normal result is handled on the UI
     * thread.
     */
    private void checkPayTypeAndPay(){
        String userID = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userID);
        params.put("pack", "tajy");
        HttpClient.getInstance().get2("https://chat.example/chatserver/api/wx/config/getPayType",
                params, new StringCallback() {
                    @Override
                    public void onError(String content) {
                        Log.d("exception", content);
                        requestWxPay();
                    }

                    @Override
                    public void onSuccess(final String content) {
                        if(content == null || content.length() <= 0 || !JsonUtils.isJson(content)){
                            requestWxPay();
                            return;
                        }
                        try{
                            activity.runOnUiThread(()-> {
                                Log.d("ChargePay", "launchWXPayShanDd onSuccess: ");
                                // Uses fastjson here, while requestSandPay parses its own response
                                // with Gson.
                                com.alibaba.fastjson.JSONObject object = JSON.parseObject(content);
                                String type = object.getString("data");
                                if("sd".equals(type)){
                                    requestSandPay();
                                }else{
                                    requestWxPay();
                                }
                            });
                        }catch (Exception e){
                            Log.d("ChargePay", "Exception1111111111: " + e.toString());
                            requestWxPay();
                        }
                    }
                });
    }

    /**
     * Maps the package size to a price, product name and on-screen labels. For example 9000 gives
     * chargeAmount "99.00", goodsName "9000钻石", the label ¥99.00 and coinCount 9000. It must run
     * after ButterKnife.bind, because it writes to the bound TextViews. It also creates and
     * registers the WeChat API used by requestWxPay.
     */
    private void setupProductInfo() {
        chargeType = "充值";
        if (coinAmountValue == 2500) {
            coinCount = coinAmountValue;
            chargeType = "充值";
            chargeAmount = "29.00";
            goodsName = "2500钻石";
            RMBAmount.setText("¥29.00");
            coinAmount.setText("钻石数量:\u3000" + coinAmountValue);
        } else if (coinAmountValue == 9000) {
            coinCount = coinAmountValue;
            chargeType = "充值";
            chargeAmount = "99.00";
            goodsName = "9000钻石";
            RMBAmount.setText("¥99.00");
            coinAmount.setText("钻石数量:\u3000" + coinAmountValue);
        } else if (coinAmountValue == 30000) {
            coinCount = coinAmountValue;
            chargeType = "充值";
            chargeAmount = "299.00";
            goodsName = "30000钻石";
            RMBAmount.setText("¥299.00");
            coinAmount.setText("钻石数量:\u3000" + coinAmountValue);
        } else if (coinAmountValue == 65000) {
            coinCount = coinAmountValue;
            chargeType = "充值";
            chargeAmount = "599.00";
            goodsName = "65000钻石";
            RMBAmount.setText("¥599.00");
            coinAmount.setText("钻石数量:\u3000" + coinAmountValue);
        } else if (coinAmountValue == 200000) {
            coinCount = coinAmountValue;
            chargeType = "充值";
            chargeAmount = "1799.00";
            goodsName = "200000钻石";
            RMBAmount.setText("¥1799.00");
            coinAmount.setText("钻石数量:\u3000" + coinAmountValue);
        } else if ("黄金会员".equals(chargeType)) {
            //  和coinAmountValue无关
            coinCount = 1800;
            chargeAmount = "69.00";
            goodsName = "黄金会员";
            RMBAmount.setText("¥69.00");
            coinAmount.setText("会员类型: \u3000一个月");
        } else if ("铂金会员".equals(chargeType)) {
            coinCount = 1800;
            chargeAmount = "138.00";
            goodsName = "铂金会员";
            RMBAmount.setText("¥138.00");
            coinAmount.setText("会员类型: \u3000六个月");
        } else if ("钻石会员".equals(chargeType)) {
            coinCount = 1800;
            chargeAmount = "139.00";
            goodsName = "钻石会员";
            RMBAmount.setText("¥139.00");
            coinAmount.setText("会员类型: \u3000终身");
        }

        // Uses the application context, so the API object does not hold on to the activity.
        wxApi = WXAPIFactory.createWXAPI(ZimChatApplication.getInstance(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Posts the order to the server with chargeType fixed to "WN" and type set from the chargeType
     * field, then builds a PayReq from the JSON reply on the UI thread. Before sending the PayReq
     * to WeChat it stores the order id, logs an analytics event and sets payStarted. A network
     * failure or a non-JSON reply is only logged or ignored, so the user sees no change.
     */
    private void requestWxPay() {
        String userID = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("userid", userID);
        formBody.add("chargeAmount", chargeAmount);
        formBody.add("chargeType", "WN");
        formBody.add("type", chargeType);
        formBody.add("coinAmount", coinCount + "");
        formBody.add("packName", "tajy");
        FormBody param = formBody.build();
        final Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil
                        .getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://chat.example/chatserver/api/wx/pay")
                .post(param)
                .build();
        // newBuilder().build() makes a client with the same settings as the one just created.
        Call call = client.newBuilder().build().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ZimEnsurePayActivity", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread. The body can be read only once, so it is kept
                // in result.
                String result = response.body().string();
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    final com.alibaba.fastjson.JSONObject json = JSON.parseObject(result);

                    try{
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayReq request = new PayReq();

                                // Each field is copied only when present, so a missing key leaves
                                // that PayReq field at its default instead of writing null.
                                if (json.getString("appid") != null) {
                                    request.appId = json.getString("appid");
                                }
                                if (json.getString("mch_id") != null) {
                                    request.partnerId = json.getString("mch_id");
                                }
                                if (json.getString("prepayId") != null) {
                                    request.prepayId = json.getString("prepayId");
                                }
                                if (json.getString("nonceStr") != null) {
                                    request.nonceStr = json.getString("nonceStr");
                                }
                                if (json.getString("timeStamp") != null) {
                                    request.timeStamp = json.getString("timeStamp");
                                }
                                // The fixed package value that WeChat app payments use with
                                // server-signed parameters.
                                request.packageValue = "Sign=WXPay";
                                if (json.getString("paySign") != null) {
                                    request.sign = json.getString("paySign");
                                }
                                request.extData = "app data";

                                // The server's order id is kept under "WXorderid" in shared
                                // preferences; a reply without it leaves any earlier stored value
                                // in place.
                                if (json.getLong("orderid") != null) {
                                    long orderId = json.getLong("orderid");
                                    SharedPrefsUtil.putLong(ZimChatApplication.getInstance(), "WXorderid", orderId);
                                }

                                Log.d("ZimEnsurePayActivity", "orderid : " + orderId);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("userid", "" + userID);
                                map.put("orderid", "" + orderId);
                                map.put("item", goodsName);
                                map.put("amount", "" + chargeAmount);
                                MobclickAgent.onEvent(ZimChatApplication.getInstance(), "__submit_payment", map);

                                // Set before sendReq, so the flag is already true when the WeChat
                                // app takes over.
                                payStarted = true;

                                wxApi.sendReq(request);

                            }
                        });
                    }catch (Exception e){

                    }
                }

            }
        });

    }

    /**
     * Requests a signed Alipay order string from the server, saving the returned order id in
     * orderId. Payment then runs on a new thread, because PayTask.payV2 blocks until the user
     * finishes in Alipay. The result map goes to payHandler as message 1, and nothing reports a
     * failed request to the user.
     */
    private void requestAliPay() {
        String userID = SharedPrefsUtil.getString2(getContext(), "userid", "");

        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("userid", userID);
        formBody.add("subject", chargeType);
        formBody.add("totalAmount", chargeAmount);
        formBody.add("coinAmount", coinCount + "");
        formBody.add("packName", "tajy");
        FormBody param = formBody.build();

        final Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil
                        .getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://chat.example/chatserver//api/ali/order/info")
                .post(param)
                .build();
        Call call = client.newBuilder().build().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ZimEnsurePayActivity", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("2021年7月2日", "onResponse: " + result);
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    com.alibaba.fastjson.JSONObject  object = JSON.parseObject(result);
                    final String  orderString = object.getString("orderString");
                    // Stored in the field so the pay thread's analytics event can include it.
                    orderId = object.getString("orderid");
                    Log.d("2021年1月18日", "result : " + result);

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            // The true flag asks the SDK to show its own loading indicator while
                            // it starts.
                            Map<String, String> result = alipay.payV2(orderString, true);
                            Map<String, String> map = new HashMap<>();
                            map.put("userid", userID);
                            map.put("orderid", "" + orderId);
                            map.put("item", goodsName);
                            map.put("amount", "" + chargeAmount);
                            MobclickAgent.onEvent(ZimChatApplication.getInstance(), "__submit_payment", map);
                            Message msg = new Message();
                            // Must match the case in payHandler, or the result is dropped.
                            msg.what = 1;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    // 在子线程中调起支付宝支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }

    /**
     * Sends the order to the cashier order endpoint with the device IP and payType "5", then
     * parses the reply into AliPayShanDdOrderBean on the UI thread. When the reply has data, the
     * order is handed to ShanDdPayTask. Errors, empty bodies and parse failures are only logged.
     */
    private void requestSandPay() {
        String userID = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");

        String clientIp = new NetworkUtils().getIpAddress(activity);

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userID);
        params.put("type", chargeType);
        params.put("chargeAmount", chargeAmount);
        params.put("coinAmount", coinCount + "");
        params.put("packName", "com.tajy.date");
        // String concatenation turns a null address into the text "null" instead of leaving the
        // parameter null.
        params.put("clientIp", clientIp + "");
        params.put("frontUrl", "");
        params.put("payType", "5");
        params.put("returnUrl", "");

        HttpClient.getInstance().post2("https://chat.example/chatserver/sand-pay/order",
                params, new StringCallback() {
                    @Override
                    public void onError(String content) {
                        Log.d("exception", content);
                    }

                    @Override
                    public void onSuccess(String content) {
                        if(content == null || content.length() <= 0 || !JsonUtils.isJson(content)){
                            return;
                        }

                        activity.runOnUiThread(()-> {
                            Log.d("ChargePay", "launchWXPayShanDd onSuccess: ");
                            try{
                                AliPayShanDdOrderBean response = new Gson().fromJson(content,AliPayShanDdOrderBean.class);
                                if(response!=null&&response.getData()!=null){
                                    Log.d("ChargePay", "onSuccess: ");
                                    Log.d("ChargePay", "cashierPay getProductCode:"+response.getData().getProduct_code());
                                    // This already runs on the UI thread, so runOnUiThread runs
                                    // the task straight away instead of queueing it.
                                    activity.runOnUiThread(new ShanDdPayTask(ZimChargePayDialog.this,response));
                                }
                            }catch (Exception e){
                                Log.d("ChargePay", "Exception1111111111: " + e.toString());
                            }
                        });
                    }
                });
    }

    /**
     * Created when the dialog is constructed, so it uses that thread's looper and receives the
     * Alipay result there. Status "9000" shows a success message that closes this dialog when
     * dismissed, and broadcasts the "pay.dialog" action. Any other status is ignored without
     * telling the user.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    payResult.parse();
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        showMessageThenDismiss(activity, "支付成功");
                        Intent intent = new Intent();
                        intent.setAction("pay.dialog");
                        activity.sendBroadcast(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void showMessageDialog(Context context, String message, DialogInterface.OnDismissListener listener) {
        // The builder's setOnDismissListener needs API 17. Below that no message appears, and the
        // listener that closes the pay dialog never runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.confirm, null)
                    .setOnDismissListener(listener)
                    .show();
        }
    }

    /**
     * Closes the pay dialog only after the user dismisses the message, so the confirmation is seen
     * first.
     */
    private void showMessageThenDismiss(Context context, String message) {
        showMessageDialog(context, message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });
    }



    /**
     * Inflates the layout, binds views, and makes the window a full-width bottom sheet without
     * background dimming. It then creates the loading dialog and fills in the product info, and
     * finally hides each payment row whose ChatState flag is off.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_charge_pay_yueduiwangluo, null);
        setContentView(view);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.gift_popwindow_anim_style);
        window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount=0f;
        // Converts 330 dp to pixels; for example a density of 3.0 gives 990 px.
        layoutParams.height = (int) (330 * activity.getResources().getDisplayMetrics().density);
        window.setAttributes(layoutParams);
        loadingDialog = new LoadingDialog(activity);
        setupProductInfo();

        ll_weixin=view.findViewById(R.id.ll_weixin);
        ll_zhifubao=view.findViewById(R.id.ll_zhifubao);

        // The Alipay row appears only when ChatState.showTips is true.
        if(!ChatState.showTips){
        	ll_zhifubao.setVisibility(View.GONE);
		}

		// The WeChat row appears only when ChatState.autoPlay is true.
		if(!ChatState.autoPlay){
			ll_weixin.setVisibility(View.GONE);
		}
    }

    /**
     * ButterKnife routes all three clicks here; the WeChat row first asks the server for its
     * route, while the Alipay row orders directly.
     */
    @OnClick({R.id.back, R.id.ll_weixin, R.id.ll_zhifubao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.ll_weixin:
                checkPayTypeAndPay();
                break;
            case R.id.ll_zhifubao:
                requestAliPay();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a WeChat mini program using the app id, original id, path and token from the cashier's
     * OrderInfo. The path and token are joined with no separator, so a path "p?" and a token "t1"
     * give "p?token_id=t1". A non-numeric mini program type makes parseInt throw
     * NumberFormatException before anything is sent.
     */
    public static void launchMiniProgram(Context context, OrderInfo orderInfo) {
        //获取传过来的小程序跳转必要的参数
        String appId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        //注册APPID
        api.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId();
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        Log.d("ChargePay", "appId: " + appId);
        Log.d("ChargePay", "userName: " + orderInfo.getGhOriId());
        Log.d("ChargePay", "path: " + orderInfo.getPathUrl() + " token_id=" + orderInfo.getTokenId());
        Log.d("ChargePay", "miniprogramType: " + orderInfo.getMiniProgramType());
        api.sendReq(req);
    }
}
