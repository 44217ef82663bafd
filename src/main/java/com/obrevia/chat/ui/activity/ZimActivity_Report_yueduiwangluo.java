/*
 * Lets the user report another user, whose ID comes from the "anchorId" extra, with a text reason
 * and up to four evidence images. Photos come from the camera through ImagePicker and
 * onActivityResult, or from the album through RxPicker. Each chosen path is added to imagePaths
 * and uploaded at once, and the URL the server returns is kept in uploadedUrls and uploadedUrlMap.
 * uploadIdle and uploadedCount track those uploads: the first turns false when an upload starts
 * and true again when the count reaches the number of paths, and most click handlers do nothing
 * while it is false. On commit the text is checked, and submitReport sends the reason and the
 * comma-joined URLs, then shows a result dialog.
 */
package com.obrevia.chat.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caimuhao.rxpicker.RxPicker;
import com.caimuhao.rxpicker.bean.ImageItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.adapter.ZimShowImgAdapter4;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.chat.PhotoPickDialog;
import com.obrevia.chat.ui.dialog.ReportResultDialog;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.functions.Consumer;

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

public class ZimActivity_Report_yueduiwangluo extends AppCompatActivity {

    /**
     * Local paths of the chosen images in display order. The adapter is built on this same list,
     * so any change here needs notifyDataSetChanged to show.
     */
    private List<String> imagePaths = new ArrayList<>();
    private ZimShowImgAdapter4 imageAdapter;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.report_add_image)
    ImageView addIv;
    @BindView(R.id.report_rv)
    RecyclerView rv;
    @BindView(R.id.report_commit)
    TextView commit;
    private PhotoPickDialog.Builder photoDialog;

    @BindView(R.id.report_ll)
    LinearLayout linearLayout;
    @BindView(R.id.report_sure)
    TextView sure;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.report_editv)
    EditText editv;

    //用来存储图片上传后的结果
    private List<String> uploadedUrls = new ArrayList<>();
    // 图片路径对应的上传结果
    private HashMap<String, String> uploadedUrlMap = new HashMap<>();
    // true while no image upload is running
    private boolean uploadIdle = true;
    /**
     * onActivityResult handles only this request code, so the result of the 0x140 preview request
     * is ignored.
     */
    private static final int OPEN_CAMERA_CODE = 100;

    private String anchorId;//被举报人的ID
    /**
     * Number of uploads that have finished, whether they succeeded or failed, compared with
     * imagePaths.size() to decide when uploading is done. Deleting an image also lowers it.
     */
    private int uploadedCount=0;
    /**
     * Rebuilt by submitReport. For example, the URLs a and b give "a,b," with a trailing comma.
     */
    private String evidenceUrlText="";

    /**
     * Calls Oooo0o(1) on the shared picker instance, then opens its grid with the "TAKE" extra
     * set. The result comes back through onActivityResult under OPEN_CAMERA_CODE.
     */
    private void openCamera() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.Oooo0o(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, OPEN_CAMERA_CODE);
    }

    /**
     * Draws the layout under a transparent status bar, then wires the add button. The listener is
     * attached only if uploadIdle is true at this moment, which holds in onCreate. photoDialog is
     * assigned later by setupPhotoDialog, but the listener reads it only at click time.
     */
    private void setupAddButton() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (uploadIdle) {
            addIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Four images is the cap: at four or more a toast is shown instead of the pick
                    // dialog.
                    if (imagePaths.size() >= 4) {
                        ChatUtils.showToast(ZimActivity_Report_yueduiwangluo.this, getString(R.string.add_photo_four));
                    } else {
                        if (imagePaths.size() > 0) {
                            photoDialog.setMultiSelect(false);
                        } else {
                            photoDialog.setMultiSelect(false);
                        }
                        photoDialog.build().show();
                    }
                }
            });
        }
    }

    /**
     * Wires the back button and the thumbnail grid. The adapter shares imagePaths, so the grid
     * always shows the current list.
     */
    private void setupRecycler() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager;
        // GridLayoutManager is a subclass of LinearLayoutManager, so it fits this variable. Four
        // columns puts the four allowed images on one row.
        linearLayoutManager = new GridLayoutManager(this, 4);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        imageAdapter = new ZimShowImgAdapter4(imagePaths);
        imageAdapter.setActivity(this);
        rv.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while an upload runs, so the list does not change while the
                // upload callbacks compare uploadedCount with its size.
                if (uploadIdle) {
                    if (view.getId() == R.id.ivshowImg) {
                        Intent detailIntent = new Intent(ZimActivity_Report_yueduiwangluo.this, ZimImagePreviewActivity.class);
                        // Only the tapped image's path is passed under "imgUrls", along with its
                        // position.
                        detailIntent.putExtra("imgUrls", imagePaths.get(position));
                        detailIntent.putExtra("position", position);
                        detailIntent.putExtra("isHomeClick", false);
                        startActivityForResult(detailIntent, 0x140);
                    } else if (view.getId() == R.id.iv_delete) {
                        Log.d("zml", "点击删除");
                        Log.d("zml", "删除path: " + imagePaths.get(position));
                        // The path is kept before removal so its uploaded URL can be looked up
                        // afterwards.
                        String removedPath = imagePaths.get(position);
                        imagePaths.remove(imagePaths.get(position));
                        uploadedCount -= 1;
                        imageAdapter.notifyDataSetChanged();
                        try {
                            if (uploadedUrls != null && uploadedUrls.size() > 0) {
                                // Removes the path's entry from the map and that URL from
                                // uploadedUrls. If the path never uploaded successfully, the map
                                // yields null, and since only non-empty URLs are ever added,
                                // removing null changes nothing.
                                uploadedUrls.remove(uploadedUrlMap.remove(removedPath));

                            }
                            Log.d("zml", "---urlList: " + new Gson().toJson(uploadedUrls));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

    }

    /**
     * Confirming opens ZimHomeActivity_yueduiwangluo only if no upload is running. This activity
     * stays open.
     */
    private void showResultDialog() {
        ReportResultDialog reportResultDialog = new ReportResultDialog(ZimActivity_Report_yueduiwangluo.this, new ReportResultDialog.ResultListener() {
            @Override
            public void onConfirm() {
                if (uploadIdle) {
                    Intent intent = new Intent(ZimActivity_Report_yueduiwangluo.this, ZimHomeActivity_yueduiwangluo.class);
                    startActivity(intent);
                }
            }
        });
        reportResultDialog.show();
    }

    /**
     * Starts one asynchronous upload per path, first marking the screen busy and showing the
     * progress bar. OkHttp runs the callbacks on a background thread, so field and view updates
     * are posted to the UI thread.
     */
    private void uploadImage(String paths) {
        Log.d("zml", "图片上传接口调用: ");
        progressBar.setVisibility(View.VISIBLE);
        uploadIdle = false;
        OkHttpClient client = new OkHttpClient();
        File file = new File(paths);
        final String imagePath = paths;
        // The file name in the form part is taken from the last segment of the path.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        String filename = file.getName();
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", filename, fileBody)
                .build();
        // The UTOKEN header carries the saved login token, or an empty string if none is saved.
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://cn.server.example/chatserver//api/image/upload")
                .post(body)
                .build();
        client.newBuilder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request still counts as finished, so the count can reach the
                        // list size and make the screen idle again. For example, with two images
                        // where one fails and one succeeds, the count reaches 2, which equals the
                        // size of 2.
                        uploadedCount += 1;
                        if (uploadedCount == imagePaths.size()) {
                            uploadIdle = true;
                            progressBar.setVisibility(View.GONE);
                        }
                        ChatUtils.showToast(ZimActivity_Report_yueduiwangluo.this, "图片上传失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a string here, on the
                // background thread.
                String body1 = response.body().string();
                Log.d("zml", "图片上传成功: " + body1);
                String url = null;
                // The URL is taken from the JSON "url" field only for a successful, non-empty JSON
                // response. Otherwise it stays null, and the UI step shows the failure toast.
                if (response.isSuccessful() && body1 != null && body1.length() > 0) {
                    if (JsonUtils.isJson(body1)) {
                        JSONObject jsonObject = JSON.parseObject(body1);
                        url = jsonObject.getString("url");
                    }
                }
                final String uploadedUrl = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(uploadedUrl)) {
                            uploadedUrls.add(uploadedUrl);
                            // This mapping lets a later delete find the URL by its local path.
                            uploadedUrlMap.put(imagePath, uploadedUrl);
                        } else {
                            ChatUtils.showToast(ZimActivity_Report_yueduiwangluo.this, "图片上传失败");
                        }
                        uploadedCount += 1;
                        if (uploadedCount == imagePaths.size()) {
                            uploadIdle = true;
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                });
            }
        });
    }

    /**
     * Posts userId, anchorId, reason and evidence through HttpClient.post2. On success it shows
     * the result dialog, hides the commit button and clears the text. On error it shows only a
     * toast, and the commit button stays.
     */
    public void submitReport(String text) {
        HashMap map = new HashMap<>();
        map.put("userId", ChatUtils.getUserId(this));
        map.put("anchorId", anchorId);
        map.put("reason", text);
        evidenceUrlText = "";

        try {
            if (uploadedUrls != null && uploadedUrls.size() > 0) {
                // For example, two URLs a and b build "a,b,".
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    evidenceUrlText = evidenceUrlText + uploadedUrls.get(i) + ",";
                }
            }
        } catch (Exception e) {
        }
        // Evidence is sent empty when no images remain or none uploaded successfully.
        if (imagePaths.size() > 0 && !TextUtils.isEmpty(evidenceUrlText)) {
            map.put("evidence", evidenceUrlText);
        } else {
            map.put("evidence", "");
        }
        Log.d("zml", "pathUrl: " + evidenceUrlText);
        Log.d("zml", "map: " + new Gson().toJson(map));
        HttpClient.getInstance().post2("https://cn.server.example/chatserver/report/saveReport", map, new StringCallback() {
            @Override
            public void onError(String error) {
                Log.d("exception", error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(ZimActivity_Report_yueduiwangluo.this, "举报失败");
                    }
                });
            }

            @Override
            public void onSuccess(String s) {
                Log.d("zml", "举报接口: " + s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResultDialog();
                        commit.setVisibility(View.GONE);
                        editv.setText("");
                    }
                });
            }

        });
    }

    /**
     * Builds the pick dialog with its camera and album actions, and wires the commit button. The
     * camera opens only if permission is already granted at tap time. Otherwise, on API 23 and up,
     * permission is requested with code 5 and the camera is not opened.
     */
    public void setupPhotoDialog() {
        PhotoPickDialog.Builder photoDialog = new PhotoPickDialog.Builder(this);
        this.photoDialog = photoDialog;
        this.photoDialog.setCameraListener(new PhotoPickDialog.Builder.CameraListener() {
            @Override
            public void onCameraClick() {
                //判断权限
                int hasCameraPermission = ContextCompat.checkSelfPermission(ZimActivity_Report_yueduiwangluo.this,
                        Manifest.permission.CAMERA);
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
                    }
                } else {
                    openCamera();
                }
            }
        });
        photoDialog.setDismissListener(new PhotoPickDialog.Builder.DismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        photoDialog.setAlbumListener(new PhotoPickDialog.Builder.AlbumListener() {
            @Override
            public void onAlbumClick() {
                pickImages();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadIdle) {
                    int chat_length = editv.getText().toString().length();
                    if (TextUtils.isEmpty(editv.getText().toString())) {
                        ToastUtils.showToast(ZimActivity_Report_yueduiwangluo.this, "请填入内容,感谢配合");
                        return;
                    }
                    // Lengths from 1 to 199 are accepted and 200 or more is rejected. Both checks
                    // use the untrimmed text, and trimming happens only before sending.
                    if (editv.getText().toString().length()> 199) {
                        ToastUtils.showToast(ZimActivity_Report_yueduiwangluo.this, "您填入的内容过多");
                        return;
                    }

                    String text = editv.getText().toString().trim();
                    submitReport(text);
                }
            }
        });
    }

    /**
     * Runs only on API 24 and up, and does nothing below that. The selection limit is the
     * remaining room: with one image already chosen, up to three more can be picked.
     */
    public void pickImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            RxPicker.of().single(false).camera(true).limit(1, 4 - imagePaths.size()).
                    start(this)
                    .subscribe(new Consumer<List<ImageItem>>() {
                        @Override
                        public void accept(List<ImageItem> imageItems) {
                            // The whole selection is rejected if it would exceed four. For
                            // example, 3 existing plus 2 picked is 5.
                            if (imagePaths.size() + imageItems.size() > 4) {
                                ChatUtils.showToast(ZimActivity_Report_yueduiwangluo.this, getString(R.string.add_photo_four));
                                return;
                            }
                            if (imageItems != null) {
                                for (int i = 0; i < imageItems.size(); i++) {
                                    imagePaths.add(imageItems.get(i).getPath());
                                }
                                // only the newly added images still need uploading
                                for (int i = imagePaths.size() - imageItems.size(); i < imagePaths.size(); i++) {
                                    uploadImage(imagePaths.get(i));
                                }
                                imageAdapter.notifyDataSetChanged();
                            }
                        }

                    });
        }
    }

    /**
     * Reads the ImagePicker result list from "extra_result_items". Each image is uploaded, then
     * added to the list and shown.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OPEN_CAMERA_CODE) {

            if (data != null) {
                //这里是拍照
                ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    for (com.lzy.imagepicker.bean.ImageItem image : images) {
                        Log.d("2021年7月1日", "images path : " + image.path);
                        // Starting the upload before adding the path is fine here. The callback's
                        // UI work is posted from a background thread, so it runs after this loop
                        // finishes, when the path is already in imagePaths.
                        uploadImage(image.path);
                        imagePaths.add(image.path);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * ButterKnife must bind the views before the setup methods use them. The intent must carry
     * extras, because getExtras is dereferenced here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_report_yueduiwangluo);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        anchorId = (String) bundle.get("anchorId");

        setupAddButton();
        setupRecycler();
        setupPhotoDialog();
    }
}
