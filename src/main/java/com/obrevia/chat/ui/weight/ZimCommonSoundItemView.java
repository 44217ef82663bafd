/*
 * Chat audio item that shows a horn icon and a duration, and plays the audio when tapped. A click
 * passes the entity's URL and this view to AudioPlayerManager, whose onStart, onStop and
 * onComplete callbacks start or stop the horn animation. Tapping the item again while it plays
 * stops it, because the manager toggles on a repeated path. setSoundData must run before playback
 * or the getters, since it sets audioEntity, fills the duration text and puts the horn in its idle
 * state.
 */
package com.obrevia.chat.ui.weight;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimAudioEntity;
import com.obrevia.chat.utils.TimeFormatter;

/**
 * 通用类型音频项目视图
 **/
public class ZimCommonSoundItemView extends RelativeLayout implements AudioPlayerManager.PlaybackListener {
    protected RelativeLayout itemLayout;
    protected ImageView hornImage;
    protected TextView durationText;
    protected ZimAudioEntity audioEntity;
    protected Context viewContext;
    protected AnimationDrawable hornAnimation;

    public ZimCommonSoundItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The horn image in the inflated layout must hold an AnimationDrawable, or the cast throws.
     * Looping is switched on so the animation runs until it is stopped.
     */
    private void init(Context context) {
        this.viewContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutView = inflater.inflate(R.layout.sound_item_yueduiwangluo, this);
        layoutView.findViewById(R.id.layout_sound_item).setBackgroundDrawable(null);
        this.hornImage = (ImageView) findViewById(R.id.iv_sound_horn);
        this.hornAnimation = (AnimationDrawable) hornImage.getDrawable();
        hornAnimation.setOneShot(false);
        this.itemLayout = (RelativeLayout) findViewById(R.id.layout_sound_item);
        this.durationText = (TextView) findViewById(R.id.tv_sound_duration);
        context.getResources().getDimensionPixelSize(R.dimen.pp_sound_item_length);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
            }
        });
    }

    protected void playSound() {
        if (null != audioEntity && !TextUtils.isEmpty(audioEntity.getUrl())) {
            AudioPlayerManager.getInstance().play(audioEntity.getUrl(), this);
        }
    }

    /**
     * Loads a fresh, stopped, looping copy of the play animation, so every playback callback
     * resets the horn to its first frame.
     */
    protected void resetHornAnimation() {
        this.hornImage.clearAnimation();
        this.hornAnimation = (AnimationDrawable) viewContext.getResources().getDrawable(R.drawable.ar_sound_play_animation);
        this.hornImage.setImageDrawable(hornAnimation);
        this.hornAnimation.stop();
        this.hornAnimation.setOneShot(false);
    }

    /**
     * 获取音像信息
     */
    public ZimAudioEntity getAudioInfo() {
        return this.audioEntity;
    }

    /**
     * audioEntity starts null and is set only by setSoundData, so this and getSoundUrl need that
     * call first.
     */
    public long getSoundDuration() {
        return this.audioEntity.getDuration();
    }

    public String getSoundUrl() {
        return this.audioEntity.getUrl();
    }

    @Override
    public void onComplete() {
        this.hornAnimation.stop();
        resetHornAnimation();
        invalidate();
    }

    @Override
    public void onStart() {
        resetHornAnimation();
        this.hornAnimation.start();
        invalidate();
    }

    @Override
    public void onStop() {
        this.hornAnimation.stop();
        resetHornAnimation();
        invalidate();
    }

    /**
     * This drawable lasts only until the next playback callback, because resetHornAnimation swaps
     * the default animation back in.
     */
    public void setHornDrawable(AnimationDrawable hornDrawable) {
        this.hornImage.setImageDrawable(hornDrawable);
        this.hornAnimation = hornDrawable;
    }

    public void setItemBackground(Drawable backgroundDrawable) {
        this.itemLayout.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * 设置音像数据
     *
     * @param audioEntity 音像实体
     */
    public void setSoundData(ZimAudioEntity audioEntity) {
        // A null entity is ignored and the previous data stays.
        if (null == audioEntity) {
            return;
        }
        this.audioEntity = audioEntity;
        this.durationText.setText(TimeFormatter.formatDuration((int) audioEntity.getDuration()));
        this.audioEntity.getDuration();
        // onComplete is reused to stop and reset the horn, so a view that gets new data does not
        // keep animating.
        onComplete();
    }


    public ZimCommonSoundItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZimCommonSoundItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


}
