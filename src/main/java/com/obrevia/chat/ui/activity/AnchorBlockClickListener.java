/*
 * Click handler for the anchor detail screen. It stores true under the shared-preferences key
 * "block_" plus the shown user's id, then starts the home activity.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.view.View;

import com.obrevia.chat.utils.SharedPrefsUtil;

class AnchorBlockClickListener implements View.OnClickListener {
    final ZimAnchorDetailActivity_yueduiwangluo activity;

    AnchorBlockClickListener(ZimAnchorDetailActivity_yueduiwangluo anchorDetailActivity) {
        this.activity = anchorDetailActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.anchorWrapper.getChat();
        // For a user id of 42, the key written is block_42.
        SharedPrefsUtil.putBoolean(this.activity, "block_" + this.activity.anchorWrapper.getUserid(), true);
        Intent intent = new Intent(this.activity, ZimHomeActivity_yueduiwangluo.class);
        this.activity.startActivity(intent);
    }
}
