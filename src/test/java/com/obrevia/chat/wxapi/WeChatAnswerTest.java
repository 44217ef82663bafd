/*
 * Feeds pay answers and mini program answers to the app's two WeChat entry activities, as intents
 * built the way the SDK delivers them. A pay answer with ERR_OK toasts and opens binding; a
 * cancelled one leaves Home on top. Once binding has been skipped, a later paid answer goes
 * straight to Home. fromWeChat packs a response into the extras together with the SDK's message
 * fields, and fromMiniProgram reuses it for the launch answer.
 */
package com.obrevia.chat.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.obrevia.chat.SettingsTest;
import com.obrevia.chat.host.HostLauncher;
import com.obrevia.chat.ui.activity.ZimBinDingActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's pay answer delivered to the pay entry, as WeChat starts it, over Home of a stored account. */
@RunWith(RobolectricTestRunner.class)
public class WeChatAnswerTest {
    @Test
    public void anUnpaidAnswerChangesNothingAndAPaidOneGoesToBindingOnce() throws Exception {
        HostLauncher host = SettingsTest.home("8950");

        // A cancelled payment changes nothing, and Home stays on top.
        host.start(fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL));
        host.follow();
        assertTrue(host.top() instanceof ZimHomeActivity_yueduiwangluo);

        host.start(fromWeChat(BaseResp.ErrCode.ERR_OK));
        host.follow();
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ZimBinDingActivity_yueduiwangluo);
        // The binding screen offers "skip", which returns to Home.
        assertTrue(host.shown("skip"));
        host.command("click", "skip");
        host.follow();
        assertTrue(host.top() instanceof ZimHomeActivity_yueduiwangluo);
        host.start(fromWeChat(BaseResp.ErrCode.ERR_OK));
        host.follow();
        assertTrue("bound once, then straight to Home", host.top() instanceof ZimHomeActivity_yueduiwangluo);
    }

    @Test
    public void theMiniProgramsAnswerGoesToBindingOnlyWhenPaid() throws Exception {
        HostLauncher host = SettingsTest.home("8960");
        host.start(fromMiniProgram("9999"));
        host.follow();
        assertTrue(host.top() instanceof ZimHomeActivity_yueduiwangluo);
        // Only the "0000" extMsg leads to binding; "9999" left Home on top.
        host.start(fromMiniProgram("0000"));
        host.follow();
        assertTrue(host.top() instanceof ZimBinDingActivity_yueduiwangluo);
    }

    private static Intent fromMiniProgram(String extMsg) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        // Mini program answers go to WXEntryActivity, while pay answers go to WXPayEntryActivity.
        return fromWeChat(WXEntryActivity.class, resp, ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM);
    }

    private static Intent fromWeChat(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return fromWeChat(WXPayEntryActivity.class, resp, ConstantsAPI.COMMAND_PAY_BY_WX);
    }

    /** The intent WeChat starts an entry activity with, carrying its answer. */
    private static Intent fromWeChat(Class<?> entry, BaseResp resp, int command) {
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras the entry activity reads back.
        resp.toBundle(extras);
        // The same version value goes into both the version extra and the checksum call, so the
        // two must change together.
        int sdkVersion = 0x27000D00;
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", command);
    }
}
