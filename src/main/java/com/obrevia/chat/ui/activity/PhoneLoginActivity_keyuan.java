package com.obrevia.chat.ui.activity;

/**
 * The first chooser's phone login: the bind screen's login mode (extra "isBinDing" false), bound
 * through its own PhoneLoginActivityBinding.
 */
public class PhoneLoginActivity_keyuan extends ZimBinDingActivity_yueduiwangluo {
}
