/*
 * Lets the user write or change one care answer and saves it to shared preferences under the key
 * passed as the "name" extra. The "date" extra pre-fills the box with the current text. The
 * commpont view saves the trimmed text and closes the screen; the cancle view closes it without
 * saving.
 */
package com.obrevia.chat.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevia.chat.R;
import com.obrevia.chat.utils.SharedPrefsUtil;

/**
 * Edits one care question or answer. "name" is the prefs key ZimMyCareActivity reads back in
 * onResume, "date" the text it shows now.
 */
public class ZimCareQuestionActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.care_question_editor)
    EditText mEditText;

    private String name;

    @OnClick({R.id.commpont, R.id.cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commpont:
                String text = mEditText.getText().toString().trim();
                // Blank or whitespace-only input is refused with a toast and the screen stays
                // open, so an empty value is never written.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPrefsUtil.putString(getApplicationContext(), name, text);
                finish();
                break;
            case R.id.cancle:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_question_yueduiwangluo);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        String date = getIntent().getStringExtra("date");
        if (date != null) {
            mEditText.setText(date);
            // Moves the cursor to the end of the pre-filled text, so typing appends to it.
            mEditText.setSelection(date.length());
        }
    }
}
