package com.obrevia.chat.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZimRecordAudioButtonTest {

    @Test
    public void liftingOnTheButtonSendsAndLiftingAfterDraggingAwayCancels() {
        ZimRecordAudioButton button = new ZimRecordAudioButton(RuntimeEnvironment.getApplication());
        final StringBuilder calls = new StringBuilder();
        button.setOnVoiceButtonCallBack(new ZimRecordAudioButton.VoiceButtonCallback() {
            @Override
            public void onRecordStart() {
                calls.append("start ");
            }

            @Override
            public void onRecordRelease() {
                calls.append("release ");
            }

            @Override
            public void onRecordFinish() {
                calls.append("finish ");
            }

            @Override
            public void onRecordCancel() {
                calls.append("cancel ");
            }
        });

        touch(button, MotionEvent.ACTION_DOWN, 5);
        touch(button, MotionEvent.ACTION_UP, 5);
        assertEquals("start release finish ", calls.toString());

        calls.setLength(0);
        touch(button, MotionEvent.ACTION_DOWN, 5);
        touch(button, MotionEvent.ACTION_MOVE, -50);
        touch(button, MotionEvent.ACTION_UP, -50);
        assertEquals("start cancel ", calls.toString());
    }

    private static void touch(ZimRecordAudioButton button, int action, float x) {
        long now = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }
}
