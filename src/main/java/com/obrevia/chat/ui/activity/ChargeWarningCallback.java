/*
 * Handles the reply to the charge-warning request sent when a coin package is tapped. It parses
 * the JSON body, reads its data object as a chargeTipsBean and hands that to ChargeWarningRunnable
 * on the UI thread, passing the activity and payment intent along.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.ui.entity.chargeTipsBean;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.StringCallback;

class ChargeWarningCallback implements StringCallback {
    final ZimCoinActivity_yueduiwangluo activity;
    final Intent intent;

    ChargeWarningCallback(ZimCoinActivity_yueduiwangluo activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onError(String s) {
        Log.d("exception",s);

    }

    @Override
    public void onSuccess(String s) {
        try {
            if(s != null && s.length() > 0 && JsonUtils.isJson(s)) {
                Log.d("dev", "http request error");
                JSONObject obj = JSON.parseObject(s);
                // A nonzero code ends handling here, so neither the dialog nor the payment screen
                // opens. A missing code throws on unboxing and is caught below.
                if (obj.getInteger("code") != 0) return;
                chargeTipsBean bean = JSON.parseObject(obj.getString("data"), chargeTipsBean.class);


                activity.runOnUiThread(new ChargeWarningRunnable(this, bean));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
};
