/*
 * Handles the user-info reply for the voice chat activity. A reply whose data field parses into a
 * user bean is stored on the activity and handed to UserInfoRunnable on the UI thread. An error or
 * any unusable reply ends the activity.
 */
package com.obrevia.chat.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.model.entity.ZimUserBean;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.StringCallback;

class UserInfoCallback implements StringCallback {
	final ZimVoiceChatViewActivity_yueduiwangluo activity;
        /**
         * Passed on to UserInfoRunnable, which shows the in-call buttons and timer only when this
         * is true.
         */
        final boolean showControls;

	UserInfoCallback(ZimVoiceChatViewActivity_yueduiwangluo activity,boolean showControls) {
		this.activity = activity;
		this.showControls = showControls;
	}

	@Override
	public void onError(String e) {
		Log.d("exception",e);
		activity.finish();
	}

	@Override
	public void onSuccess(String res) {
		// A null, empty or non-JSON reply gets the same retry toast and finish as a missing data
		// field or a null bean.
		if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
			JSONObject resJo = JSON.parseObject(res);
			String dataStr = resJo.getString("data");
			if (dataStr != null) {
				activity.userBean = JSON.parseObject(dataStr, ZimUserBean.class);
				if (activity.userBean != null) {
					
					activity.runOnUiThread(new UserInfoRunnable(this));
				} else {
					Toast.makeText(activity, "请重试", Toast.LENGTH_SHORT).show();
					activity.finish();
				}
				
			} else {
				Toast.makeText(activity, "请重试", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			
		} else {
			Toast.makeText(activity, "请重试", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

}
