/*
 * Shows a fixed page whose text lives wholly in its layout; its only behaviour is that the back
 * view closes it.
 */
package com.obrevia.chat.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevia.chat.R;

/**
 * 话费领取必读页面: the tel-fee rules, fixed text in the layout.
 */
public class ZimReturnDescActivity_yueduiwangluo extends AppCompatActivity {

    /**
     * Finishes the activity without checking which view was tapped.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_desc_yueduiwangluo);
        ButterKnife.bind(this);
    }
}
