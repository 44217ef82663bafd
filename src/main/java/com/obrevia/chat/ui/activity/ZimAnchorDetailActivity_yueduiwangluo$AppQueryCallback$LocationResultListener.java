/*
 * Receives the result of the activity's nearby-place search for the first queried appointment. On
 * the UI thread it then either saves and shows that appointment or shows the no-appointment state.
 */
package com.obrevia.chat.ui.activity;

import com.obrevia.chat.ui.weight.PairCallback;

import java.util.List;

class ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener implements PairCallback {
    final ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback;
    final List appointments;

    ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener(ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback callback, List appointments) {
        this.callback = callback;
        this.appointments = appointments;
    }

    @Override
    public void onResult(String address, String distance) {
        // An empty address counts as no result, and a null one throws NullPointerException. Both
        // branches post through runOnUiThread, so the views change on the UI thread whatever
        // thread delivers the result.
        if (address.length() > 0) {
            callback.activity.runOnUiThread(new ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener$SaveAppointRunnable(this, address, distance));
        } else {
            callback.activity.runOnUiThread(new ZimAnchorDetailActivity_yueduiwangluo$AppQueryCallback$LocationResultListener$ShowNoMarryFromQueryRunnable(this));
        }
    }
}
