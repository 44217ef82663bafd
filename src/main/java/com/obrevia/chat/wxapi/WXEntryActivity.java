/*
 * Activity that receives WeChat SDK callbacks, both for the launching intent and for later ones,
 * through handleIntent, and finishes after every request or response. Only the mini-program launch
 * response is acted on. When its extMsg is "0000", it sends two in-app broadcasts and, unless
 * ZimChargePayDialog.payStarted is set, opens the binding screen the first time and the home
 * screen after that. The static payStarted flag and the "intentBinding" preference are read and
 * written here and in WXPayEntryActivity, which repeats the same success steps.
 */
package com.obrevia.chat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrevia.chat.ui.activity.ZimBinDingActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimVIPActivity_yueduiwangluo;
import com.obrevia.chat.ui.dialog.chat.ZimChargePayDialog;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("devlog", "WXEntryActivity onCreate---------------: ");
        // The final false argument turns off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Only the first intent is wrapped in a try. If handleIntent throws, the error is printed
        // and no callback runs, so finish is not reached.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for this reused instance before the new callback is
        // dispatched.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: " + baseReq.getType());
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handleShowMessage((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        // Finishes for every request type, handled or not.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp: " + resp.getType());
        WXLaunchMiniProgram.Resp launchMiniProgramResp = null;
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                String extraData = launchMiniProgramResp.extMsg;
                Log.d(TAG, "onResp extraData: " + extraData);

                String result;
                // Only an exact "0000" leads to the success steps. "9999" and any other value,
                // including null, only log a failure text.
                if ("0000".equals(extraData)) {
                    result = "支付成功";

                    Intent intent = new Intent();
                    // vipType is read from a static field of the VIP screen at the moment the
                    // response arrives.
                    intent.putExtra("pay", ZimVIPActivity_yueduiwangluo.vipType);
                    intent.setAction("pay.reportsucc");
                    // setPackage limits both broadcasts to receivers inside this app.
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);

                    Intent intent1 = new Intent();
                    intent1.setAction("pay.dialog");
                    intent1.setPackage(getPackageName());
                    sendBroadcast(intent1);

                    // When payStarted is false, the user is sent on. If intentBinding is still
                    // false, the binding screen opens with isBinDing and skip set; otherwise the
                    // home screen opens.
                    if (!ZimChargePayDialog.payStarted) {
                        boolean isReg = SharedPrefsUtil.getBoolean2(this, "intentBinding", false);
                        if (!isReg) {
                            //跳转到绑定页面
                            Intent intent2 = new Intent(this, ZimBinDingActivity_yueduiwangluo.class);
                            intent2.putExtra("isBinDing", true);
                            intent2.putExtra("skip", true);
                            startActivity(intent2);
                        } else {
                            Intent intent2 = new Intent(this, ZimHomeActivity_yueduiwangluo.class);
                            startActivity(intent2);
                        }
                        // Set after either route, so the binding screen opens only while the
                        // stored preference is still false.
                        SharedPrefsUtil.putBoolean(this, "intentBinding", true);
                    }
                    // Cleared after every success, whichever branch ran.
                    ZimChargePayDialog.payStarted = false;

                } else if ("9999".equals(extraData)) {
                    result = "支付失败";
                } else {
                    result = "支付失败";
                }
                Log.d(TAG, "onPayFinish, result = " + result);
                break;
            default:
                break;
        }
        finish();
    }

    private void handleShowMessage(ShowMessageFromWX.Req request) {
        Log.d(TAG, "goToShowMsg:" + request.message);
    }
}
