/*
 * Shows the appointment panel from values that SaveAppointRunnable cached in shared preferences,
 * without a new place lookup. AppQueryCallback posts it when the cache keys for the first
 * appointment are already filled. Each key is a prefix plus the first appointment's name, an
 * underscore and its creation time. With name n and time t, for example, the content comes from
 * content_n_t.
 */
package com.obrevia.chat.ui.activity;

import android.view.View;

import com.obrevia.chat.model.entity.ZimAnchorWrapper;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.util.List;

class ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowAppointRunnable implements Runnable {
    final ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback;
    /**
     * Must hold at least one element, because run reads only element 0.
     */
    final List appointments;

    ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$ShowAppointRunnable(ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback, List appointments) {
        this.callback = callback;
        this.appointments = appointments;
    }

    @Override
    public void run() {
        callback.activity.appointLinear.setVisibility(View.VISIBLE);
        callback.activity.tvNoMarry.setVisibility(View.GONE);
        callback.activity.ivChatRight.setVisibility(View.VISIBLE);
        callback.activity.appointContent.setText(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "content_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)appointments.get(0)).getName() + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)appointments.get(0)).getCreateTime(), ""));
        // Tries location_n_t first, then falls back to addressn_t, which is the key
        // SaveAppointRunnable writes. If both are missing it shows an empty string.
        callback.activity.appointAddress.setText(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "location_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)appointments.get(0)).getName() + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)appointments.get(0)).getCreateTime(), SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "address" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)appointments.get(0)).getName() + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)appointments.get(0)).getCreateTime(), "")));
        callback.activity.appointDate.setText(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "time" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)appointments.get(0)).getName() + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)appointments.get(0)).getCreateTime(), ""));
        // Drawn on every run but shown only when nothing is stored under AA_listn_t. An uncached
        // appointment can therefore show a different option each time.
        String treatOption = ChatUtils.randomTreatOption();
        callback.activity.appointKm.setText(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "AA_list" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)appointments.get(0)).getName() + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)appointments.get(0)).getCreateTime(), treatOption));
    }
}
