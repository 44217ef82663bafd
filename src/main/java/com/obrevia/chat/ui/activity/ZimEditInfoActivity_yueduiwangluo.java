/*
 * Activity that shows the logged-in user's profile and lets each row be edited through a dialog.
 * initData fills the views from intent extras and SharedPreferences. Each onClick case opens a
 * dialog whose callback updates the view, then either posts the field to the server through
 * updateUserField or stores it on the device through saveLocalField. The avatar flow goes from
 * showPhotoChooser to the system picker (request code 169), then onActivityResult, then
 * uploadAvatar, which reloads the image and posts the returned URL. onCreate must bind views with
 * ButterKnife before initData, because initData writes into the bound views.
 */
package com.obrevia.chat.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.obrevia.chat.R;
import com.obrevia.chat.config.FileUtils;
import com.obrevia.chat.model.entity.ZimLabelBean;
import com.obrevia.chat.ui.adapter.ZimGlideImageLoader;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.AddressDialog;
import com.obrevia.chat.ui.dialog.CareerDialog;
import com.obrevia.chat.ui.dialog.ChooseDialog;
import com.obrevia.chat.ui.dialog.EmotionDialog;
import com.obrevia.chat.ui.dialog.HobbyDialog;
import com.obrevia.chat.ui.dialog.LabelDialog;
import com.obrevia.chat.ui.dialog.NameDialog;
import com.obrevia.chat.ui.dialog.HeightDialog;
import com.obrevia.chat.ui.dialog.chat.WeightDialog;
import com.obrevia.chat.ui.service.MessageSocketListener;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.PermissionUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.StringCallback;
import com.donkingliang.labels.LabelsView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ZimEditInfoActivity_yueduiwangluo extends AppCompatActivity {
    private static final String TAG = ZimEditInfoActivity_yueduiwangluo.class.getName();
    @BindView(R.id.userid)
    TextView mUserId;
    @BindView(R.id.photo)
    ImageView mPhoto;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.tall)
    TextView mTall;
    @BindView(R.id.weight)
    TextView mWeight;
    @BindView(R.id.career)
    TextView mCareer;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.hobby)
    TextView mHobby;
    @BindView(R.id.emotion)
    TextView mEmotion;
    @BindView(R.id.labels)
    LabelsView labelsView;

    /**
     * Logged-in id read from preferences in initData; it is the "userid" sent with every
     * updateUserField request.
     */
    private String userId;
    private String name;
    /**
     * Parsed from the "height" extra, kept in step with mTall, and passed to HeightDialog as the
     * starting value.
     */
    private int height;
    /**
     * Re-read from mWeight's text each time the weight row is tapped, so it always starts from
     * what is on screen.
     */
    private int weight;

    /**
     * initData overwrites this default with the "emotionState" extra, which is null if the extra
     * is absent; that value is also what EmotionDialog receives.
     */
    private String emotionState = "单身";
    private int selectLimit = 8;

    /**
     * Configures the shared ImagePicker singleton: a Glide-backed loader, a rectangular crop
     * frame, selectLimit passed to Oooo0o, and 1000 passed to four setters. The settings stay on
     * the instance for later users.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ZimGlideImageLoader());   //设置图片加载器
        imagePicker.Oooo0oo(true);
        imagePicker.OooOoo(false);
        imagePicker.Oooo0o0(true);
        imagePicker.Oooo0o(selectLimit);
        imagePicker.Oooo0(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);        //裁剪框的形状
        imagePicker.Oooo000(1000);
        imagePicker.OooOooo(1000);
        imagePicker.Oooo0O0(1000);
        imagePicker.Oooo0OO(1000);
    }

    private void initData() {
        // Empty string when no id has been stored, in which case server updates are sent with an
        // empty userid.
        userId = SharedPrefsUtil.getString(getApplicationContext(), "userid", "");

        Intent intent = getIntent();

        // This local only feeds the displayed id; the field read above is what server updates
        // send.
        String userId = intent.getStringExtra("userid");
        String photo = intent.getStringExtra("photo");
        name = intent.getStringExtra("name");
        String height = intent.getStringExtra("height");
        String address = intent.getStringExtra("address");
        String labelStr = intent.getStringExtra("label");
        emotionState = intent.getStringExtra("emotionState");
        // Precondition: the "height" extra must be a decimal integer string. For example, "172"
        // becomes 172 and is shown as "172cm". A null or non-numeric extra makes parseInt throw
        // NumberFormatException, which aborts onCreate.
        this.height = Integer.parseInt(height);

        mUserId.setText(userId);
        mName.setText(name);
        mTall.setText(this.height + "cm");
        // The address row shows the static MessageSocketListener.poiStripText, and the + "" makes
        // a null value display as the text "null".
        mAddress.setText(MessageSocketListener.poiStripText + "");
        mEmotion.setText(emotionState);
        // Glide decodes the photo URL to a centre-cropped bitmap, and the overridden setResource
        // wraps it in a circular RoundedBitmapDrawable so the avatar is drawn round; uploadAvatar
        // repeats this for a new URL.
        Glide.with(getApplicationContext()).load(photo).asBitmap().centerCrop().into(new BitmapImageViewTarget(mPhoto) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                mPhoto.setImageDrawable(circularBitmapDrawable);
            }
        });


        // Labels are only rebuilt when the extra is non-empty. Each comma-separated name gets its
        // index, so "a,b," becomes ("a",0),("b",1), because String.split drops trailing empty
        // strings.
        if (labelStr != null && labelStr.length() > 0) {
            List<ZimLabelBean> selectList = new ArrayList<>();
            String[] labels = labelStr.split(",");
            for (int i = 0; i < labels.length; i++) {
                selectList.add(new ZimLabelBean(labels[i], i));
            }

            labelsView.setLabels(selectList, new LabelsView.LabelTextProvider<ZimLabelBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, ZimLabelBean data) {
                    return data.getName();
                }
            });

            labelsView.setSelectType(LabelsView.SelectType.MULTI);
            labelsView.setMaxSelect(0);
            labelsView.setMinSelect(0);
            labelsView.OooO0O0();
        }

        // Weight, career and hobby come only from local preferences, using the keys saveLocalField
        // writes, with these defaults until the user picks something.
        mWeight.setText(SharedPrefsUtil.getString(ZimChatApplication.getInstance(), "mWeight", "59kg"));
        mCareer.setText(SharedPrefsUtil.getString(ZimChatApplication.getInstance(), "mCareer", "大唐经理"));
        mHobby.setText(SharedPrefsUtil.getString(ZimChatApplication.getInstance(), "mHobby", "健身"));

    }

    /**
     * Only one option is offered, so position 0 is the only case handled.
     */
    private void showPhotoChooser() {
        List<String> strings = new ArrayList<>();
        strings.add("相册");

        // 弹窗选择图片
        showPhotoDialog((options, view1, position, fId) -> {
            switch (position) {
                case 0:
                    //判断权限
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        int currentApiVersion = Build.VERSION.SDK_INT;

                        // Below KitKat ACTION_GET_CONTENT is used; otherwise ACTION_OPEN_DOCUMENT
                        // restricted to openable images. Both use request code 169, which
                        // onActivityResult matches.
                        if (currentApiVersion < Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, 169);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            startActivityForResult(intent, 169);
                        }
                    } else {
                        Toast.makeText(this, "请打开媒体权限", Toast.LENGTH_SHORT).show();

                        new PermissionUtils.PermissionRequest().request(this);
                    }
                    break;
            }
        }, strings);
    }

    /**
     * Sends the image as a multipart form part named "file", with the stored login token in the
     * UTOKEN header. The call is enqueued, so both callbacks run on an OkHttp background thread.
     * The catch only covers building and enqueuing the request; for example, a null path makes new
     * File throw, which ends in this toast.
     */
    private void uploadAvatar(String imagePath) {
        try {

                OkHttpClient client = new OkHttpClient();


                    File file = new File(imagePath);

                    MediaType mediaType = MediaType.parse("image/*");
                    RequestBody fileBody = RequestBody.create(mediaType, file);
                    String filename = file.getName();

                    RequestBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", filename, fileBody)
                            .build();

                    Request addUserInfo = new Request.Builder()
                            .header("UTOKEN", SharedPrefsUtil.getString(ZimChatApplication.getInstance(), "loginToken", ""))
                            .url("https://api.example/chatserver//api/image/upload")
                            .post(requestBody)
                            .build();

                    client
                            .newBuilder()
                            .build()
                            .newCall(addUserInfo)
                            .enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.d(TAG, "获取用户信息失败");
                                    // onFailure runs off the main thread, so the toast is posted
                                    // through runOnUiThread.
                                    runOnUiThread(() -> Toast.makeText(ZimEditInfoActivity_yueduiwangluo.this, "头像上传失败", Toast.LENGTH_SHORT).show());
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // string() reads the whole body and closes it, so the body can
                                    // be read only once here.
                                    String result = response.body().string();
                                    Log.d(TAG, "result : " + result);

                                    // The code continues only for a non-empty JSON body with a
                                    // non-empty "url" member, such as {"url":"..."}. Any other
                                    // response is dropped without a message.
                                    if (result != null && result.length() > 0) {
                                        if(JsonUtils.isJson(result)) {
                                            JSONObject jo = JSON.parseObject(result);
                                            String url = jo.getString("url");

                                            if (url != null && url.length() > 0) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Glide.with(getApplicationContext()).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(mPhoto) {
                                                            @Override
                                                            protected void setResource(Bitmap resource) {
                                                                RoundedBitmapDrawable circularBitmapDrawable =
                                                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                                                circularBitmapDrawable.setCircular(true);
                                                                mPhoto.setImageDrawable(circularBitmapDrawable);
                                                            }
                                                        });
                                                    }
                                                });
                                                // These run on the callback thread right after the
                                                // image load is posted, without waiting for it. The
                                                // server receives the new "photo" value and the URL
                                                // is cached under "photoUrl".
                                                updateUserField("photo", url, "/api/user/photo/update");
                                                SharedPrefsUtil.putString(getApplicationContext(), "photoUrl", url);
                                            }
                                        }
                                    }
                                }
                            });
        }catch (Exception e){
            Toast.makeText(this, "该图片暂不支持", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is shown only while the activity is not finishing, because showing a window for a
     * finishing activity can fail. It is returned either way.
     */
    private ChooseDialog showPhotoDialog(ChooseDialog.ItemClickListener itemClickListener, List<String> options) {
        ChooseDialog dialog = new ChooseDialog(this, R.style.transparentFrameWindowStyle, itemClickListener, options);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Maps a field name to the preference key initData reads; any other name is ignored. These
     * three fields are stored only on the device and are never posted.
     */
    private void saveLocalField(String field, String value) {
        switch (field) {
            case "weight":
                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "mWeight", value);
                break;
            case "career":
                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "mCareer", value);
                break;
            case "hobby":
                SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "mHobby", value);
                break;
        }
    }

    /**
     * Posts a form holding userid and one field to the base URL plus interfacePath. Success is
     * ignored and errors are only logged; callers update the view before calling and do not revert
     * it on error.
     */
    private void updateUserField(String field, String value, String interfacePath) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put(field, value);

        HttpClient.getInstance().post2("https://api.example/chatserver/" + interfacePath, params, new StringCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String msg) {
                Log.d("exception", msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 169 is handled; a cancelled pick is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 169) {
            if (data != null) {
                // The path FileUtils.getPath returns for the picked URI goes straight to
                // uploadAvatar.
                String filePath = FileUtils.getPath(this, data.getData());
                uploadAvatar(filePath);
            } else {
                Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The annotation lists numeric ids while the switch compares R.id constants, so a row responds
     * only when its id appears in both.
     */
    @OnClick({2131230840, 2131231398, 2131231406, 2131231386, 2131231393, 2131231548, 2131231415, 2131231381,
            2131231389})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_address:
                new AddressDialog(this, new AddressDialog.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String address) {
                        mAddress.setText(address);
                        updateUserField("address", address, "/api/user/address/update");
                    }
                }).show();
                break;
            case R.id.ll_career:
                new CareerDialog(this, new CareerDialog.OnCareerSelectedListener() {
                    @Override
                    public void onCareerSelected(List<ZimLabelBean> selectedLabels) {
                        // Only the first selection is used, so the dialog must return at least one
                        // label; an empty list throws IndexOutOfBoundsException.
                        mCareer.setText(selectedLabels.get(0).getName());
                        saveLocalField("career", selectedLabels.get(0).getName());
                    }
                }).show();
                break;
            case R.id.ll_emotion:
                new EmotionDialog(this, new EmotionDialog.OnEmotionSelectedListener() {
                    @Override
                    public void onEmotionSelected(String emotion) {
                        mEmotion.setText(emotion);
                        emotionState = emotion;
                        updateUserField("emotionState", emotion, "/api/user/emotion/state/update");
                    }
                }, emotionState).show();
                break;
            case R.id.ll_hobby:
                new HobbyDialog(this, new HobbyDialog.OnHobbySelectedListener() {
                    @Override
                    public void onHobbySelected(List<ZimLabelBean> selectedLabels) {
                        mHobby.setText(selectedLabels.get(0).getName());
                        saveLocalField("hobby", selectedLabels.get(0).getName());
                    }
                }).show();
                break;
            case R.id.ll_label:
                new LabelDialog(this, new LabelDialog.OnLabelsSelectedListener() {
                    @Override
                    public void onLabelsSelected(List<ZimLabelBean> selectedLabels) {
                        // Each name is followed by a comma, so ["a","b"] is sent as "a,b,".
                        // initData's split reads that back as two labels.
                        String labelStr = "";
                        for (ZimLabelBean label : selectedLabels) {
                            labelStr += label.getName() + ",";
                        }

                        labelsView.setLabels(selectedLabels, new LabelsView.LabelTextProvider<ZimLabelBean>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, ZimLabelBean data) {
                                return data.getName();
                            }
                        });
                        updateUserField("label", labelStr, "/api/user/label/update");
                    }
                }).show();
                break;
            case R.id.ll_name:
                new NameDialog(this, new NameDialog.OnNameSelectedListener() {
                    @Override
                    public void onNameSelected(String selectedName) {
                        mName.setText(selectedName);
                        // Keeping the field current means the next NameDialog opens with the new
                        // name; it is also cached under "userName".
                        name = selectedName;
                        updateUserField("name", selectedName, "/api/user/name/update");
                        SharedPrefsUtil.putString(getApplicationContext(), "userName", selectedName);
                    }
                }, name).show();
                break;
            case R.id.ll_tall:
                new HeightDialog(this, new HeightDialog.OnHeightSelectedListener() {
                    @Override
                    public void onHeightSelected(int selectedHeight) {
                        height = selectedHeight;
                        mTall.setText(height + "cm");
                        updateUserField("height", height + "", "/api/user/height/update");
                    }
                }, height).show();
                break;
            case R.id.ll_weight:
                // Parses the displayed text after stripping "kg", so "59kg" gives 59. This relies
                // on the text always being an integer plus "kg", as both the default and the line
                // that sets it after selection write it.
                weight = Integer.parseInt(mWeight.getText().toString().replace("kg", ""));
                new WeightDialog(this, new WeightDialog.OnWeightSelectedListener() {
                    @Override
                    public void onWeightSelected(int selectedWeight) {
                        weight = selectedWeight;
                        mWeight.setText(weight + "kg");
                        // Saved with the "kg" suffix so the value read back in initData and parsed
                        // here round-trips.
                        saveLocalField("weight", weight + "kg");
                    }
                }, weight).show();
                break;
            case R.id.photo:
                showPhotoChooser();
                break;
        }
    }

    /**
     * Order matters: the status bar and the optional FLAG_SECURE (which blocks screenshots) are
     * set up first, then setContentView, then ButterKnife.bind, which must come before initData
     * writes to the views. setStatusBarColor exists only from Lollipop onward.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_edit_info_yueduiwangluo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        ButterKnife.bind(this);

        initData();
        initImagePicker();
    }
}
