/*
 * Full-screen, transparent popup that shows voice-recording feedback through a status icon, a
 * volume icon, a status line and a time line. Each show method sets which of those views are
 * visible and what they display, and setVolumeLevel picks one of six volume images. The show
 * methods can be called in any order. A method that leaves a view's visibility alone keeps
 * whatever the previous call set.
 */
package com.obrevia.chat.ui.weight.voice;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevia.chat.R;

public class VoiceRecordPopup extends PopupWindow {

    ImageView statusIcon;
    ImageView volumeIcon;
    TextView statusText;
    TextView timeText;

    private View view;

    public VoiceRecordPopup(Context context) {
        super(context);
        this.view = LayoutInflater.from(context).inflate(R.layout.community_pop_record_voice_yueduiwangluo, null);
        setContentView(this.view);
        statusText = this.view.findViewById(R.id.tv_rc_status);
        statusIcon = this.view.findViewById(R.id.iv_rc_status);
        volumeIcon = this.view.findViewById(R.id.iv_rc_volume);
        timeText = view.findViewById(R.id.tv_rc_time);
        // -1 equals MATCH_PARENT, so the popup covers the whole window in both directions.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setOutsideTouchable(false);
        // Not touchable, so touches pass to the window behind and the gesture underneath keeps
        // receiving them.
        setTouchable(false);
        // Colour 0 is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Swaps the volume meter for the cancel icon and hides the time.
     */
    public void showCancelState() {
        statusIcon.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.GONE);
        statusIcon.setImageResource(R.mipmap.community_record_volume_cancel);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_loosen_cancel_send);
        timeText.setVisibility(View.GONE);
    }

    /**
     * Leaves statusText and timeText visibility as the previous state set them, so after showTime
     * the time stays on screen.
     */
    public void showShortState() {
        statusIcon.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.GONE);
        statusIcon.setImageResource(R.mipmap.community_record_volume_warning);
        statusText.setText(R.string.community_chat_list_rec_voice_short);
    }

    public void showRecordingState() {
        statusIcon.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.community_record_volume_microphone);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_remove_above_cancel_send);
        timeText.setVisibility(View.GONE);
    }

    /**
     * Hides both icons; the number is shown as-is, e.g. 7 becomes "7", with no unit or padding.
     */
    public void showTime(int time) {
        statusIcon.setVisibility(View.GONE);
        volumeIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_remove_above_cancel_send);
        timeText.setText(String.format("%s", time));
        timeText.setVisibility(View.VISIBLE);
    }

    /**
     * Buckets level in steps of 5: -4 to 9 show image 01, 10–14 image 02, up to 30–34 image 06; 35
     * and above, or -5 and below, hit default and also show 06. Example: 17 / 5 = 3 selects image
     * 03.
     */
    public void setVolumeLevel(int level) {
        switch (level / 5) {
            case 0:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_01);
                break;
            case 1:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_01);
                break;
            case 2:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_02);
                break;
            case 3:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_03);
                break;
            case 4:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_04);
                break;
            case 5:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_05);
                break;
            case 6:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_06);
                break;
            default:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_06);
                break;
        }
    }

}
