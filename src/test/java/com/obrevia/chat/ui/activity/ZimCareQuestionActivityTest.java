package com.obrevia.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obrevia.chat.R;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZimCareQuestionActivityTest {
    @Test
    public void savesTheAnswerUnderTheKeyTheCareScreenReads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZimCareQuestionActivity_yueduiwangluo.class)
                .putExtra("name", "care_quest1_quest1").putExtra("date", "是的");
        Activity activity = Robolectric.buildActivity(ZimCareQuestionActivity_yueduiwangluo.class, intent).setup().get();

        EditText editor = activity.findViewById(R.id.care_question_editor);
        assertEquals("是的", editor.getText().toString());
        editor.setText("是本地人");
        activity.findViewById(R.id.commpont).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("是本地人", SharedPrefsUtil.getString2(RuntimeEnvironment.getApplication(), "care_quest1_quest1", ""));
    }
}
