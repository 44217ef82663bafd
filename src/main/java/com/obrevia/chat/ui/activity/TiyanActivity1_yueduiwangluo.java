package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.chat.R;

/**
 * 免费体验: opened by the home screen's free-trial banner. match goes on to the matching screen.
 */
public class TiyanActivity1_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.match)
    Button match;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiyan1_yueduiwangluo);
        // The binding sets no listeners, so both clicks are wired here.
        ButterKnife.bind(this);
        back.setOnClickListener(view -> finish());
        match.setOnClickListener(view -> {
            startActivity(new Intent(this, TiyanActivity2_yueduiwangluo.class));
            finish();
        });
    }
}
