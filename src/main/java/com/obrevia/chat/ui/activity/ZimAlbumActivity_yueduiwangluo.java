/*
 * Shows the user's album in a two-column grid filled from the server, and lets the user add,
 * delete and preview photos. loadPhotoList fetches the records and rebuilds albumBeans, photoPaths
 * and photoUrls together, so index i means the same photo in all three. The grid adapter reads
 * photoPaths directly. New photos come from the camera screen (via onActivityResult) or from the
 * gallery picker, and uploadPhoto sends each one as its own multipart POST before reloading the
 * list. A long press removes a photo on the server and then reloads the list, and a tap opens a
 * ViewPager preview over the grid.
 */
package com.obrevia.chat.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caimuhao.rxpicker.RxPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.ZimAlbumBean;
import com.obrevia.chat.ui.adapter.ZimGlideImageLoader;
import com.obrevia.chat.ui.adapter.ZimImagePickerAdapter;
import com.obrevia.chat.ui.adapter.ImagePagerAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.ChooseDialog;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ZimAlbumActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter holds this very list instance, so it is only changed in place (clear/add) and
     * followed by notifyDataSetChanged. Assigning a new list would leave the grid showing stale
     * data.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ZimImagePickerAdapter adapter;

    /**
     * Server records in grid order after loadPhotoList; showDeleteDialog uses a grid position as
     * an index here to find the photoid.
     */
    private List<ZimAlbumBean> albumBeans = new ArrayList<>();

    /**
     * Upper bound handed to the ImagePicker; the camera path replaces it with the remaining slots,
     * e.g. 8 - 3 existing = 5.
     */
    private int maxPhotoCount = 8;



    @OnClick({R.id.back, R.id.photo_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.photo_add://添加照片
                showAddPhotoChooser();
                break;
            default:
                break;
        }
    }

    /**
     * The same URLs as photoPaths, kept as the source list for the full-screen preview.
     */
    private List<String> photoUrls = new ArrayList<>();

    @BindView(R.id.vp)
    ViewPager mViewPager;

    /**
     * Measures where the tapped thumbnail sits on screen and how large it is, then gives these
     * values to ImagePagerAdapter along with the URL array and start position. The y value gets
     * the visible frame's top added, e.g. a thumbnail at y=300 with frame top 60 is passed as 360.
     */
    private void showPhotoPreview(ImageView photoIv, List<String> photos, int position) {
        int top = 0;
        int[] rectXY = new int[2];
        //获取控件在屏幕中的坐标xy, xy[0]=x, xy[1]=y
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            top = frame.top;
        }
        photoIv.getLocationOnScreen(rectXY);
        rectXY[1] += top;
        //获取控件的宽高
        photoIv.invalidate();
        int height = photoIv.getHeight();
        int width = photoIv.getWidth();
        // The pager is made visible over the grid before its adapter is set.
        mViewPager.setVisibility(View.VISIBLE);
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this, photos.toArray(new String[photos.size()]), width, height, rectXY[0], rectXY[1], position, true, mViewPager);
        mViewPager.setAdapter(imagePagerAdapter);
        mViewPager.setCurrentItem(position);
        // The limit equals the photo count, so every preview page is kept alive while swiping.
        mViewPager.setOffscreenPageLimit(photos.toArray(new String[photos.size()]).length);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
        // displays when the global switch is on.
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_album_yueduiwangluo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上修改状态栏颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        ChatUtils.setTransparentStatusBar(this);
        // Binding must follow setContentView; recyclerView and mViewPager are null until this
        // call.
        ButterKnife.bind(this);
        adapter = new ZimImagePickerAdapter(photoPaths);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));//设置每行的格子数量
        initImagePicker();
        // The request is asynchronous; the grid stays empty until the response is applied on the
        // UI thread.
        loadPhotoList();
        // Returning true consumes the long press so it does not also count as a click.
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {//长按事件
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                showDeleteDialog(position);
                return true;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//单击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // If the clicked child is not an ImageView, the cast throws, the catch logs it
                    // and no preview opens.
                    ImageView photoPugin = (ImageView) view;
                    showPhotoPreview(photoPugin,photoUrls,position);
                } catch (Exception e) {
                    Log.i("2021年7月1日", "onItemClick: " + e);
                }
            }
        });

    }


    /**
     * Configures the shared ImagePicker singleton once, including maxPhotoCount as its selection
     * bound; the camera path later changes that bound on the same instance.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ZimGlideImageLoader());//设置图片加载器
        imagePicker.Oooo0oo(true);
        imagePicker.OooOoo(false);
        imagePicker.Oooo0o(maxPhotoCount);
        imagePicker.Oooo0(false);
    }

    /**
     * 从相册添加图片
     */
    public void pickPhotosFromGallery() {
        // Only runs on API 24 and above; on older versions choosing the gallery does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            RxPicker.of()
                    .single(false)
                    .camera(false)
                    .limit(1, 4 - photoPaths.size())
                    .start(this)
                    .subscribe(new Consumer<List<com.caimuhao.rxpicker.bean.ImageItem>>() {
                        @Override
                        public void accept(List<com.caimuhao.rxpicker.bean.ImageItem> photos) {
                            try {
                                // Checks the total again after picking: if it would pass four,
                                // only a toast is shown and nothing is uploaded.
                                if (photoPaths.size() + photos.size() > 4)
                                    ChatUtils.showToast(ZimAlbumActivity_yueduiwangluo.this, ZimAlbumActivity_yueduiwangluo.this.getString(R.string.add_photo_four));
                                else {
                                    ArrayList<String> picked = new ArrayList<>();
                                    if (photos != null) {
                                        for (int i = 0; i < photos.size(); i++) {
                                            picked.add(photos.get(i).getPath());
                                        }
                                        // Each file is uploaded separately, and each successful
                                        // upload triggers its own list reload.
                                        for (int i = 0; i< picked.size();i++){
                                            uploadPhoto(picked.get(i));
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    //弹出二级菜单， 用来选择是本地相册还是去自拍
    public void showAddPhotoChooser() {
            List<String> actions = new ArrayList<>();
            actions.add("拍照");
            actions.add("相册");
            showChooseDialog(new ChooseDialog.ItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                    switch (position) {
                        case 0://拍照
                            // The picker's bound is set to the free slots before launch, e.g. 8 -
                            // 2 = 6.
                            ImagePicker.getInstance().Oooo0o(maxPhotoCount - photoPaths.size());
                            Intent intent = new Intent(ZimAlbumActivity_yueduiwangluo.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            // Request code 100 is what onActivityResult checks before uploading
                            // the returned images.
                            startActivityForResult(intent, 100);
                            break;
                        case 1://相册
                            pickPhotosFromGallery();

                            break;
                    }
                }
            }, actions);


    }

    private ChooseDialog showChooseDialog(ChooseDialog.ItemClickListener
                                                  itemClickListener,
                                          List<String> items) {

        ChooseDialog dialog = new ChooseDialog(this, R.style.transparentFrameWindowStyle, itemClickListener, items);
        // Showing a dialog on a finishing activity can fail with a bad window token, so it is only
        // shown while the activity is alive; the dialog is returned either way.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * i is the grid position; the confirm button uses it to read albumBeans, which relies on the
     * grid and albumBeans sharing one order.
     */
    private void showDeleteDialog(int i) {
        Dialog dialog2 = new Dialog(this, R.style.DialogTheme);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_focuse_yueduiwangluo, null);
        inflate.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog2.setContentView(inflate);
        dialog2.show();
        //关闭对话框
        inflate.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        //删除图片操作，并关闭弹窗
        inflate.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long photoid = albumBeans.get(i).getPhotoid();
                deletePhoto(photoid);
                dialog2.dismiss();
            }
        });
    }


    //通过photoId删除指定的用户相册接口
    private void deletePhoto(long photoid) {
        Log.i("2021年7月1日", "deletePhoto: " + photoid);
        HashMap<String, String> param = new HashMap<>();
        param.put("photoid", photoid + "");
        // On success the list is fetched again, so the grid only shows what the server still
        // holds.
        HttpClient.getInstance().post2("https://server.example/chatserver//api/user/photo/delete", param, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                loadPhotoList();
            }

            @Override
            public void onError(String e) {
                final String msg = e;
                // The toast is posted to the UI thread because the error callback may arrive off
                // the main thread.
                ZimAlbumActivity_yueduiwangluo.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatUtils.showToast(ZimAlbumActivity_yueduiwangluo.this, "删除失败: " + msg);
                    }
                });
            }
        });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two paths: camera results (request 100) are uploaded one by one, and the 1005 / request
        // 101 path only replaces photoPaths locally without any server call.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (null != images) {
                    for (ImageItem image : images) {
                        Log.d("2021年7月1日", "images path : "+image.path);
                        uploadPhoto(image.path);
                    }
                }

            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 101) {
                ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_image_items");
                Log.d("ZimAlbumActivity", "images size -2: "+images.size());
                if (images != null) {
                    // Replaces the grid contents with the returned paths; albumBeans and photoUrls
                    // are left as they were.
                    photoPaths.clear();
                    for (int i = 0; i < images.size(); ++i) {
                        photoPaths.add(images.get(i).path);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Sends one file as a multipart form with the parts "file", "userid" and "isDynamic"="N", plus
     * the saved login token in the UTOKEN header. The call is enqueued, so all handling happens in
     * the OkHttp callbacks: a failure is only logged, a non-2xx reply shows the status code in a
     * toast, and a success reloads the list.
     */
    private void uploadPhoto(String path) {
        String userid = SharedPrefsUtil.getString(getApplicationContext(), "userid", "");
        //创建OkHttpClient对象
        OkHttpClient http = new OkHttpClient();
        File bb = new File(path);

        //创建上传的请求体
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), bb);

        // 重点需要 file的name和 超文本格式
        String name = bb.getName();

        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", name, body)
                .addFormDataPart("userid", userid)
                .addFormDataPart("isDynamic", "N")
                .build();

        //创建上传的Requset对象
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://server.example/chatserver//api/album/upload")
                .post(multipartBody).build();

        //创建与服务器通信的Call对象
        Call call = http.newBuilder().build().newCall(request);

        //开启异步线程进行网络通信
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ZimAlbumActivity", "获取用户信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it can be read only this once, here for logging.
                Log.d("2021年7月1日","result : "+ response.body().string());
                // isSuccessful means a 2xx status; any other code ends here with a toast and no
                // reload.
                if (!response.isSuccessful()) {
                    final int status = response.code();
                    ZimAlbumActivity_yueduiwangluo.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChatUtils.showToast(ZimAlbumActivity_yueduiwangluo.this, "上传失败: " + status);
                        }
                    });
                    return;
                }
                // Called on the OkHttp thread; this is fine because loadPhotoList only starts a
                // request and applies its result via runOnUiThread.
                loadPhotoList();
            }


        });
    }

    /**
     * Posts the user id and expects JSON with an integer "code" and a "data" array. Only code 0
     * with non-null data is parsed into ZimAlbumBean records; anything else leaves the grid
     * unchanged.
     */
    private void loadPhotoList() {
        String uid = SharedPrefsUtil.getString(getApplicationContext(), "userid", "");
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", uid);
        HttpClient.getInstance().post2("https://server.example/chatserver//api/photo/list", param, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isJson(result)) {
                        JSONObject resultObj = JSON.parseObject(result);
                        int code = resultObj.getInteger("code");
                        if (null != resultObj.getString("data") && 0 == code) {
                            List<ZimAlbumBean> photolist = JSON.parseArray(resultObj.getString("data"), ZimAlbumBean.class);
                            // The list changes run on the UI thread because the adapter reads
                            // photoPaths while drawing.
                            ZimAlbumActivity_yueduiwangluo.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // All three lists are cleared together, so an empty "data"
                                    // array empties the grid and indices stay aligned across the
                                    // lists.
                                    albumBeans.clear();
                                    photoUrls.clear();
                                    photoPaths.clear();
                                    if (photolist != null && photolist.size() > 0) {
                                        albumBeans.addAll(photolist);
                                        if (albumBeans != null && albumBeans.size() > 0) {

                                        for (int i = 0; i < albumBeans.size(); i++) {
                                            ImageItem imageItem = new ImageItem();
                                            imageItem.path = albumBeans.get(i).getPhotoUrl();
                                            photoPaths.add(imageItem.path);
                                            photoUrls.add(albumBeans.get(i).getPhotoUrl());
                                            }

                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                            });

                        }
                    }
                }
            }

            // Request errors are ignored, so the grid keeps its previous contents.
            @Override
            public void onError(String e) {
            }
        });
    }

}
