/*
 * Carries a home activity and a source string into two callbacks of OooO00o_2: one passes the
 * fixed message 没有权限 with the application instance to OooO0O0_2.OooO00o, the other starts
 * ApkUpdater.downloadApk with the stored source and activity.
 */
package com.obrevia.chat.ui.activity;

import cn.trinea.android.common.OooO00o.OooO0O0_2;

import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ApkUpdater;
import com.hjq.permissions.OooO00o_2;

import java.util.List;

class HomePermissionCallback implements OooO00o_2 {
    final ZimHomeActivity_yueduiwangluo activity;

    final String source;

    HomePermissionCallback(ZimHomeActivity_yueduiwangluo activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void OooO00o(List<String> list, boolean b) {
        OooO0O0_2.OooO00o(ZimChatApplication.getInstance(), "没有权限" );
    }

    @Override
    public void OooO0O0(List<String> list, boolean b) {
        new ApkUpdater().downloadApk(source, activity);
    }
}
