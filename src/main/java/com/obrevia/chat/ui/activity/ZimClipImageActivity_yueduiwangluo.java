/*
 * Lets the user crop the image whose Uri arrives as the intent data, and returns the crop as a
 * JPEG file Uri. The intent extra "type" (default 1) picks which of two clip layouts is shown and
 * later cropped, and onResume loads the image into it. The OK button runs cropAndSave, which
 * writes to the cache directory, sets RESULT_OK with the file Uri and finishes. Back and cancel
 * finish without a result.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.chat.R;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.ZimClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ZimClipImageActivity_yueduiwangluo extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.clipViewLayout1)
    ZimClipViewLayout zimClipViewLayout1;
    @BindView(R.id.clipViewLayout2)
    ZimClipViewLayout zimClipViewLayout2;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.bt_ok)
    TextView btnOk;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Layout selector read once in onCreate: 1 uses zimClipViewLayout1 and any other value uses
     * zimClipViewLayout2, and cropAndSave reads from the same one.
     */
    private int mode;
    /**
     * Must run after ButterKnife.bind, since the bound views are null before then.
     */
    public void bindListeners(){

        iv_back.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_clip_image_yueduiwangluo);
        ButterKnife.bind(this);
        mode = getIntent().getIntExtra("type",1);
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mode == 1) {
            zimClipViewLayout1.setVisibility(View.VISIBLE);
            zimClipViewLayout2.setVisibility(View.GONE);
            // Runs on every resume, so the image source is set again from the same intent data
            // each time the activity returns to the foreground.
            zimClipViewLayout1.setImageSrc(getIntent().getData());
        } else {
            zimClipViewLayout2.setVisibility(View.VISIBLE);
            zimClipViewLayout1.setVisibility(View.GONE);
            zimClipViewLayout2.setImageSrc(getIntent().getData());
        }

    }

    private void cropAndSave() {
        Bitmap zoomedCropBitmap = null;
        if (mode == 1)
            zoomedCropBitmap = zimClipViewLayout1.getClippedBitmap();
        else
            zoomedCropBitmap = zimClipViewLayout2.getClippedBitmap();
        if (zoomedCropBitmap == null) {
            Log.d("android","zoomedCropBitmap == null");
            return;
        }
        // The millisecond timestamp gives each save its own file name in the app cache, so
        // repeated crops do not overwrite one another.
        Uri mSaveUri = Uri.fromFile(new File(getCacheDir(), "cropped_" +
                System.currentTimeMillis() + ".jpg"));
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // JPEG at quality 90 out of 100; the stream opened above is closed in the
                    // finally block on every path.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                Log.d("android", "Cannot open file: " + mSaveUri, ex);
                return;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A null bitmap or an IOException from opening or writing the file stops this before
            // RESULT_OK with the Uri is set.
            Intent intent = new Intent();
            intent.setData(mSaveUri);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
            // Back and cancel both finish without setResult, so the caller sees the default
            // canceled result.
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.bt_ok:
                cropAndSave();
                break;
        }
    }
}
