/*
 * Screen with a text field and a confirm button. Confirming shows a short toast, posts a TextBox
 * event on the default EventBus and closes; the back icon just closes without posting.
 */
package com.obrevia.chat.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.chat.R;
import com.obrevia.chat.event.TextBox;
import com.obrevia.chat.utils.ChatUtils;

import org.greenrobot.eventbus.EventBus;

public class ZimCommissionActivity_yueduiwangluo extends AppCompatActivity {
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.btnConfirmationShould)
    Button btnConfirmationShould;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_yueduiwangluo);
        ChatUtils.setTransparentStatusBar(this);
        // Listeners are attached only after ButterKnife.bind, which fills the three view fields.
        ButterKnife.bind(this);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirmationShould.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears before anything is posted and regardless of what was typed.
                Toast.makeText(ZimCommissionActivity_yueduiwangluo.this,"应约成功",Toast.LENGTH_SHORT).show();
                // The event is posted even for empty input, in which case setText is never called
                // and subscribers get a TextBox with its default text.
                TextBox textBox = new TextBox();
                if(!TextUtils.isEmpty(edtContent.getText().toString())){
                    textBox.setText(edtContent.getText().toString());
                }
                EventBus.getDefault().post(textBox);
                finish();
            }
        });
    }
}
