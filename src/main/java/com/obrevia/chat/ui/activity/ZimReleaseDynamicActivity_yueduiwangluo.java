/*
 * Screen for writing and publishing a text post with up to four photos and an optional topic.
 * onCreate binds the views, sets up the photo grid and the horizontal topic list, builds the
 * photo-source dialog and fetches topics from the server. Photos from the album picker or the
 * camera go into photoPaths and are uploaded at once. The upload reply fills photoUrl, which
 * publishing checks before it sends. Publishing posts the text, plus photoUrl when there is one.
 * On a success reply it opens the post list and closes this screen, first saving the local photo
 * paths when the toggle reads "是".
 */
package com.obrevia.chat.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caimuhao.rxpicker.RxPicker;
import com.caimuhao.rxpicker.bean.ImageItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.adapter.ZimGlideImageLoader;
import com.obrevia.chat.ui.adapter.ZimReleaseDynamicTopAdapter;
import com.obrevia.chat.ui.adapter.ZimShowImgAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.chat.PhotoPickDialog;
import com.obrevia.chat.ui.entity.ZimTopicEntity;
import com.obrevia.chat.config.FileUtils;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.lzy.imagepicker.OooO0OO_2;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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

public class ZimReleaseDynamicActivity_yueduiwangluo extends AppCompatActivity {
    @BindView(R.id.ivAddImg)
    ImageView ivAddImg;
    @BindView(R.id.showImgRecycler)
    RecyclerView showImgRecycler;
    @BindView(R.id.ibBtnOn)
    ImageView ibBtnOn;
    @BindView(R.id.tvYes)
    TextView tvYes;
    @BindView(R.id.edtTextInfo)
    EditText edtTextInfo;
    @BindView(R.id.topic_rv)
    RecyclerView mTopRecyclerView;
    /**
     * Adapter for the photo grid. It is built over photoPaths itself, so any change to that list
     * shows after notifyDataSetChanged.
     */
    private ZimShowImgAdapter showImgAdapter;
    /**
     * Local file paths of the chosen photos, shared by reference with showImgAdapter. The
     * add-button check and the album callback keep it at four entries or fewer.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Starts true and is flipped with tvYes's text by the ibBtnOn click. publishDynamic reads
     * tvYes's label, not this flag.
     */
    private boolean isYesChecked = true;
    private String userId;
    /**
     * Read once from preferences at setup (default false). When false, publishing calls
     * releaseDynamic and stores true. This field itself is not updated afterwards.
     */
    private boolean isFirstRelease;
    private PhotoPickDialog.Builder photoDialog;
    private String imagePath;
    /**
     * URL from the most recent upload reply. Each upload resets it to null, so it stays empty
     * while an upload is pending, and publishing with photos is refused until it is set.
     */
    private String photoUrl;
    /**
     * Reset on every publish tap and set true only on the first-release path. It is passed to the
     * list screen as "isFirst".
     */
    private boolean isFirst;
    /*topic top recycler view*/
    private ZimReleaseDynamicTopAdapter topicAdapter;
    /**
     * Shared with topicAdapter by reference. loadTopics appends to it and the click handler
     * toggles each item's click state.
     */
    private List<ZimTopicEntity.DataBean> topicList = new ArrayList<>();
    /**
     * Name of the last tapped topic. The same name is also written into the text field.
     */
    private String topicName;

    /**
     * 通过相机拍照获取的照片
     */
    private void openCamera() {
        OooO0OO_2 imagePicker = OooO0OO_2.OooOO0o();
        imagePicker.Oooo0o(1);
        // Request code 100 sends the camera result to the first branch of onActivityResult.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 100);
    }

    private void initImagePicker() {
        // Configures the shared picker instance used by openCamera. onCreate runs this once, and
        // the camera can only be opened later from the dialog.
        OooO0OO_2 imagePicker = OooO0OO_2.OooOO0o();
        imagePicker.Oooo00o(new ZimGlideImageLoader());   //设置图片加载器
        imagePicker.Oooo0oo(true);
        imagePicker.OooOoo(false);
        imagePicker.Oooo0o(1);
        imagePicker.Oooo0(false);
    }

    /*request topic data*/
    private void loadTopics() {
        // Fixed channel parameter for the topic request. Results are appended to topicList, not
        // merged.
        HashMap<String, String> topic = new HashMap<>();
        topic.put("channelName", "vivo_tai");
        HttpClient.getInstance().post2("https://server.example/chatserver//api/topic/getListByChannelClient", topic, new StringCallback() {
            @Override
            public void onError(String errorInfo) {
                Log.d("exception", errorInfo);
            }

            @Override
            public void onSuccess(String message) {
                // The body is used only when it is non-empty, is valid JSON and has a non-null
                // "data" field, which is parsed as an array of topic beans. Any other reply leaves
                // the list unchanged and silent.
                if (message != null && message.length() > 0) {
                    boolean json = JsonUtils.isJson(message);
                    if (json) {
                        JSONObject jsonObject = JSON.parseObject(message);
                        String data = jsonObject.getString("data");
                        if (data != null) {
                            List<ZimTopicEntity.DataBean> dataBeans = JSON.parseArray(data, ZimTopicEntity.DataBean.class);
                            topicList.addAll(dataBeans);
                            // The adapter refresh is posted to the UI thread, whichever thread the
                            // callback arrives on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    topicAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                    }
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerViews() {
        // Four-column vertical grid for the selected photos.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        showImgRecycler.setLayoutManager(manager);
        showImgAdapter = new ZimShowImgAdapter(photoPaths);
        showImgRecycler.setAdapter(showImgAdapter);
        // Cached for releaseDynamic. publishDynamic fetches the id again itself.
        userId = ChatUtils.getUserId(this);//设置用户Id
        isFirstRelease = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isFirstReleaseDynamic", false);

        /*topic item */
        topicAdapter = new ZimReleaseDynamicTopAdapter(topicList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTopRecyclerView.setLayoutManager(linearLayoutManager);
        mTopRecyclerView.setAdapter(topicAdapter);

        // Tapping a photo child view opens the preview with the first stored path and the tapped
        // position. onActivityResult has no branch for request code 320, so that result is not
        // acted on.
        showImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ZimReleaseDynamicActivity_yueduiwangluo.this, ZimImagePreviewActivity_yueduiwangluo.class);
                intent.putExtra("imgUrls", photoPaths.get(0));
                intent.putExtra("position", position);
                intent.putExtra("isHomeClick", false);
                startActivityForResult(intent, 320);
            }
        });

        /*items click*/
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: only the tapped topic is marked clicked and every other one is
                // cleared. Its name then replaces whatever is in the text field.
                for (int i = 0; i < topicList.size(); i++) {
                    if (i == position) {
                        topicList.get(position).setClick(true);
                    } else {
                        topicList.get(i).setClick(false);
                    }
                }
                edtTextInfo.setText(topicList.get(position).getName());
                topicName = topicList.get(position).getName();
                topicAdapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick({R.id.back, R.id.ibBtnOn, R.id.ivAddImg, R.id.tvPublishDynamic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Flips the label between "是" and "否" and swaps the icon. The label later decides
            // whether photo paths are saved locally.
            case R.id.ibBtnOn:
                if (isYesChecked) {
                    tvYes.setText("否");
                    ibBtnOn.setImageResource(R.mipmap.btn_photo_gray);
                    isYesChecked = false;
                } else {
                    tvYes.setText("是");
                    ibBtnOn.setImageResource(R.mipmap.btn_photo_pink);
                    isYesChecked = true;
                }
                break;
            case R.id.ivAddImg:
                // If either storage permission is missing, both are requested with code 1000,
                // possibly twice. isPermissin then stops the dialog here, and
                // onRequestPermissionsResult shows it once all are granted.
                boolean isPermissin = false;
                String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    isPermissin = true;
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1000);
                }

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    isPermissin = true;
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1000);
                }

                // With four photos already chosen, a toast is shown and the dialog never opens.
                if (photoPaths.size() >= 4) {
                    ChatUtils.showToast(ZimReleaseDynamicActivity_yueduiwangluo.this, getString(R.string.add_photo_four));
                    return;
                } else {
                    // Both branches make the dialog non-cancelable, whether or not photos exist.
                    if (photoPaths.size() > 0) {
                        photoDialog.setCancelable(false);
                    } else {
                        photoDialog.setCancelable(false);
                    }
                }
                if (!isPermissin) {
                    photoDialog.build().show();
                }

                break;
            case R.id.tvPublishDynamic:
                // Check order: empty text gives one toast. Photos chosen but no photoUrl yet
                // (upload pending or reply lacked "url") gives the "uploading" toast. Only after
                // both pass does anything get sent.
                isFirst = false;
                if (TextUtils.isEmpty(edtTextInfo.getText().toString())) {
                    ChatUtils.showToast(ZimReleaseDynamicActivity_yueduiwangluo.this, getString(R.string.say_random));
                    return;
                }
                if (photoPaths.size() > 0 && TextUtils.isEmpty(photoUrl)) {
                    ChatUtils.showToast(ZimReleaseDynamicActivity_yueduiwangluo.this, "图片上传中，请稍候");
                    return;
                }
                // First-release path: both preference flags are stored and releaseDynamic is
                // called. Control then falls through to publishDynamic, so both requests go out.
                if (!isFirstRelease) {
                    isFirst = true;
                    SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isFirstReleaseDynamic", true);
                    SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(), "isFirstReleaseDialog", true);
                    releaseDynamic();
                }
                publishDynamic(edtTextInfo.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. ButterKnife.bind must run before initRecyclerViews, which uses the bound
        // views. loadTopics runs after topicAdapter exists, because its callback notifies it.
        // photoDialog is built before any click can reach it.
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_release_dynamic_yueduiwangluo);
        // FLAG_SECURE marks the window content as secure, which blocks screenshots and display on
        // non-secure screens.
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        ButterKnife.bind(this);
        initRecyclerViews();
        initPhotoDialog();
        loadTopics();
        initImagePicker();
    }

    /*post_request_net*/
    private void releaseDynamic() {
        // Posts only the cached user id. The success reply is ignored and errors are only logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        HttpClient.getInstance().post2("https://server.example/chatserver//api/user/dynamic/release", params, new StringCallback() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onError(String errorInfo) {
                Log.d("exception", errorInfo);
            }
        });
    }

    private void uploadImage(final String imgPath) {
        // Clearing photoUrl first is what makes publish wait for this upload to answer.
        photoUrl = null;
        OkHttpClient okHttpClient = new OkHttpClient();
        File objectFile = new File(imgPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), objectFile);
        String fileName = objectFile.getName();
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, requestBody)
                .build();
        // The stored login token goes in the UTOKEN header. An empty string is used if none is
        // stored.
        String loginToken = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", "");
        Request uploadHeadRequest = new Request.Builder()
                .header("UTOKEN", loginToken)
                .url("https://server.example/chatserver//api/image/upload")
                .post(multipartBody)
                .build();
        Call call = okHttpClient.newBuilder().build().newCall(uploadHeadRequest);
        // enqueue runs the request asynchronously, so the callbacks arrive off the calling thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure, the path is removed from the grid on the UI thread. The add button
                // reappears only when no photos remain.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoPaths.remove(imgPath);
                        if (photoPaths.isEmpty()) {
                            ivAddImg.setVisibility(View.VISIBLE);
                        }
                        showImgAdapter.notifyDataSetChanged();
                        ChatUtils.showToast(ZimReleaseDynamicActivity_yueduiwangluo.this, "图片上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A JSON reply sets photoUrl from its "url" field. A non-JSON or empty reply
                // leaves it null, so publishing stays blocked. With several uploads, the last
                // reply to arrive sets the value.
                String message = response.body().string();
                if (message != null && message.length() > 0) {
                    boolean json = JsonUtils.isJson(message);
                    if (json) {
                        JSONObject jsonObject = JSON.parseObject(message);
                        photoUrl = jsonObject.getString("url");
                    }
                }

            }
        });
    }


    /**
     * Appends the given paths to a comma-joined string in preferences. Example: stored
     * "a.jpg,b.jpg" plus ["c.jpg"] is saved as "a.jpg,b.jpg,c.jpg". An empty stored value saves
     * just the new list.
     */
    public void saveDynamicPhotoList(List<String> photoUrlList) {
        // 从 SharedPreferences 中获取已有的动态照片列表
        String existingPhotoListStr = SharedPrefsUtil.getString2(this, "dynamicPhotoList", "");

        // 如果已有的照片列表不为空，则在其后追加新的照片
        List<String> dynamicPhotoList;
        if (!TextUtils.isEmpty(existingPhotoListStr)) {
            // Splitting on commas means a path that contains a comma comes back as two entries.
            dynamicPhotoList = new ArrayList<>(Arrays.asList(existingPhotoListStr.split(",")));
            dynamicPhotoList.addAll(photoUrlList);
        } else {
            dynamicPhotoList = new ArrayList<>();
            dynamicPhotoList.addAll(photoUrlList);
        }

        // 将列表中的照片重新保存到 SharedPreferences 中
        SharedPrefsUtil.putString(this, "dynamicPhotoList", TextUtils.join(",", dynamicPhotoList));
    }
    public void publishDynamic(String content) {
        // 创建请求参数Map
        HashMap<String, String> params = new HashMap<>();
        // The user id is read fresh here rather than from the cached userId field.
        params.put("userid", ChatUtils.getUserId(this));
        params.put("content", content);
        // 添加图片链接到请求参数Map
        if (photoPaths.size() > 0 && !TextUtils.isEmpty(photoUrl)) {
            params.put("photoUrl", photoUrl);
        }
        // 发送请求到服务器
        HttpClient.getInstance().post2("https://server.example/chatserver//api/user/dynamic/info/insert", params, new StringCallback() {
            @Override
            public void onSuccess(String message) {
                // Success is detected by this substring in the reply. Any other reply leaves the
                // screen open with no message.
                if (message.contains("插入数据成功")) {
                    Intent intent = new Intent(ZimReleaseDynamicActivity_yueduiwangluo.this, ZimDynamicListActivity_yueduiwangluo.class);
                    String isYesStr = tvYes.getText().toString();
                    // The toggle's label decides this. It saves the local paths, not the uploaded
                    // URL.
                    if (TextUtils.equals(isYesStr, "是")) {
                        // 将图片路径保存到本地
                        saveDynamicPhotoList(photoPaths);
                    }
                    intent.putExtra("isFirst", isFirst);
                    intent.putExtra("isme", true);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String errorInfo) {
                Log.d("exception", errorInfo);
            }
        });
    }
    public void pickPhotosWithRxPicker() {
        // The picker only runs on API 24 and above. Below that, the album choice does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Multi-select mode with the camera option, limited to exactly one selection.
            RxPicker.of()
                    .single(false)
                    .camera(true)
                    .limit(1, 1)
                    .start(this)
                    .subscribe(new io.reactivex.functions.Consumer<List<ImageItem>>() {
                        @Override
                        public void accept(List<ImageItem> imageItems) {
                            // The limit counts the existing photos plus the picked ones. Example:
                            // 2 existing plus 1 picked is 3, which passes. The list is then
                            // cleared, so it ends up holding only the 1 new photo.
                            if ((photoPaths.size() + imageItems.size()) > 4) {
                                ChatUtils.showToast(ZimReleaseDynamicActivity_yueduiwangluo.this, getString(R.string.add_photo_four));
                                return;
                            }
                            // 清空已有图片列表
                            photoPaths.clear();
                            // 将选中的图片添加到列表中
                            if (imageItems != null) {
                                for (int i = 0; i < imageItems.size(); i++) {
                                    photoPaths.add(imageItems.get(i).getPath());
                                }
                                // 上传图片到服务器
                                for (int i = 0; i < photoPaths.size(); ++i) {
                                    uploadImage(photoPaths.get(i));
                                }
                                // 更新UI
                                ivAddImg.setVisibility(View.GONE);
                                showImgAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }

    }


    public void initPhotoDialog() {
        photoDialog = new PhotoPickDialog.Builder(this);
        photoDialog.setCameraListener(new PhotoPickDialog.Builder.CameraListener() {
            @Override
            public void onCameraClick() {
                // Without camera permission, it is requested with code 5 (API 23 and above) and
                // the tap ends. No handler reacts to code 5, so the user must tap the camera
                // option again.
                if (ContextCompat.checkSelfPermission(ZimReleaseDynamicActivity_yueduiwangluo.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
                    }
                    return;
                }

                openCamera();
            }
        });
        // Dismissal needs no action, so the listener is empty.
        photoDialog.setDismissListener(new PhotoPickDialog.Builder.DismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        photoDialog.setAlbumListener(new PhotoPickDialog.Builder.AlbumListener() {
            @Override
            public void onAlbumClick() {
                pickPhotosWithRxPicker();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the selected items arrive under "extra_result_items". Each path is
        // uploaded, appended to the grid, and hides the add button.
        if (requestCode == 100) {
            if (data != null) {
                ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    for (com.lzy.imagepicker.bean.ImageItem image : images) {
                        Log.d("2021年7月1日", "images path : " + image.path);
                        uploadImage(image.path);
                        photoPaths.add(image.path);
                        ivAddImg.setVisibility(View.GONE);
                        showImgAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == 101) {
            // Content Uri result: it is resolved to a file path through FileUtils, then added to
            // the grid and uploaded.
            Uri uri = data.getData();
            imagePath = FileUtils.getPath(getApplicationContext(), uri);
            photoPaths.add(imagePath);
            showImgAdapter.notifyDataSetChanged();
            ivAddImg.setVisibility(View.GONE);
            uploadImage(imagePath);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request is handled. Any denied permission ends silently. If every
        // permission is granted and fewer than four photos are chosen, the dialog opens. An empty
        // result, as on cancel, does nothing.
        if (requestCode == 1000) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        return;
                    }
                }
                if (photoPaths.size() < 4) {
                    photoDialog.build().show();
                }
            }
        }
    }
}
