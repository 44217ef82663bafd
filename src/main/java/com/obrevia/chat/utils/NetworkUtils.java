package com.obrevia.chat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {

    /** The device's public address, once ChatUtils.fetchPublicIp or fetchPublicIpJson has an answer. */
    public static String publicIp;

    /**
     * 0 when there is no connection, otherwise the connection's ConnectivityManager type + 1
     * (1 mobile, 2 wifi ...).
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected() ? 0 : info.getType() + 1;
    }

    /**
     * The address a payment is made from: the public one when ChatUtils has fetched it, else the
     * first IPv4 address of this device that is not loopback; "" when there is none.
     */
    public String getIpAddress(Context context) {
        if (publicIp != null) {
            return publicIp;
        }
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }
}
