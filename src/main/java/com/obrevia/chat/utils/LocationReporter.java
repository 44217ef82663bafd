/*
 * Starts an AMap location client in battery-saving mode with a 60 s interval and handles each fix.
 * A successful fix saves district and city to shared preferences, uploads the address and
 * coordinates when a city name is present, and reports user status. A successful address upload
 * stops and destroys the client, so updates end after the first such upload; while uploads fail,
 * fixes keep coming every minute. startLocation must run first, because the upload callback uses
 * locationClient.
 */
package com.obrevia.chat.utils;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.service.ZimMyDateService_yueduiwangluo;

import java.util.HashMap;

public class LocationReporter {

    //声明AMapLocationClient类对象，定位发起端
    public AMapLocationClient locationClient;
    //声明mLocationOption对象，定位参数
    public AMapLocationClientOption clientOption;

    /**
     * Null or failed fixes are ignored completely, with nothing saved or uploaded.
     */
    public AMapLocationListener locationListener = aMapLocation -> {
        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            double lat = aMapLocation.getLatitude();//获取纬度
            double lng = aMapLocation.getLongitude();//获取经度
            String cityName = aMapLocation.getCity();//获取城市名称
            String district = aMapLocation.getDistrict();//城区信息
            // An empty district leaves the previously saved value in place.
            if (!TextUtils.isEmpty(aMapLocation.getDistrict())) {
                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "district", aMapLocation.getDistrict());
            }
            // The saved city has every "市" character removed, while the uploaded address below
            // keeps the full name.
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "city", aMapLocation.getCity().replace("市",""));

            Log.d("zml", "getCity: " + cityName);
            Log.d("zml", "district: " + district);
            Log.d("zml", "lat: " + lat);
            Log.d("zml", "lng: " + lng);
            // 上传服务器
            if (!TextUtils.isEmpty(cityName)) {		//城市可能为空，需要判断一下
                // The address is sent as "city-district"; a null district appears as the text
                // "null".
                uploadAddress(cityName + "-" + district);
                uploadLocation(lat, lng);
            }
            // Status is reported on every successful fix, even when the city is empty and nothing
            // is uploaded.
            ZimMyDateService_yueduiwangluo.reportUserStatus();
        }
    };

    /**
     * 上传经纬度
     */
    private void uploadLocation(double lat, double lng) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatUtils.getUserId(ZimChatApplication.getInstance()));
        params.put("lat", lat + "");
        params.put("lng", lng + "");
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/user/location/save", params, new StringCallback() {
            @Override
            public void onError(String error) {
                Log.d("exception", error);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("zml", "上传经纬度 res:" + res);
            }
        });
    }

    /**
     * 上传位置，成功后停止定位
     *
     * @param city 城市-城区
     */
    private void uploadAddress(String city) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatUtils.getUserId(ZimChatApplication.getInstance()));
        params.put("address", city);
        HttpClient.getInstance().post2("https://chat.example/chatserver//api/user/address/update", params, new StringCallback() {
            @Override
            public void onError(String error) {
                Log.d("exception", error);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("zml", "上传位置 res:" + res);
                // onDestroy releases the client, so a new one must be built by startLocation to
                // locate again.
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
        });
    }

    public void startLocation() {

        locationClient = new AMapLocationClient(ZimChatApplication.getInstance()); //声明定位对象
        clientOption = new AMapLocationClientOption(); //声明定位参数

        // 设置定位模式为低功耗模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位间隔
        clientOption.setInterval(1000 * 60);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(clientOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }


}
