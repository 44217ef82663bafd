/*
 * Runnable that releases the held wake lock when run. It does nothing if the lock passed in was
 * null, so callers need not check first.
 */
package com.obrevia.chat.ui.service;

import android.os.PowerManager;

class ReleaseWakeLockTask implements Runnable {
    final PowerManager.WakeLock wakeLock;
    ReleaseWakeLockTask(MessageSocketListener receiver, PowerManager.WakeLock wakeLock){
        this.wakeLock = wakeLock;
    }

    @Override
    public void run() {
        if(wakeLock != null){
            wakeLock.release();
        }
    }
}
