package com.amap.api.col.maps;

/**
 * Stand-in for the AMap 2D SDK's animation scheduler. No animation queue exists here, so being told
 * that an animation finished starts nothing.
 */
final class AnimationScheduler {
    private static final AnimationScheduler instance = new AnimationScheduler();

    static AnimationScheduler getInstance() {
        return instance;
    }

    void notifyFinished() {
    }
}
