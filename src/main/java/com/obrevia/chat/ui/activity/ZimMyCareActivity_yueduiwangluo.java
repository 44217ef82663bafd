/*
 * Shows a screen of editable questions with A/B answers plus a voice recorder, and keeps every
 * text in SharedPrefsUtil under keys such as care_quest1. onCreate binds the views, sets
 * VIP-dependent visibility, wires the record button and starts a RecordPresenter, which reports
 * recording state back through the TipCallback methods here to drive a popup. Tapping a question
 * or answer opens ZimCareQuestionActivity_yueduiwangluo with its key and current text. onResume
 * rereads every text, so edits show on return. A finished recording arrives as an EventBus
 * MessageEvent and is shown in the sound item view.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.obrevia.chat.R;
import com.obrevia.chat.provider.MessageEvent;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimAudioEntity;
import com.obrevia.chat.ui.weight.AudioPlayerManager;
import com.obrevia.chat.ui.weight.ZimCommonSoundItemView;
import com.obrevia.chat.ui.weight.tipview.RecordPresenter;
import com.obrevia.chat.ui.weight.tipview.TipCallback;
import com.obrevia.chat.ui.weight.tipview.TipPopup;
import com.obrevia.chat.ui.weight.TipViewHelper;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.ToastMaker;
import com.obrevia.chat.widget.ZimRecordAudioButton;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimMyCareActivity_yueduiwangluo extends AppCompatActivity implements Inputtips.InputtipsListener, TipCallback {

    @BindView(R.id.bar_edit_btn)
    ZimRecordAudioButton mEditTextBtn;
    @BindView(R.id.care_auto_view)
    View mAutoView;
    @BindView(R.id.only_vip)
    TextView mOnlyVip;
    @BindView(R.id.care_quest1)
    LinearLayout mQuest1;
    @BindView(R.id.care_quest1_tv)
    TextView mQuest1Tv;
    @BindView(R.id.care_quest1_quest1)
    LinearLayout mQuest1_quest1;
    @BindView(R.id.care_quest1_quest1_tv)
    TextView mQuest1_quest1Tv;
    @BindView(R.id.care_quest1_quest2)
    LinearLayout mQuest1_quest2;
    @BindView(R.id.care_quest1_quest2_tv)
    TextView mQuest1_quest2Tv;
    @BindView(R.id.care_quest2)
    LinearLayout mQuest2;
    @BindView(R.id.care_quest2_tv)
    TextView mQuest2Tv;
    @BindView(R.id.care_quest2_quest1)
    LinearLayout mQuest2_quest1;
    @BindView(R.id.care_quest2_quest1_tv)
    TextView mQuest2_quest1Tv;
    @BindView(R.id.care_quest2_quest2)
    LinearLayout mQuest2_quest2;
    @BindView(R.id.care_quest2_quest2_tv)
    TextView mQuest2_quest2Tv;
    @BindView(R.id.quest3_1)
    TextView mQuest3_quest1Tv;
    @BindView(R.id.quest3_2)
    TextView mQuest3_quest2Tv;
    @BindView(R.id.ll_question3)
    LinearLayout llQuestion3;
    @BindView(R.id.ll_question3_viped)
    LinearLayout llQuestion3Viped;
    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.care_scrollView)
    ScrollView mScroll;
    /**
     * Created in onCreate as a TipViewHelper with this activity as both host and callback; the
     * record button callbacks route each recording step through it.
     */
    private RecordPresenter presenter;
    /**
     * Created on the first showTipView and reused after that; until then each TipCallback method
     * that touches it does nothing.
     */
    private TipPopup tipView;
    /**
     * Looked up with findViewById rather than bound; it is filled and made visible when a
     * recording event with a positive duration arrives.
     */
    private ZimCommonSoundItemView soundItemView;

    /**
     * Each question or answer view sends its SharedPrefsUtil key as "name" and its stored text as
     * "date", with the same default that fillQuestionTexts uses, so the editor opens on what is
     * shown. The two question-3 answer views have ids quest3_1 and quest3_2 but use keys
     * care_quest3_quest1 and care_quest3_quest2, whose default is empty. The back view only
     * finishes, and the Intent built for it is dropped.
     */
    @OnClick({R.id.care_back, R.id.care_quest1, R.id.care_quest1_quest1, R.id.care_quest1_quest2, R.id.care_quest2, R.id.care_quest2_quest1, R.id.care_quest2_quest2, R.id.quest3_1, R.id.quest3_2})
    public void onClick(View v) {
        Intent i = new Intent(this, ZimCareQuestionActivity_yueduiwangluo.class);
        switch (v.getId()) {
            case R.id.care_back:
                finish();
                break;
            case R.id.care_quest1:
                i.putExtra("name", "care_quest1");
                i.putExtra("date", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest1", "你是本地人吗？"));
                startActivity(i);
                break;
            case R.id.care_quest1_quest1:
                i.putExtra("name", "care_quest1_quest1");
                i.putExtra("date", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest1_quest1", "是的"));
                startActivity(i);
                break;
            case R.id.care_quest1_quest2:
                i.putExtra("name", "care_quest1_quest2");
                i.putExtra("date", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest1_quest2", "不是"));
                startActivity(i);
                break;
            case R.id.care_quest2:
                i.putExtra("name", "care_quest2");
                i.putExtra("date", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest2", "你喜欢直男还是渣男？"));
                startActivity(i);
                break;
            case R.id.care_quest2_quest1:
                i.putExtra("name", "care_quest2_quest1");
                i.putExtra("date", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest2_quest1", "直男"));
                startActivity(i);
                break;
            case R.id.care_quest2_quest2:
                i.putExtra("name", "care_quest2_quest2");
                i.putExtra("date", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest2_quest2", "渣男"));
                startActivity(i);
                break;
            case R.id.quest3_1:
                i.putExtra("name", "care_quest3_quest1");
                i.putExtra("date", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest3_quest1", ""));
                startActivity(i);
                break;
            case R.id.quest3_2:
                i.putExtra("name", "care_quest3_quest2");
                i.putExtra("date", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest3_quest2", ""));
                startActivity(i);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止截屏
        if(ChatUtils.secureFlag){getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);}
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_my_care_yueduiwangluo);
        // Must run before setupVipAndRecorder and updateVipQuestionVisibility, because both of
        // them touch bound views.
        ButterKnife.bind(this);
        soundItemView = findViewById(R.id.care_sound);

        // Paired with the unregister in onDestroy; onEventMainThread receives events only between
        // the two calls.
        EventBus.getDefault().register(this);

        setupVipAndRecorder();

        // Marks this screen as opened, setting the flag to true on every creation.
        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(),"MyCareNew",true);

        // The recorder callbacks read presenter only when a record event fires, which comes after
        // this assignment, so setting it after setupVipAndRecorder still works.
        presenter = new TipViewHelper<>(this, this);

        presenter.init();
        // Runs after setupVipAndRecorder, so for a non-VIP user its llQuestion3 setting replaces
        // the one made there.
        updateVipQuestionVisibility();
    }

    private void setupVipAndRecorder() {
        String vip = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off");
        boolean hideContent = vip.equals("off");
        // Applies only at vip level 0. If vip.show is "off" (also the default when unset), the
        // question-3 block, the auto view and the VIP-only label are hidden; any other value shows
        // them. A positive level leaves all three as laid out.
        if (SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0) == 0) {
            llQuestion3.setVisibility(hideContent ? View.GONE : View.VISIBLE);
            mAutoView.setVisibility(hideContent ? View.GONE : View.VISIBLE);
            mOnlyVip.setVisibility(hideContent ? View.GONE : View.VISIBLE);
        }
        // 发语音
        mEditTextBtn.setOnVoiceButtonCallBack(new ZimRecordAudioButton.VoiceButtonCallback() {
            @Override
            public void onRecordStart() {
                presenter.startRecord();
                // Keeps the ScrollView from taking over the touch while the button is held, so a
                // drag during recording doesn't scroll the page; onRecordFinish clears it again.
                mScroll.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onRecordRelease() {
                presenter.stopRecord();
            }

            @Override
            public void onRecordFinish() {
                presenter.sendRecord();
                mScroll.requestDisallowInterceptTouchEvent(false);
            }

            @Override
            public void onRecordCancel() {
                presenter.cancelRecord();
            }
        });
    }

    /**
     * This and the TipCallback overrides below forward the presenter's state to the popup; each
     * checks tipView because it is only created in showTipView.
     */
    @Override
    public void onRecordStop() {
        if (tipView != null)
            tipView.onSend();
    }

    @Override
    public void onRecordCanceled() {
        if (tipView != null)
            tipView.onCancel();
    }

    @Override
    public void onVolumeChanged(int value) {
        if (tipView != null)
            tipView.setVolume(value);
    }

    @Override
    public void onTipItemClick(int index) {
        if (tipView != null)
            tipView.selectItem(index);
    }

    @Override
    public void releasePlayer() {
        if (tipView != null) {
            tipView.dismiss();
        }
    }

    @Override
    public void showTipView() {
        Log.i("2021年1月12日","showNormalTipView: ZimMessageActivity");
        if (tipView == null) {
            tipView = new TipPopup(this);
        }
        // Anchors the popup below the root layout; later calls show the same popup again.
        if (tipView != null && mRoot != null)
            tipView.showAsDropDown(mRoot);
    }

    @Override
    public void resetTipView() {
        if (tipView != null)
            tipView.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering to a destroyed activity, then dismisses any open
        // popup.
        EventBus.getDefault().unregister(this);
        if (tipView != null) {
            tipView.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only code 200029 with a String payload is handled; the payload is taken as the
        // recording's path or URL. Other codes and other payloads are ignored.
        switch (event.getCode()) {
            case 200029:
                Object data = event.getPayload();
                if (data != null && data instanceof String) {
                    String url = (String) data;
                    ZimAudioEntity fileEntity = new ZimAudioEntity();
                    fileEntity.setUrl(url);
                    int audioDuration = AudioPlayerManager.getAudioDuration(url);
                    if (audioDuration > 0) {
                        // The duration is read in milliseconds and stored in whole seconds by
                        // integer division, e.g. 2500 ms becomes 2.
                        fileEntity.setDuration(audioDuration / 1000);
                        soundItemView.setSoundData(fileEntity);
                        soundItemView.setVisibility(View.VISIBLE);
                    } else {
                        // A duration of zero or less counts as a failed recording: a toast is
                        // shown, the file at that path is deleted if it exists, and the sound view
                        // is left unchanged.
                        ToastMaker.makeToast(this, "无权限");
                        File file = new File(url);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Answer texts get an "A：" or "B：" prefix. Question 3 has no built-in default, so its answers
     * show only the prefix until they are set.
     */
    private void fillQuestionTexts() {
        mQuest1Tv.setText(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest1", "你是本地人吗？"));
        mQuest1_quest1Tv.setText("A：" + SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest1_quest1", "是的"));
        mQuest1_quest2Tv.setText("B：" + SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest1_quest2", "不是"));
        mQuest2Tv.setText(SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest2", "你喜欢直男还是渣男？"));
        mQuest2_quest1Tv.setText("A：" + SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest2_quest1", "直男"));
        mQuest2_quest2Tv.setText("B：" + SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest2_quest2", "渣男"));
        mQuest3_quest1Tv.setText("A：" + SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest3_quest1", ""));
        mQuest3_quest2Tv.setText("B：" + SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "care_quest3_quest2", ""));
        // Each text is compared with its built-in default. An untouched entry turns gray: an
        // absent care_quest1_quest1 shows "A：是的", which matches. An edited entry turns black. The
        // question-3 answers are not compared, so this method never sets their color.
        highlightAnswer("你是本地人吗？", mQuest1Tv);
        highlightAnswer("A：是的", mQuest1_quest1Tv);
        highlightAnswer("B：不是", mQuest1_quest2Tv);
        highlightAnswer("你喜欢直男还是渣男？", mQuest2Tv);
        highlightAnswer("A：直男", mQuest2_quest1Tv);
        highlightAnswer("B：渣男", mQuest2_quest2Tv);
    }

    private void highlightAnswer(String questionText, TextView textView) {
        // Matches the whole displayed text exactly, prefix included.
        if (textView.getText().toString().equals(questionText)) {
            textView.setTextColor(getResources().getColor(R.color.gray_care));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private void updateVipQuestionVisibility() {
        // Exactly one of the two question-3 layouts ends up visible: the VIP one for a level above
        // 0, the plain one otherwise.
        boolean isVip = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0) > 0;
        llQuestion3Viped.setVisibility(isVip ? View.VISIBLE : View.GONE);
        llQuestion3.setVisibility(isVip ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fillQuestionTexts();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {

    }

}
