/*
 * Activity that receives WeChat Pay results through the SDK callback and finishes once a response
 * arrives. On a pay response with errCode 0, it sends the same two in-app broadcasts as
 * WXEntryActivity. Then, when ZimChargePayDialog.payStarted is false, it opens the binding or home
 * screen, shows a toast and posts a Slot event on the default EventBus. Other error codes only log
 * a result text.
 */
package com.obrevia.chat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obrevia.chat.R;
import com.obrevia.chat.event.Slot;
import com.obrevia.chat.ui.activity.ZimBinDingActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimVIPActivity_yueduiwangluo;
import com.obrevia.chat.ui.dialog.chat.ZimChargePayDialog;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the pay-result layout while the response is handled.
		setContentView(R.layout.pay_result_yueduiwangluo);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current before the new intent's callback is dispatched.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Requests are ignored and do not finish the activity.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		String result = "";

		// Responses of other types go straight to finish.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			// errCode 0 takes the success path. -1 logs the cancel text, and any other code logs
			// the failure text.
			if(resp.errCode == 0){
				result = "支付成功";

				//pay.reportsucc
				Intent intent = new Intent();
				// vipType is read from the VIP screen's static field when the result arrives.
				intent.putExtra("pay", ZimVIPActivity_yueduiwangluo.vipType);
				intent.setAction("pay.reportsucc");
				// setPackage keeps both broadcasts inside this app.
				intent.setPackage(getPackageName());
				sendBroadcast(intent);

				Intent intent1 = new Intent();
				intent1.setAction("pay.dialog");
				intent1.setPackage(getPackageName());
				sendBroadcast(intent1);

				// Same routing as WXEntryActivity: the binding screen while intentBinding is
				// false, the home screen afterwards. The toast and the Slot event happen only on
				// this path.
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

					Toast.makeText(this, "微信支付成功", Toast.LENGTH_SHORT).show();
                    // Subscribers to Slot on the default bus are notified after the screen change
                    // has been requested.
                    EventBus.getDefault().post(new Slot());


					SharedPrefsUtil.putBoolean(this, "intentBinding", true);
				}
				// Cleared on every success, so the next payment starts with the flag false.
				ZimChargePayDialog.payStarted = false;
				finish();
			} else if (resp.errCode == -1) {
				result = "您已取消支付";
			} else {
				result = "支付失败";
			}
			Log.d("WXPayEntryActivity", "onPayFinish, result = " + result);

		}
		finish();
	}
}
