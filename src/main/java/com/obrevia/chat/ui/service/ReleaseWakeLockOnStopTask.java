/*
 * Runnable that releases the given wake lock when run. A null lock makes it a no-op, so it can be
 * posted whether or not a lock was acquired.
 */
package com.obrevia.chat.ui.service;

import android.os.PowerManager;

class ReleaseWakeLockOnStopTask implements Runnable {
    final PowerManager.WakeLock wakeLock;
    ReleaseWakeLockOnStopTask(MessageSocketListener receiver, PowerManager.WakeLock wakeLock){
        this.wakeLock = wakeLock;
    }

    @Override
    public void run() {
        if(wakeLock != null) wakeLock.release();
    }
}
