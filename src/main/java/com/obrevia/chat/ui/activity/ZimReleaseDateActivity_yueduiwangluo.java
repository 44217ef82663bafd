/*
 * Lets the user fill in an appointment post and publish it: type, date, time, address, details, a
 * payment choice and an optional photo. Each click goes through onClick, which opens a picker
 * dialog; the dialog writes the chosen text back into the bound views. A photo can come from a
 * bottom source dialog that runs a permission check and then opens the ImagePicker grid (request
 * 100) or RxPicker. A returned image can also go through the clip screen (request 102), and every
 * route sets photoPath and the preview. Publishing checks the fields, builds a ZimChatPeopleEntity
 * and hands it to submitAppointment, which opens the detail screen only when the response text
 * contains the success word.
 */
package com.obrevia.chat.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caimuhao.rxpicker.RxPicker;
import com.caimuhao.rxpicker.bean.ImageItem;
import com.obrevia.chat.R;
import com.obrevia.chat.emoji.utils.ViewUtils;
import com.obrevia.chat.ui.adapter.ZimGlideImageLoader;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.ListPickerDialog;
import com.obrevia.chat.ui.dialog.chat.TypePickerDialog;
import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;
import com.obrevia.chat.utils.CommonUtils;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.TimeUtils;
import com.obrevia.chat.config.FileUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form screen state lives in the bound views plus a few fields; the view fields are read back as
 * text when tvPublish is tapped.
 */
public class ZimReleaseDateActivity_yueduiwangluo extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read in onCreate. It is used for the release request and the preference key on success, and
     * it is parsed with Long.parseLong at publish, so it must be a numeric string by then.
     */
    private String userId;

    /**
     * Set by ButterKnife.bind in onCreate, so every bound view is null before that call.
     */
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvPublish)
    TextView tvPublish;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAA)
    TextView tvAA;
    @BindView(R.id.ivCarCheckBox)
    ImageView ivCarCheckBox;
    @BindView(R.id.tvTA)
    TextView tvTA;
    @BindView(R.id.tvType)
    TextView tvType;
    /**
     * Typed in directly, or overwritten with the location text that the map screen returns under
     * request 525.
     */
    @BindView(R.id.tvAddress)
    EditText tvAddress;
    @BindView(R.id.edtInfo)
    EditText edtInfo;
    @BindView(R.id.ivPhotoCamara)
    ImageView ivPhotoCamara;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.llType)
    LinearLayout llType;

    /**
     * Loaded from the "isFirstReleaseDate" preference, defaulting to false; false means no publish
     * has been recorded yet. It is set to true together with the preference on the first valid
     * publish, so postRelease runs only while the stored flag is false.
     */
    private boolean isFirstReleaseDate;
    /**
     * Reset to false on every publish tap and set to true only in the first-publish branch; it is
     * sent as the "isfrist" extra to the detail screen.
     */
    private boolean isFirstPublish;

    /**
     * Toggles between 0 and 1 with ivCarCheckBox and only changes the checkbox image and the tvTA
     * colour.
     */
    private int checkState = 0;

    /**
     * The path of the most recently chosen image from any of the three photo routes; it becomes
     * the entity's photoBg and stays null if no photo was picked.
     */
    private String photoPath;
    //单独的一个dialog，用于选择图片来源
    private Dialog pickerDialog;
    //存放本地相册选中的图片
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Opens the ImagePicker grid with the "TAKE" extra under request 100, and case 100 of
     * onActivityResult reads the result list. It is reached only once CAMERA permission is held,
     * either from the dialog or from onRequestPermissionsResult.
     */
    private void openCamera(){

        ImagePicker.getInstance().Oooo0o(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 100);

    }

    /**
     * Configures the shared ImagePicker singleton with the Glide loader. It runs once in onCreate,
     * before any call to openCamera can use the singleton.
     */
    private void initImagePicker(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        //指定图片加载器
        imagePicker.setImageLoader(new ZimGlideImageLoader());
        imagePicker.Oooo0oo(true);
        imagePicker.OooOoo(false);

        imagePicker.Oooo0o(1);
        imagePicker.Oooo0(false);

    }

    /**
     * Posts only the user id to the release endpoint. Success is ignored and errors are only
     * logged, and it runs alongside submitAppointment with no ordering between the two requests.
     */
    private void postRelease(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userid",userId);

        HttpClient.getInstance().post2("https://server.example/chatserver//api/user/appointment/release", map,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onError(String message) {
                        Log.d("exception",message);
                    }
                });

    }

    //跳往编辑图片裁剪界面
    public void startImageClip(Uri uri) {

        // A null uri returns without opening the clip screen.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ZimReleaseDateActivity_yueduiwangluo.this, ZimClipImageActivity_yueduiwangluo.class);
        // The clip screen runs under request 102, and case 102 reads the edited image's uri from
        // its result.
        intent.putExtra("type", 2);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }

    /**
     * Sends the entity's fields as form parameters; on success it opens the detail screen with the
     * same entity and closes this form.
     */
    public void submitAppointment(ZimChatPeopleEntity entity){
        HashMap<String, String> map = new HashMap<>();
        map.put("userid",CommonUtils.getUserId(this));
        // Appending "" turns a number into text and a null into the string "null", so a type code
        // of 3 is sent as "3".
        map.put("type",entity.getType() + "");
        map.put("address",entity.getAddress()+"");
        map.put("detail",entity.getContent()+"");
        map.put("time",entity.getTime());
        // The "photoBg" parameter takes entity.getPhoto(), which onClick fills from the stored
        // "photoUrl" preference.
        map.put("photoBg",entity.getPhoto());

        HttpClient.getInstance().post2("https://server.example/chatserver//api/user/appointment/insert",map, new StringCallback() {
            @Override
            public void onSuccess(String msg) {
                // Success is detected only by the response text containing "成功"; any other text
                // leaves the form open with no message.
                if(msg.contains("成功")){
                    Intent intent = new Intent(ZimReleaseDateActivity_yueduiwangluo.this, ZimChatPeopleDetailActivity_yueduiwangluo.class);
                    intent.putExtra("detailList", entity);
                    intent.putExtra("isme", true);
                    intent.putExtra("isfrist", isFirstPublish);
                    //同时改变本地的值
                    SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(),"answer_" + userId
                            + SharedPrefsUtil.getString2(getApplicationContext(),"usercreatetime",""),true);

                    startActivity(intent);
                    // Finishing here means Back from the detail screen does not return to the
                    // filled-in form.
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                Log.d("exception",msg);
                // The toast is posted through runOnUiThread so it shows on the UI thread whatever
                // thread the callback runs on.
                runOnUiThread(() -> CommonUtils.showToast(ZimReleaseDateActivity_yueduiwangluo.this,"发布失败，请重试"));
            }
        });

    }

    private List<View> getTouchExcludeViews() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it; the listeners below need those bound views.
        setContentView(R.layout.activity_release_date_yueduiwangluo);
        userId = CommonUtils.getUserId(this);
        ButterKnife.bind(this);
        CommonUtils.applyWindowStyle(this);
        ivLeft.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvAA.setOnClickListener(this);
        ivLocation.setOnClickListener(this);
        ivPhotoCamara.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        llType.setOnClickListener(this);
        ivCarCheckBox.setOnClickListener(this);

        //初始化图片选择器
        initImagePicker();

        isFirstReleaseDate = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(),"isFirstReleaseDate",false);

        edtInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button's look changes: grey while details are empty, pink otherwise.
                // Tapping still runs the full check in onClick.
                if(TextUtils.isEmpty(s)){
                    tvPublish.setBackgroundResource(R.drawable.bg_gray_ten_round);
                }else {
                    tvPublish.setBackgroundResource(R.drawable.bg_pink_ten_round);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //读取的值目前未被使用
        SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "permission.use", "on").equals("off");
        SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
    }

    public void choosePhoto(){

        // RxPicker starts only on API 24 and above; on lower versions choosing from the gallery
        // does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            RxPicker.of().single(false)
                    .camera(true)
                    .limit(1, 1)
                    .start(ZimReleaseDateActivity_yueduiwangluo.this)
                    .subscribe(new Consumer<List<ImageItem>>() {
                        @Override
                        public void accept(List<ImageItem> imageItems) {
                            if(photoPaths.size() > 1){
                                //超出了界限
                                CommonUtils.showToast(ZimReleaseDateActivity_yueduiwangluo.this,"最多添加一张照片");
                                return;
                            }
                            // Clearing keeps only the newest selection; its first item becomes
                            // photoPath and the decoded preview.
                            photoPaths.clear();

                                if (imageItems != null) {
                                    for(int i = 0; i < imageItems.size(); i ++){
                                        photoPaths.add(imageItems.get(i).getPath());
                                    }

                                    photoPath = photoPaths.get(0);
                                    Bitmap bitmap = BitmapFactory.decodeFile(photoPaths.get(0));
                                    ivPhotoCamara.setImageBitmap(bitmap);

                                }
                        }
                    });
        }

    }

    /**
     * Writes the picked payment text straight into tvAA, which is later stored as the entity's
     * payment method.
     */
    public void showPaymentDialog(final List<String> items){
        ListPickerDialog.Builder builder = new ListPickerDialog.Builder(this);
        builder.setItems(items,-2);
        builder.setOnItemPickedListener(new ListPickerDialog.Builder.OnItemPickedListener() {
            @Override
            public void onItemPicked(String item) {

                tvAA.setText(item);
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a new bottom dialog on each call and replaces the pickerDialog reference, which
     * dialogClickListener later dismisses.
     */
    public void showImageSourceDialog() {
        // 创建Dialog
        pickerDialog = new Dialog(this, R.style.my_dialog);
        // 设置布局
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.update_head_image_yueduiwangluo, null);
        // 拍照
        root.findViewById(R.id.btn_open_camera).setOnClickListener(dialogClickListener);
        // 相册选取
        root.findViewById(R.id.btn_choose_img).setOnClickListener(dialogClickListener);
        // 取消按钮
        root.findViewById(R.id.btn_cancel).setOnClickListener(dialogClickListener);

        pickerDialog.setContentView(root);
        // 设置窗体大小
        Window dialogWindow = pickerDialog.getWindow();
        // 设置点击外部可取消
        pickerDialog.setCanceledOnTouchOutside(true);
        // 设置显示位置，设置底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 动画
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        // The dialog spans the full screen width and sits at the bottom, offset by lp.y.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) uses an unspecified measure spec, so the measured height is the layout's
        // natural height and the window is sized to fit it.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        pickerDialog.show();
    }

    /**
     * isDate chooses whether the picked item updates tvDate or tvTime; the two setItems numbers
     * are passed to the builder unchanged.
     */
    public void showDateTimePicker(final List<String> items,final Boolean isDate){

        ListPickerDialog.Builder builder = new ListPickerDialog.Builder(this);

        if(isDate){
            builder.setItems(items,1200);
        }else {
            builder.setItems(items,550);

        }

        builder.setOnItemPickedListener(new ListPickerDialog.Builder.OnItemPickedListener() {
            @Override
            public void onItemPicked(String item) {

                if(isDate){
                    // Choosing any date shows tvTime again, undoing an earlier "七天内有效" choice.
                    tvTime.setVisibility(View.VISIBLE);
                    // Today's entry carries a " （今天）" suffix that is removed: if getTodayDate
                    // returns D, the item "D （今天）" sets tvDate to D.
                    if(TextUtils.equals(CommonUtils.getTodayDate() + " （今天）",item)){

                        tvDate.setText(CommonUtils.getTodayDate());
                    }else {
                        tvDate.setText(item);
                        // "七天内有效" hides tvTime, and the publish check then no longer requires a
                        // time.
                        if(TextUtils.equals("七天内有效",item)){
                           tvTime.setVisibility(View.GONE);
                        }

                    }

                }else{

                    // The "时间随意" entry is shown in tvTime in its shorter form "随意".
                    if(TextUtils.equals("时间随意",item)){
                        tvTime.setText("随意");
                    }else {
                        tvTime.setText(item);
                    }
                }
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    public void showTypeDialog(){
        TypePickerDialog.Builder builder = new TypePickerDialog.Builder(this);
        builder.setOnItemPickedListener(new TypePickerDialog.Builder.OnItemPickedListener() {
            @Override
            public void onItemPicked(String item) {
                // The label is turned into a type code by CommonUtils.getTypeCode when publishing.
                tvType.setText(item);
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first goes to hideKeyboardOnTouch, then to normal dispatch, so touch
        // delivery is unchanged.
        ViewUtils.hideKeyboardOnTouch(ZimReleaseDateActivity_yueduiwangluo.this, ev, getTouchExcludeViews());
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes come from this screen: 102 from the clip screen, 100 from the picker grid
        // and 525 from the map search; only 525 checks resultCode.
        switch (requestCode){

            case 101:
                //拍摄返回，编辑图片
                startImageClip(data.getData());
                break;
            case 102:
                //编辑返回
                final Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                // The content uri is turned into a file path so that BitmapFactory.decodeFile can
                // load the clipped image.
                final String cropImagePath = FileUtils.getPath(
                        getApplicationContext(), uri);
                //获得大图
                photoPath = cropImagePath;
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                ivPhotoCamara.setImageBitmap(bitmap);

                break;
            case 100:
                //拍摄或者选择图片返回
                if (data != null) {

                    ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null) {
                        // If several items come back, each one overwrites the last, so the final
                        // item becomes photoPath and the preview.
                        for (com.lzy.imagepicker.bean.ImageItem image : images) {
                            Log.d("2021年7月1日", "images path : " + image.path);

                            photoPath = image.path;
                            Bitmap bitmap1 = BitmapFactory.decodeFile(image.path);
                            ivPhotoCamara.setImageBitmap(bitmap1);

                        }
                    }
                }
                break;
            case 525:
                //从map界面返回
                if (resultCode != RESULT_OK) break;
                // The map screen returns its chosen location as plain text under "locationPoint".
                String msg = data.getStringExtra("locationPoint");
                tvAddress.setText(msg);
                break;
        }

    }

    /**
     * Each action button starts either a permission request or the photo action, then dismisses
     * the dialog. Permission answers come back to onRequestPermissionsResult with code 5 for the
     * camera and 103 for storage.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_open_camera:
                    // 检查权限
                    if (ContextCompat.checkSelfPermission(ZimReleaseDateActivity_yueduiwangluo.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Below API 23 no runtime request is made here, so without permission the
                        // tap only closes the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
                        }
                    } else {
                        //开启相机
                        openCamera();
                    }
                    // pickerDialog is non-null here, because showImageSourceDialog assigns it
                    // before attaching this listener.
                    pickerDialog.dismiss();
                    break;
                case R.id.btn_choose_img:
                    // 检查权限
                    if (ContextCompat.checkSelfPermission(ZimReleaseDateActivity_yueduiwangluo.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 103 routes the answer to the choosePhoto branch of
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(
                                ZimReleaseDateActivity_yueduiwangluo.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                    } else {
                        choosePhoto();
                    }
                    pickerDialog.dismiss();
                    break;
                case R.id.btn_cancel:
                    if (pickerDialog != null) {
                        pickerDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvDate:
                showDateTimePicker(CommonUtils.getDateList(),true);
                break;
            case R.id.tvTime:
                showDateTimePicker(CommonUtils.getTimeList(),false);
                break;
            case R.id.tvAA:
                showPaymentDialog(CommonUtils.getPaymentList());
                break;
            case R.id.ivLocation:
                Intent intent = new Intent(this, ZimMapSearchActivity_yueduiwangluo.class);
                startActivityForResult(intent,525);
                break;
            case R.id.ivPhotoCamara:
                showImageSourceDialog();
                break;
            case R.id.tvPublish:
                // The flag is cleared on every attempt so that only the first-publish branch can
                // set it to true.
                isFirstPublish = false;
                // Type, address, date and details must be non-empty, and time only while tvTime is
                // visible; the photo and the payment choice are optional.
                if(!TextUtils.isEmpty(edtInfo.getText().toString()) && !TextUtils.isEmpty(tvType.getText().toString())
                        && !TextUtils.isEmpty(tvAddress.getText().toString()) && !TextUtils.isEmpty(tvDate.getText().toString())
                        && (tvTime.getVisibility() == View.GONE || !TextUtils.isEmpty(tvTime.getText().toString()))){
                    //都填写完整了
                    if(!isFirstReleaseDate){
                        //是第一次
                        SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(),"isFirstReleaseDate",true);
                        isFirstPublish = true;
                        isFirstReleaseDate = true;
                        postRelease();
                    }

                    ZimChatPeopleEntity entity = new ZimChatPeopleEntity();

                    //时间，内容，地址，相册照片，AA，类型
                    entity.setUserid(Long.parseLong(userId));
                    // Joins date and time with two spaces. A hidden tvTime still adds its old
                    // text, and an empty one leaves "D  ".
                    entity.setTime(tvDate.getText().toString() + "  " + tvTime.getText().toString());
                    entity.setContent(edtInfo.getText().toString());
                    entity.setAddress(tvAddress.getText().toString());
                    entity.setPhotoBg(photoPath);
                    entity.setPayMothed(tvAA.getText().toString());
                    entity.setPhoto(SharedPrefsUtil.getString2(this,"photoUrl",""));
                    entity.setName(SharedPrefsUtil.getString2(this,"userName",""));
                    entity.setBtnClick(false);
                    entity.setCommentList(new ArrayList<>());
                    entity.setCreateTime(TimeUtils.now());
                    // The displayed type label is turned into the code sent as the "type"
                    // parameter.
                    entity.setType(CommonUtils.getTypeCode(tvType.getText().toString()));
                    //提交到服务器上去
                    submitAppointment(entity);
                }else {
                    //提示信息未填写完整
                    CommonUtils.showToast(this,"请填写完相应信息");
                }

                break;

            case R.id.llType:
                showTypeDialog();
                break;
            case R.id.ivCarCheckBox:

                // A two-state toggle: 0 turns it on with black text and a filled box, 1 turns it
                // back off.
                if(checkState == 0){
                    tvTA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    ivCarCheckBox.setImageResource(R.drawable.rc_ic_checkbox_full);
                    checkState = 1;
                }else {
                    tvTA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_999));
                    ivCarCheckBox.setImageResource(R.drawable.rc_ic_checkbox_none);
                    checkState = 0;
                }


                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the camera request, an empty or denied result shows a toast; a grant opens the
        // camera at once.
        if (requestCode == 5) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CommonUtils.showToast(this, "没权限");
            } else {
                openCamera();
            }
        } else if (requestCode == 103 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            choosePhoto();
        }
    }
}
