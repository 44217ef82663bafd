/*
 * Full-screen transparent popup that shows a voice-recording status overlay in four states:
 * recording with a live volume icon, release to cancel, too short, and a numeric duration. Each
 * show method toggles the visibility of the status icon, volume icon, status text and time text,
 * and sets the matching image and string. setVolumeLevel only swaps the volume icon, which is
 * visible only in the recording state. The popup is not touchable, so it draws over the screen
 * without taking touches.
 */
package com.obrevia.chat.ui.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevia.chat.R;

/**
 * 录音弹窗
 */
public class RecordVoicePopup extends PopupWindow {
    private View popupView;
    ImageView volumeImage;
    ImageView statusImage;
    TextView timeText;
    TextView statusText;

    public RecordVoicePopup(Context context) {
        super(context);
        this.popupView = LayoutInflater.from(context).inflate(R.layout.community_pop_record_voice, null);
        this.setContentView(popupView);
        this.statusText = popupView.findViewById(R.id.tv_rc_status);
        this.statusImage = popupView.findViewById(R.id.iv_rc_status);
        this.volumeImage = popupView.findViewById(R.id.iv_rc_volume);
        this.timeText = popupView.findViewById(R.id.tv_rc_time);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // With touch disabled, touch events go to the window beneath the popup instead of the
        // popup.
        this.setTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    public void showReleaseToCancel() {
        statusImage.setVisibility(View.VISIBLE);
        volumeImage.setVisibility(View.GONE);
        statusImage.setImageResource(R.mipmap.community_record_volume_cancel);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_loosen_cancel_send);
        timeText.setVisibility(View.GONE);
    }

    /**
     * The visibility of statusText and timeText stays as the previous state left it, so the text
     * shows only if an earlier state made it visible.
     */
    public void showTooShort() {
        statusImage.setVisibility(View.VISIBLE);
        volumeImage.setVisibility(View.GONE);
        statusImage.setImageResource(R.mipmap.community_record_volume_warning);
        statusText.setText(R.string.community_chat_list_rec_voice_short);

    }

    public void showRecording() {
        statusImage.setVisibility(View.VISIBLE);
        volumeImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.mipmap.community_record_volume_microphone);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_remove_above_cancel_send);
        timeText.setVisibility(View.GONE);
    }

    /**
     * The int is written as plain decimal text, for example 8 shows "8". The status icon is hidden
     * in this state, unlike in the other three.
     */
    public void showDuration(int duration) {
        statusImage.setVisibility(View.GONE);
        volumeImage.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_remove_above_cancel_send);
        timeText.setText(String.format("%s", duration));
        timeText.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the level to an icon in steps of 5 using integer division: 0–9 give icon 01, 10–14 give
     * 02, and so on up to 30–34, which give 06; anything from 35 up falls to the default, also 06.
     * Example: level 17 gives 17/5=3 and icon 03.
     */
    public void setVolumeLevel(int level) {
        switch (level / 5) {
            case 0:
                volumeImage.setImageResource(R.mipmap.community_record_volume_01);
                break;
            case 1:
                volumeImage.setImageResource(R.mipmap.community_record_volume_01);
                break;
            case 2:
                volumeImage.setImageResource(R.mipmap.community_record_volume_02);
                break;
            case 3:
                volumeImage.setImageResource(R.mipmap.community_record_volume_03);
                break;
            case 4:
                volumeImage.setImageResource(R.mipmap.community_record_volume_04);
                break;
            case 5:
                volumeImage.setImageResource(R.mipmap.community_record_volume_05);
                break;
            case 6:
                volumeImage.setImageResource(R.mipmap.community_record_volume_06);
                break;
            default:
                volumeImage.setImageResource(R.mipmap.community_record_volume_06);
                break;

        }
    }

}
