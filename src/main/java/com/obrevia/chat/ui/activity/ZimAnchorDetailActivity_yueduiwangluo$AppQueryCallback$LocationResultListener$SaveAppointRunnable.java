/*
 * Fills the appointment panel from the first queried appointment once the nearby-place lookup has
 * produced an address. It also caches that appointment's fields in shared preferences, so
 * ShowAppointRunnable can show them again on a later response without another lookup. Most keys
 * join a prefix, the appointment name and its creation time. The location_ key uses the address in
 * place of the name.
 */
package com.obrevia.chat.ui.activity;

import com.obrevia.chat.model.entity.ZimAnchorWrapper;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

class ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener$SaveAppointRunnable implements Runnable {
    /**
     * The list of queried appointments. run assumes it holds at least one element, since every
     * line reads element 0.
     */
    final ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener listener;
    final String address;
    final String distance;

    ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener$SaveAppointRunnable(ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener listener, String address, String distance) {
        this.listener = listener;
        this.address = address;
        this.distance = distance;
    }

    @Override
    public void run() {
        // The km view shows this random option, not the distance. The same value is stored under
        // AA_list so that a later redisplay shows the same choice.
        String treatOption  = ChatUtils.randomTreatOption();
        listener.callback.activity.appointContent.setText(((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getContent());
        listener.callback.activity.appointDate.setText(((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getCreateTime());
        listener.callback.activity.appointAddress.setText(address);
        listener.callback.activity.appointKm.setText(treatOption);
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "content_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getName() + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getCreateTime(), ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getContent());
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "typeName_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getName() + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getCreateTime(), ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getTypeName());
        // This is the only line that uses distance. With name n, creation time t and distance 3.2,
        // key appoint_nkmt stores 3.2km. AppQueryCallback checks this key when deciding whether to
        // show cached data.
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "appoint_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getName() + "km" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getCreateTime(), distance + "km");
        // This key has no separator after address, so it reads addressn_t. ShowAppointRunnable
        // uses this exact key as its address fallback.
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "address" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getName() + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getCreateTime(), address);
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "time" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getName() + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getCreateTime(), ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getCreateTime());
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "location_" + address + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getCreateTime(), address);
        SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "AA_list" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getName() + "_" + ((ZimAnchorWrapper.AppQueryListEntity.DataBean)listener.appointments.get(0)).getCreateTime(), treatOption);
    }
}
