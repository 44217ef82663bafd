/*
 * A bottom sheet that shows the user's coin balance and offers five fixed coin packages. Picking a
 * package asks the server whether a charge warning applies. The reply decides whether the warning
 * dialog comes first or the payment dialog opens at once. Both paths create a fresh pay dialog for
 * the chosen amount, and outside code can read it through the getter.
 */
package com.obrevia.chat.ui.dialog.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.chargeTipsBean;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.callback.OnActionCallback;

import java.util.HashMap;

public class ZimChargeChattingDialog extends Dialog {


    /**
     * The host activity supplies the display density, the UI thread for server replies and the
     * context of the child dialogs.
     */
    private Activity activity;

    private TextView coinNumView;

    /**
     * This is the balance shown in the coin_num view once onCreate runs, not a package amount;
     * startCharge takes the package amount separately.
     */
    private int coinNum;

    /**
     * It is replaced by a new instance on every confirmed pick, so the getter returns the latest
     * one, or null before any.
     */
    ZimChargePayDialog payDialog;
    public ZimChargePayDialog getPayDialog() { return payDialog; }

    /**
     * It is built in onCreate and reused for every pick, while startCharge re-registers its action
     * callback with each pick's amount.
     */
    com.obrevia.chat.ui.dialog.ChargeWarningDialog warningDialog;

    public ZimChargeChattingDialog(int coinNum, Activity context) {
        super(context, R.style.gift_style_dialog);
        this.activity = context;
        this.coinNum=coinNum;
        // Outside touches go to onTouchEvent instead, which dismisses only beyond the touch slop.
        setCanceledOnTouchOutside(false);
    }

    /** Whether the touch lies outside the dialog's window, allowing for the touch slop. */
    private boolean isTouchOutside(Context context, MotionEvent event) {
        // The coordinates are relative to the dialog window, so a value below zero or past the
        // decor view's size lies outside it.
        int x = (int) event.getX();
        int y = (int) event.getY();
        // For example, with a slop of 16 px and a 1080 px wide decor view, x = -10 still counts as
        // inside while x = 1100 is outside.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_charge_yueduiwangluo, null));
        ButterKnife.bind(this);
        Window window =getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.gift_popwindow_anim_style);
        // Clearing the decor padding lets the content fill the full width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lyParams = window.getAttributes();
        lyParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim amount of zero keeps the screen behind the sheet undimmed.
        lyParams.dimAmount = 0f;
        // This converts 430 dp to pixels, for example 860 px at density 2.0.
        lyParams.height = (int) (430 * activity.getResources().getDisplayMetrics().density);
        window.setAttributes(lyParams);
        coinNumView=(TextView) findViewById(R.id.coin_num);
        coinNumView.setText("" + coinNum);
        warningDialog = new com.obrevia.chat.ui.dialog.ChargeWarningDialog(activity);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view inside the dialog consumed arrive here.
        if (isTouchOutside(activity, event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each button starts the package its id names; any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.select_200000, R.id.select_65000, R.id.select_30000, R.id.select_9000,R.id.select_2500})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.select_200000:
                startCharge(200000);
                break;
            case R.id.select_65000:
                startCharge(65000);
                break;
            case R.id.select_30000:
                startCharge(30000);
                break;
            case R.id.select_9000:
                startCharge(9000);
                break;
            case R.id.select_2500:
                startCharge(2500);
                break;
        }
    }

    private void startCharge(final int coinNum) {
        HashMap<String,String> params=new HashMap<>();
        // A missing user id becomes an empty string, which still ends the URL and is still sent as
        // a parameter.
        String userId = SharedPrefsUtil.getString(ZimChatApplication.getInstance(), "userid", "");
        params.put("userid",userId);
        String url="https://chat.example/chatserver/charge/warning/"+userId;
        HttpClient.getInstance().get2(url, params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String response) {
                // Empty or non-JSON replies are dropped silently, as is any reply whose code is
                // not 0.
                if (response != null && response.length()>0 && JsonUtils.isJson(response)){
                    Log.d("dev","http request error");
                    JSONObject obj= JSON.parseObject(response);
                    if (obj.getInteger("code") != 0) {
                        return;
                    }
                    chargeTipsBean tips = JSON.parseObject(obj.getString("data"), chargeTipsBean.class);
                    // Dialog work is posted to the activity's UI thread, because the reply
                    // callback may run off it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A set flag shows the server's message in the warning dialog;
                            // otherwise the pay dialog opens at once.
                            if (tips.isFlag()){
                                warningDialog.show();
                                warningDialog.setMessage(""+tips.getMsg());
                            }else {
                                payDialog = new ZimChargePayDialog(activity,coinNum);
                                if (!payDialog.isShowing()) payDialog.show();
                            }
                        }
                    });
                }
            }
        });

        // Registering the callback on each pick means confirming the warning opens a pay dialog
        // for this pick's amount, replacing the callback from any earlier pick.
        warningDialog.setOnActionCallback(new OnActionCallback() {
            @Override
            public void onAction() {
                payDialog = new ZimChargePayDialog(activity,coinNum);
                if (!payDialog.isShowing()) payDialog.show();
            }
        });
    }
}
