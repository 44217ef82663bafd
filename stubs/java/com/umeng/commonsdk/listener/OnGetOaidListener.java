package com.umeng.commonsdk.listener;

/**
 * Stand-in for Umeng's OAID listener: receives the device's advertising id from
 * UMConfigure.getOaid.
 */
public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
