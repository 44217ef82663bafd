package com.amap.api.col.maps;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap 2D SDK's stepped animation base: once started it calls applyStep() every
 * interval ms on the main looper until duration ms have passed, then onDone(); stop() ends it
 * early through finish().
 */
abstract class BaseAnimation {
    int duration;
    int interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running = false;
    private int elapsed = 0;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            applyStep();
            elapsed += interval;
            if (elapsed >= duration) {
                running = false;
                onDone();
            } else {
                handler.postDelayed(this, interval);
            }
        }
    };

    BaseAnimation(int duration, int interval) {
        this.duration = duration;
        this.interval = interval;
    }

    protected abstract void applyStep();

    protected abstract void finish();

    protected abstract void onDone();

    boolean isRunning() {
        return running;
    }

    void start() {
        running = true;
        elapsed = 0;
        handler.postDelayed(tick, interval);
    }

    void stop() {
        running = false;
        handler.removeCallbacks(tick);
        finish();
    }
}
