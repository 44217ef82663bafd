/*
 * Loads the optional thumbnail with Glide into its own view and points the IjkVideoView at the url
 * extra with autoplay on. The player is released when the activity is destroyed.
 */
package com.obrevia.chat.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obrevia.chat.R;
import com.obrevia.chat.ijkplayer.media.IjkVideoView;

/**
 * Plays the video at extra "url" full screen; extra "thumbnailUrl" (optional) shows beneath
 * until the first frame covers it.
 */
public class VideoActivity_yueduiwangluo extends AppCompatActivity {

    private IjkVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_yueduiwangluo);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        String thumbnailUrl = getIntent().getStringExtra("thumbnailUrl");
        // An absent or empty thumbnailUrl skips the load and leaves the thumbnail view as the
        // layout set it.
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            Glide.with(this).load(thumbnailUrl).into((ImageView) findViewById(R.id.thumbnail));
        }
        mVideoView = findViewById(R.id.video_view);
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        mVideoView.setAutoPlay(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources along with the activity; mVideoView was assigned in
        // onCreate.
        mVideoView.release(true);
    }
}
