package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevia.chat.R;

/**
 * 个人信息管理, opened by the login choosers' setting button before any account exists: the
 * system's permission page for this app.
 */
public class InfoManagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_manager);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.ll_permission).setOnClickListener(view -> startActivity(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()))));
    }
}
