/*
 * Runs a registration screen where the user picks an age on a wheel, gets a random nickname and
 * types an invite code. ButterKnife binds the views in onCreate, and only then are the wheel and
 * the first nickname set up. The same random pick from ChatUtils.getNicknames() runs again
 * whenever the random-name button is tapped. Tapping next with a non-empty invite code shows a
 * "code incorrect" toast after a short delay, whatever the code is. dispatchTouchEvent hides the
 * soft keyboard when a press lands outside the focused EditText.
 */
package com.obrevia.chat.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevia.chat.R;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.widget.ZimWheelView;

import java.util.Arrays;
import java.util.Random;

public class ZimGirlRegisterActivity_yueduiwangluo extends AppCompatActivity {

    private ProgressDialog progressDialog;
    /**
     * Holds 52 labels for ages 18 to 69 in order, so index i is age 18 + i; index 15, used as the
     * initial selection, is "33岁".
     */
    private static final String[] ageLabels = { "18岁","19岁","20岁","21岁","22岁","23岁","24岁","25岁","26岁","27岁","28岁","29岁","30岁","31岁","32岁","33岁","34岁","35岁"
            ,"36岁","37岁","38岁","39岁","40岁","41岁","42岁","43岁","44岁","45岁","46岁","47岁","48岁","49岁","50岁","51岁","52岁","53岁","54岁","55岁","56岁","57岁","58岁"
            ,"59岁","60岁","61岁","62岁","63岁","64岁","65岁","66岁","67岁","68岁","69岁"};
    @BindView(R.id.nickName)
    EditText nickName;
    @BindView(R.id.register_boy_tv)
    TextView boyTv;
    @BindView(R.id.age_wv)
    ZimWheelView age_wv;
    @BindView(R.id.invite_code)
    EditText inviteCode;

    private Handler handler = new Handler();

    @OnClick({R.id.next_step, R.id.register_back,R.id.random_name})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.next_step:

                // An empty or null code shows the toast and returns before anything is posted to
                // the handler.
                if(inviteCode.getText() == null || inviteCode.getText().length() == 0){
                    Toast.makeText(ZimGirlRegisterActivity_yueduiwangluo.this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // nextInt(3) gives 0 to 2, so the delay is 1000, 2000 or 3000 ms; the toast in the
                // runnable does not depend on the code entered.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ZimGirlRegisterActivity_yueduiwangluo.this, "邀请码不正确", Toast.LENGTH_SHORT).show();
                    }
                },(new Random().nextInt(3)+1)*1000);
                break;

            case R.id.register_back:
                finish();
                break;
            case R.id.random_name:
                Random random = new Random();
                // nextInt throws IllegalArgumentException if the nickname array is empty.
                int index = random.nextInt(ChatUtils.getNicknames().length);
                String nickname = ChatUtils.getNicknames()[index];
                nickName.setText(nickname);
                // Puts the cursor after the filled-in nickname.
                nickName.setSelection(nickName.getText().length());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_register_yueduiwangluo);
        ChatUtils.setTransparentStatusBar(this);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在登陆...");
        progressDialog.setCancelable(true);

        // The font tag colours only the word "真实" inside the hint.
        boyTv.setText(Html.fromHtml("选择<font color='#E91E63'>真实</font>的年龄，帮你推荐合适的对象哦"));
        // 配置
        age_wv.setOffset(1);
        age_wv.setItems(Arrays.asList(ageLabels));
        age_wv.setSeletion(15);
        age_wv.setOnWheelViewListener(new ZimWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // selectedAge stays null until the wheel reports a selection through this
                // callback.
                selectedAge = item;
            }
        });
        Random random = new Random();
        int index = random.nextInt(ChatUtils.getNicknames().length);
        String nickname = ChatUtils.getNicknames()[index];
        nickName.setText(nickname);
        nickName.setSelection(nickName.getText().length());
    }

    String selectedAge;

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean isTouchOutside(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the press is outside its
        // window bounds. Edges count as outside because the checks are strict: with left 40 and
        // width 200, x = 100 is inside but x = 40 is outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // getCurrentFocus may be null; isTouchOutside returns false then, so v is never
            // dereferenced while null.
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is always passed on, so the tapped view still gets the touch after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }
}
