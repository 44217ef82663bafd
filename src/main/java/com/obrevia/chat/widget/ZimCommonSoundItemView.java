/*
 * Shows a voice-message row with an animated horn icon and a duration label, and plays the message
 * when tapped. A click calls playSound, which gives the audio URL and this view, as callback, to
 * the shared AudioPlayerManager. The manager's onStart, onStop and onComplete callbacks then start
 * the horn animation or return it to its stopped frame. setSoundData binds a ZimAudioEntity, fills
 * in the duration text and puts the horn in its stopped state.
 */
package com.obrevia.chat.widget;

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

import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimAudioEntity;
import com.obrevia.chat.ui.weight.AudioPlayerManager;
import com.obrevia.chat.utils.TimeFormatter;

public class ZimCommonSoundItemView extends RelativeLayout implements AudioPlayerManager.PlaybackListener {
    protected ImageView hornImage;
    protected Context context;
    protected ZimAudioEntity audioEntity;
    protected AnimationDrawable hornDrawable;
    protected TextView durationText;
    protected RelativeLayout itemLayout;

    public ZimCommonSoundItemView(Context context) {
        super(context);
        init(context);
    }

    public ZimCommonSoundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZimCommonSoundItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The drawable on iv_sound_horn has to be an AnimationDrawable or the cast throws. The click
     * listener covers the whole view.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater from = LayoutInflater.from(context);
        View customView = from.inflate(R.layout.sound_item_yueduiwangluo, this);
        // The inflated item's own background is cleared; setItemBackground can supply one later.
        customView.findViewById(R.id.layout_sound_item).setBackgroundDrawable(null);
        hornImage = (ImageView) findViewById(R.id.iv_sound_horn);
        Drawable imageDrawable = hornImage.getDrawable();
        this.hornDrawable = (AnimationDrawable) imageDrawable;
        this.hornDrawable.setOneShot(false);
        itemLayout = (RelativeLayout) findViewById(R.id.layout_sound_item);
        durationText = (TextView) findViewById(R.id.tv_sound_duration);
        context.getResources().getDimensionPixelSize(R.dimen.pp_sound_item_length);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound();
            }
        });
    }

    /**
     * Nothing plays until setSoundData has supplied an entity with a non-empty URL.
     */
    protected void playSound() {
        if (this.audioEntity != null && !TextUtils.isEmpty(this.audioEntity.getUrl())) {
            AudioPlayerManager.getInstance().play(this.audioEntity.getUrl(), this);
        }
    }

    /**
     * Swaps in the animation resource and leaves it stopped, so the horn shows its resting frame;
     * looping is set again on the drawable that is now shown.
     */
    protected void resetHornAnimation() {
        this.hornImage.clearAnimation();
        this.hornDrawable = (AnimationDrawable) this.context.getResources().getDrawable(R.drawable.ar_sound_play_animation);
        this.hornImage.setImageDrawable(this.hornDrawable);
        this.hornDrawable.stop();
        this.hornDrawable.setOneShot(false);
    }

    public ZimAudioEntity getAudioInfo() {
        return this.audioEntity;
    }

    /**
     * setSoundData must have run first, since audioEntity is null until then.
     */
    public long getSoundDuration() {
        return this.audioEntity.getDuration();
    }

    public String getSoundUrl() {
        return this.audioEntity.getUrl();
    }

    @Override
    public void onComplete() {
        this.hornDrawable.stop();
        resetHornAnimation();
        invalidate();
    }

    /**
     * The reset comes first so each playback starts the animation from its first frame.
     */
    @Override
    public void onStart() {
        resetHornAnimation();
        this.hornDrawable.start();
        invalidate();
    }

    @Override
    public void onStop() {
        this.hornDrawable.stop();
        resetHornAnimation();
        invalidate();
    }

    public void setHornDrawable(AnimationDrawable hornDrawable) {
        this.hornImage.setImageDrawable(hornDrawable);
        this.hornDrawable = hornDrawable;
    }

    public void setItemBackground(Drawable background) {
        this.itemLayout.setBackgroundDrawable(background);
    }

    /**
     * A null entity is ignored and the earlier data stays. The duration is cast to int before
     * formatting, and onComplete puts the horn into its stopped state.
     */
    public void setSoundData(ZimAudioEntity soundData) {
        if (soundData != null) {
            this.audioEntity = soundData;
            this.durationText.setText(TimeFormatter.formatDuration((int) soundData.getDuration()));
            this.audioEntity.getDuration();
            onComplete();
        }
    }
}
