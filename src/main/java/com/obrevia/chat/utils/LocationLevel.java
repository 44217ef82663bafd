/*
 * Classifies which of the stored city and district preferences hold a usable value, reading both
 * through SharedPrefsUtil with the application instance.
 */
package com.obrevia.chat.utils;

import android.text.TextUtils;

import com.obrevia.chat.ui.app.ZimChatApplication;

public class LocationLevel {
    /**
     * 城市或区县为空或为"附近"时视为无效
     *
     * @return 0 城市和区县都无效，1 仅区县有效，2 仅城市有效，-1 城市和区县都有效
     */
    public static  int getLocationLevel(){
        // Each branch re-reads both preferences. The checks run in order: both invalid, then only
        // the city invalid, then only the district invalid. Example: an empty city with a named
        // district returns 1.
        if ((TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", "附近")) || "附近".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", "附近"))) && (TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "district", "附近")) || "附近".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "district", "附近")))) {
            return 0;
        }  else if((TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", "附近")) || "附近".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", "附近"))) && !TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "district", "附近")) && !"附近".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "district", "附近"))) {
            return 1;
        }else if(!TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", "附近")) && !"附近".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "city", "附近")) && (TextUtils.isEmpty(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "district", "附近")) || "附近".equals(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "district", "附近")))){
            return 2;
        }
        // Reached only when both values are non-empty and differ from 附近.
        return -1;
    }
}
