/*
 * Collects a profile on one screen: an age wheel from 18 to 69, a nickname prefilled from
 * ChatUtils.getNicknames, and an optional image picked through the document picker. register
 * chains the requests, starting with the account-creating login. After it, the avatar upload (only
 * when an image was picked) and the name update start side by side. Only the name update's answer
 * or error leads to goHome. The avatar upload and the photo update that follows it run on their
 * own and may finish after Home has opened; their failures are only logged.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.ZimUserBean;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.widget.ZimWheelView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 注册: nickname, age and avatar. The account is created by the first /api/user/login without a
 * userid, with the sex chosen before (extra "six": 1 for a girl, else 0); its userid is stored as
 * the start screen expects, then the nickname (and a chosen avatar) are sent, and Home opens.
 */
public class ZimBoyRegisterActivity_yueduiwangluo extends AppCompatActivity {

    /** Set by the services once the anchor list (pref firstList) is cached. */
    public static boolean initialized = false;

    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.nickName)
    EditText nickName;
    @BindView(R.id.register_boy_tv)
    TextView boyTv;
    @BindView(R.id.ll_terms)
    LinearLayout ll_terms;
    @BindView(R.id.age_wv)
    ZimWheelView age_wv;
    @BindView(R.id.text_log_in)
    TextView mTextLogIn;

    /**
     * Holds the label of the wheel's current item, such as "33岁"; the 岁 is stripped when it is
     * saved as the age pref.
     */
    private String selectedAge;
    /**
     * Set only by a successful pick; null means registration uploads no avatar.
     */
    private Uri avatarUri;

    /**
     * ButterKnife routes these seven ids to this single handler, which branches on the clicked id.
     */
    @OnClick({R.id.photo, R.id.text_log_in, R.id.ok, R.id.random_name, R.id.privacy, R.id.protocol, R.id.register_back})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.photo:
                // ACTION_OPEN_DOCUMENT with an openable image type returns a content Uri that
                // uploadAvatar later reads through getContentResolver.
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // onActivityResult matches this 169 request code.
                startActivityForResult(intent, 169);
                break;
            case R.id.text_log_in:
                intent = new Intent(this, ZimBinDingActivity_yueduiwangluo.class);
                // Opens the phone form in login mode.
                intent.putExtra("isBinDing", false);
                startActivity(intent);
                break;
            case R.id.ok:
                register();
                break;
            case R.id.random_name:
                randomName();
                break;
            case R.id.protocol:
                intent = new Intent(this, ZimTermsActivity_yueduiwangluo.class);
                // isProtocol is a string flag: "yes" opens the protocol page and "no" opens the
                // privacy page.
                intent.putExtra("isProtocol", "yes");
                startActivity(intent);
                break;
            case R.id.privacy:
                intent = new Intent(this, ZimTermsActivity_yueduiwangluo.class);
                intent.putExtra("isProtocol", "no");
                startActivity(intent);
                break;
            case R.id.register_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        ZimChatApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_register_yueduiwangluo);
        ButterKnife.bind(this);

        boyTv.setText(Html.fromHtml("选择<font color='#E91E63'>真实</font>的年龄，帮你推荐合适的对象哦"));
        List<String> ages = new ArrayList<>();
        // Builds labels for ages 18 through 69, 52 items in all. Index 15 is "33岁", which is
        // preselected both in selectedAge and on the wheel.
        for (int age = 18; age < 70; age++) {
            ages.add(age + "岁");
        }
        // Sets selectedAge here so it has a value before any wheel callback arrives.
        selectedAge = ages.get(15);
        age_wv.setOffset(1);
        age_wv.setItems(ages);
        age_wv.setSeletion(15);
        age_wv.setOnWheelViewListener(new ZimWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedAge = item;
            }
        });
        // The name field starts filled, so the user can register without typing.
        randomName();
    }

    /**
     * Picks a uniformly random entry from ChatUtils.getNicknames and moves the cursor to its end.
     */
    private void randomName() {
        String[] names = ChatUtils.getNicknames();
        nickName.setText(names[new Random().nextInt(names.length)]);
        nickName.setSelection(nickName.getText().length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results without a Uri; a new pick replaces the previous
        // avatarUri and preview.
        if (requestCode == 169 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            avatarUri = data.getData();
            new RegisterAvatarLoader(this).load(avatarUri);
        }
    }

    /**
     * Rejects an empty trimmed nickname. The age and the sex extra are sent without any check.
     */
    private void register() {
        String name = nickName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a userid the server creates a new account and answers with it.
        HashMap<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(getIntent().getIntExtra("six", 0)));
        HttpClient.getInstance().post2("https://api.example/chatserver//api/user/login", params, new StringCallback() {
            @Override
            public void onError(String e) {
                Log.d("exception", e);
                showToast("请连接网络！");
            }

            @Override
            public void onSuccess(String res) {
                // Failure covers a null answer, a non-JSON answer and any code other than 0.
                if (res == null || !JsonUtils.isJson(res) || JSON.parseObject(res).getIntValue("code") != 0) {
                    showToast("注册失败");
                    return;
                }
                ZimUserBean userBean = JSON.parseObject(JSON.parseObject(res).getString("data"), ZimUserBean.class);
                // The id in text form, such as "1024", is used both as the pref value and as the
                // request parameter below.
                String userId = userBean.getUserid() + "";
                SharedPrefsUtil.putString(getApplicationContext(), "userid", userId);
                SharedPrefsUtil.putString(getApplicationContext(), "usercreatetime", userBean.getCreateTime() + "");
                SharedPrefsUtil.putString(getApplicationContext(), "photoUrl", userBean.getPhoto());
                // The typed name is stored locally right away, because the server only learns it
                // through the name update sent afterwards.
                SharedPrefsUtil.putString(getApplicationContext(), "userName", name);
                // For example, "33岁" is saved as "33".
                SharedPrefsUtil.putString(getApplicationContext(), "age", selectedAge.replace("岁", ""));
                SharedPrefsUtil.putInt(getApplicationContext(), "coin", userBean.getCoin());
                SharedPrefsUtil.putInt(getApplicationContext(), "vip", userBean.getVip());
                // Home's registration notice (sendRegistrationNotice) reads both
                SharedPrefsUtil.putInt(getApplicationContext(), "postSystemNum", 1);
                SharedPrefsUtil.putString(getApplicationContext(), "RegistTime", ChatUtils.getTodayDate());
                // The upload starts before the name update and does not hold it back.
                if (avatarUri != null) {
                    uploadAvatar(userId);
                }
                // Home opens on either outcome of the name update, so a failed rename still
                // completes registration.
                HashMap<String, String> nameParams = new HashMap<>();
                nameParams.put("userid", userId);
                nameParams.put("name", name);
                HttpClient.getInstance().post2("https://api.example/chatserver//api/user/name/update", nameParams, new StringCallback() {
                    @Override
                    public void onError(String e) {
                        Log.d("exception", e);
                        goHome();
                    }

                    @Override
                    public void onSuccess(String result) {
                        goHome();
                    }
                });
            }
        });
    }

    /** Uploads the chosen avatar and makes it the account's photo. */
    private void uploadAvatar(String userId) {
        byte[] bytes;
        // try-with-resources closes the picked file's stream. A read error abandons the upload
        // with only a log line.
        try (InputStream in = getContentResolver().openInputStream(avatarUri)) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            Log.d("exception", e.toString());
            return;
        }
        // Sends a single multipart field named file, always with the filename avatar.jpg.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "avatar.jpg", RequestBody.create(MediaType.parse("image/*"), bytes))
                .build();
        Request request = new Request.Builder()
                .url("https://api.example/chatserver//api/image/upload")
                .post(requestBody)
                .build();
        // The call runs asynchronously, and its callback only writes prefs and starts another
        // request.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("exception", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // The uploaded image's address is read from the top-level url field. A non-JSON
                // answer or an empty url ends the upload here without a log.
                String url = JsonUtils.isJson(result) ? JSON.parseObject(result).getString("url") : null;
                if (!TextUtils.isEmpty(url)) {
                    // The photoUrl pref switches to the uploaded address at once; the server's
                    // answer to the photo update is ignored.
                    SharedPrefsUtil.putString(getApplicationContext(), "photoUrl", url);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userid", userId);
                    params.put("photo", url);
                    HttpClient.getInstance().post2("https://api.example/chatserver//api/user/photo/update", params, new StringCallback() {
                        @Override
                        public void onError(String e) {
                            Log.d("exception", e);
                        }

                        @Override
                        public void onSuccess(String res) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Wrapped in runOnUiThread because HTTP callbacks call it. finish keeps back on Home from
     * returning to registration.
     */
    private void goHome() {
        runOnUiThread(() -> {
            startActivity(new Intent(this, ZimHomeActivity_yueduiwangluo.class));
            finish();
        });
    }

    /**
     * Toasts on the UI thread, so the callbacks of register can call it from any thread.
     */
    private void showToast(String text) {
        runOnUiThread(() -> Toast.makeText(ZimBoyRegisterActivity_yueduiwangluo.this, text, Toast.LENGTH_SHORT).show());
    }

    /** Shows the chosen avatar round in photo, through RoundedPhotoTarget. */
    static class RegisterAvatarLoader {
        /**
         * Supplies Glide's context and the photo view that receives the image.
         */
        final ZimBoyRegisterActivity_yueduiwangluo activity;

        RegisterAvatarLoader(ZimBoyRegisterActivity_yueduiwangluo activity) {
            this.activity = activity;
        }

        void load(Uri uri) {
            // Decodes the picked image as a center-cropped bitmap and hands it to
            // RoundedPhotoTarget along with this loader and the photo view.
            Glide.with(activity).load(uri).asBitmap().centerCrop().into(new RoundedPhotoTarget(this, activity.photo));
        }
    }
}
