/*
 * Shows the current month's sign-in calendar. onCreate binds views, then initDayViews looks up 31
 * day cells and 31 status labels through two parallel id arrays and resets their colours. Only
 * after that does it call loadSignList, so both arrays are filled before any response arrives.
 * loadSignList posts the stored user id. On a JSON reply with code 0 it parses data into a
 * ZimSignWrapper and, on the UI thread, shows the counters, hides cells past the month's last day,
 * shows cells up to today and marks each signed day.
 */
package com.obrevia.chat.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.ZimSignWrapper;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;

import java.util.HashMap;
import java.util.List;

public class ZimSignInActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.ll_calendar)
    LinearLayout ll_calendar;

    @BindView(R.id.signInNum)
    TextView signInNum;

    @BindView(R.id.signInCurMon)
    TextView signInCurMon;//本月签到天数

    /**
     * Index i in dayIds, signDayIds, dayViews and signTextViews always refers to day i+1, so each
     * array must keep 31 entries in day order.
     */
    int[] dayIds = new int[]{R.id.d1, R.id.d2, R.id.d3, R.id.d4, R.id.d5, R.id.d6, R.id.d7, R.id.d8, R.id.d9, R.id.d10, R.id.d11, R.id.d12,
            R.id.d13, R.id.d14, R.id.d15, R.id.d16, R.id.d17, R.id.d18, R.id.d19, R.id.d20, R.id.d21, R.id.d22, R.id.d23, R.id.d24,
            R.id.d25, R.id.d26, R.id.d27, R.id.d28, R.id.d29, R.id.d30, R.id.d31};

    int[] signDayIds = new int[]{R.id.sign_d1, R.id.sign_d2, R.id.sign_d3, R.id.sign_d4, R.id.sign_d5, R.id.sign_d6, R.id.sign_d7,
            R.id.sign_d8, R.id.sign_d9, R.id.sign_d10, R.id.sign_d11, R.id.sign_d12, R.id.sign_d13, R.id.sign_d14, R.id.sign_d15,
            R.id.sign_d16, R.id.sign_d17, R.id.sign_d18, R.id.sign_d19, R.id.sign_d20, R.id.sign_d21, R.id.sign_d22, R.id.sign_d23,
            R.id.sign_d24, R.id.sign_d25, R.id.sign_d26, R.id.sign_d27, R.id.sign_d28, R.id.sign_d29, R.id.sign_d30, R.id.sign_d31};

    /**
     * Filled by initDayViews and null before it runs.
     */
    TextView[] dayViews = new TextView[31];

    TextView[] signTextViews = new TextView[31];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_sign_in_yueduiwangluo);
        ButterKnife.bind(this);

        initDayViews();
    }

    /**
     * Only the back button is bound, and it just closes the screen.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * A network error, an empty or non-JSON body, or a non-zero code leaves the calendar exactly
     * as initDayViews set it up.
     */
    private void loadSignList() {
        String userId = SharedPrefsUtil.getString2(this.getApplicationContext(), "userid", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        //获取签到列表
        HttpClient.getInstance().post2("https://server.example/chatserver//api/sign/list", params, new StringCallback() {
            @Override
            public void onError(String errorMsg) {
                Log.d("exception", errorMsg);
            }

            @Override
            public void onSuccess(String data) {

                // Length and JSON validity are checked before parsing, so an empty or plain-text
                // body is ignored instead of being handed to fastjson.
                if (null != data && data.length() > 0 && JsonUtils.isJson(data)) {
                    JSONObject jsonObj = JSON.parseObject(data);
                    int retCode = jsonObj.getInteger("code");
                    if (0 == retCode) {
                        String dataStr = jsonObj.getString("data");
                        com.obrevia.chat.model.entity.ZimSignWrapper signWrapper = JSON.parseObject(dataStr, ZimSignWrapper.class);
                        // View updates go through runOnUiThread so they run on the main thread,
                        // whichever thread delivered the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != signWrapper) {
                                    ll_calendar.setVisibility(View.VISIBLE);
                                    signInCurMon.setVisibility(View.VISIBLE);
                                    signInNum.setVisibility(View.VISIBLE);
                                    signInCurMon.setText("本月签到天数" + signWrapper.getSignInCurMonth() + "天");
                                    signInNum.setText("您已经连续签到" + signWrapper.getSignNumAmount() + "天");
                                    // For example, maxDate 30 hides index 30, which is day 31, and
                                    // maxDate 28 hides days 29 to 31.
                                    int maxDate = signWrapper.getMaxDate();//获取当前月的最大日期值
                                    for (int i = maxDate; i < 31; i++) {//从最大日到31 均不可见
                                        dayViews[i].setVisibility(View.INVISIBLE);
                                        signTextViews[i].setVisibility(View.INVISIBLE);
                                    }
                                    int curDay = signWrapper.getCurDay();//当前日期值
                                    // For example, curDay 15 shows the cells and labels for days 1
                                    // to 15 and hides the labels for days 16 to 31. Those later
                                    // cells keep the visibility set by the loop above, so day 31
                                    // stays hidden when maxDate is 30.
                                    for (int i = 0; i < 31; i++) {//从第一天到今天均可见，今天之后的签到文本不可见
                                        if (i <= (curDay - 1)) {
                                            dayViews[i].setVisibility(View.VISIBLE);
                                            signTextViews[i].setVisibility(View.VISIBLE);
                                        } else {
                                            signTextViews[i].setVisibility(View.INVISIBLE);
                                        }
                                    }
                                    // A null or empty list leaves every cell in the unsigned look.
                                    if (null != signWrapper.getSignDays() && signWrapper.getSignDays().size() > 0) {
                                        List<Integer> signDays = signWrapper.getSignDays();
                                        for (Integer day : signDays) {
                                            // Each entry is a 1-based day, so day 5 styles index 4
                                            // with a pink circle, white 16sp text and a pink 已签到
                                            // label. A value outside 1 to 31 would throw
                                            // ArrayIndexOutOfBoundsException.
                                            dayViews[day - 1].setBackgroundResource(R.drawable.shape_circle_pink);
                                            dayViews[day - 1].setTextColor(getResources().getColor(R.color.white));
                                            dayViews[day - 1].setTextSize(16);
                                            signTextViews[day - 1].setTextColor(getResources().getColor(R.color.pink));
                                            signTextViews[day - 1].setText("已签到");
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Must run after setContentView, because findViewById needs the inflated layout. The white
     * background, black numbers and gray labels set here are the unsigned look that loadSignList
     * overrides for each signed day.
     */
    private void initDayViews() {
        for (int i = 0; i < 31; i++) {
            dayViews[i] = findViewById(dayIds[i]);
            signTextViews[i] = findViewById(signDayIds[i]);
            dayViews[i].setBackgroundResource(R.color.white);
            dayViews[i].setTextColor(getResources().getColor(R.color.black));
            signTextViews[i].setTextColor(getResources().getColor(R.color.gray));
        }
        loadSignList();
    }
}
