/*
 * Press-and-hold button that turns touch gestures into voice-recording callbacks. A press starts
 * recording, dragging outside cancels, dragging back inside continues, and lifting the finger or a
 * system cancel finishes. The background turns to a gray shape while pressed and back to a yellow
 * shape on release. The callback is optional, and each event checks it for null.
 */
package com.obrevia.chat.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.obrevia.chat.R;

public class RecordAudioButton extends AppCompatButton {


    public interface VoiceButtonCallback {
        void onStartRecord();

        void onFinishRecord();

        void onCancelRecord();

        void onContinueRecord();
    }


    public RecordAudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecordAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordAudioButton(Context context) {
        super(context);
    }

    /**
     * A point counts as outside when it is left or right of the view's screen bounds or more than
     * 40 px above its top; moving below the bottom still counts as inside. Example: with the top
     * at y=500, a raw y of 459 is outside and 461 is inside.
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return event.getRawX() < loc[0]
                || event.getRawX() > loc[0] + view.getWidth()
                || event.getRawY() < loc[1] - 40;
    }

    private VoiceButtonCallback voiceCallback;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (null != voiceCallback) {

                    this.voiceCallback.onStartRecord();
                }
                setBackgroundResource(R.drawable.shape_gray_15);
                // Returning true on ACTION_DOWN is what makes the view receive the following move,
                // up and cancel events.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // This runs on every move event, so onCancelRecord or onContinueRecord can be
                // delivered many times in a row during one drag.
                if (isTouchOutside(this, event)) {
                    if (null != voiceCallback) {
                        this.voiceCallback.onCancelRecord();
                    }
                } else {
                    if (null != voiceCallback) {
                        this.voiceCallback.onContinueRecord();
                    }
                }
                return true;
            }
            // A system cancel is reported as finish, not cancel, and the background returns to the
            // released shape, like ACTION_UP.
            case MotionEvent.ACTION_CANCEL: {
                if (null != voiceCallback) {
                    this.voiceCallback.onFinishRecord();
                }
                setBackgroundResource(R.drawable.shape_yellow_15);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (null != voiceCallback) {
                    this.voiceCallback.onFinishRecord();
                }
                setBackgroundResource(R.drawable.shape_yellow_15);
                return true;
            }
            default: {
                return super.onTouchEvent(event);
            }
        }
    }

    public void setOnVoiceButtonCallBack(VoiceButtonCallback callBack) {
        this.voiceCallback = callBack;
    }


}
