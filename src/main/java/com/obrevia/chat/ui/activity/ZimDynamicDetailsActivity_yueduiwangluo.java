/*
 * Shows the detail page for one dynamic post passed in the intent as a serialized ZimDynamicBean,
 * with its author header, relative time, text, photo or video cover, like state and a comment
 * list. onCreate binds the views, then runs initData, initCommentList and initViews in that order:
 * initData reads the bean and preference values, initCommentList creates the adapter, and
 * initViews wires the views and reads that adapter's size. Likes post to the chat server and may
 * send a like over the socket listener. The user's own comments are appended to a JSON list kept
 * in SharedPrefsUtil. A "DyComment" preference flag, keyed by create time plus content, marks the
 * post as commented so the input box is replaced.
 */
package com.obrevia.chat.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.obrevia.chat.R;
import com.obrevia.chat.config.RecyclerViewBugLayoutManager;
import com.obrevia.chat.model.entity.ZimDynamicBean;
import com.obrevia.chat.ui.adapter.ZimCommentTalkAdapter;
import com.obrevia.chat.ui.adapter.ImagePagerAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimCommentTalkEntity;
import com.obrevia.chat.ui.service.MessageSocketListener;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.TimeUtils;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.DateDiff;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements OnEditorActionListener so the comment EditText can submit through onEditorAction.
 */
public class ZimDynamicDetailsActivity_yueduiwangluo extends AppCompatActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.like_icon_s)
    ImageView likeIcons;
    @BindView(R.id.ll_liked)
    LinearLayout llLiked;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.topic)
    TextView topic;
    @BindView(R.id.onlyOneImage)
    ImageView onlyOneImage;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.fl_dynamic_photo)
    FrameLayout fl_dynamic_photo;
    @BindView(R.id.commentRecycler)
    RecyclerView commentRecycler;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.tv_write_vip_before)
    TextView tvWriteBefore;
    @BindView(R.id.tv_write_vip_ed)
    EditText tvWriteEd;
    @BindView(R.id.tv_write_vip_ed_but_commented)
    TextView tvWriteEdButCommented;
    @BindView(R.id.comment_scroll)
    ScrollView scrollView;
    @BindView(R.id.vp)
    ViewPager ViewPager;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.like_icon)
    ImageView likeIcon;
    @BindView(R.id.like_num)
    TextView likeNum;
    @BindView(R.id.top_info)
    LinearLayout topInfo;
    /**
     * Built in initCommentList over commentList; initViews and onEditorAction read its getData()
     * size for the comment counters.
     */
    private ZimCommentTalkAdapter commentAdapter;
    /**
     * Text of the comment being submitted, copied from tvWriteEd just before addComment(true)
     * reads it.
     */
    private String commentDraft = "";
    /**
     * When true, initViews hides the author header and skips the avatar click handler and
     * nickname.
     */
    private boolean hideTopInfo = false;
    private Random random = new Random();
    /**
     * Backing list for the adapter; addComment appends here and then notifies the adapter on the
     * UI thread.
     */
    private List<ZimCommentTalkEntity> commentList = new ArrayList<>();
    private ZimDynamicBean dynamicBean;
    /**
     * Comment count from the bean, lowered by one in initData when the user's own comment is
     * already counted in it.
     */
    int commentNum;
    /**
     * Seconds between generated comments: seconds since the post was created divided by
     * commentNum, or 60 when that division fails.
     */
    private long commentInterval;
    /**
     * Running offset in minutes from the post's create time, advanced by commentInterval / 60 on
     * each addComment call.
     */
    int commentTimeOffset = 0;
    private int vipLevel;
    /**
     * Preference key holding the JSON array of the user's own comments for this post: "Dynamic_"
     * plus create time plus author user id.
     */
    private String dynamicCacheKey;
    /**
     * Ten entries, four of them zero; a like sends a socket like only when a random index from 0
     * to 9 lands on a zero, so about 4 in 10 likes do.
     */
    private int[] robotPattern = new int[]{
            0, 1, 1, 0, 0, 1, 1, 1, 0, 1
    };
    /**
     * True when the "vip.show" preference is "off", which is also its default; initData then
     * treats a non-VIP user as level 1.
     */
    private boolean vipShowOff;
    private MessageSocketListener chatService;
    private boolean isCommented;

    /**
     * Posts the current user id and the post id as form fields to the chat server URL with the
     * given path appended. Errors are only logged and a success response is ignored, so the
     * caller's UI change does not wait for or depend on the server.
     */
    private void postDynamicRequest(String such, long dynamicid) {
        String userId = SharedPrefsUtil.getString2(this.getApplicationContext(), "userid", "");
        Map<String, String> param = new HashMap<>();
        param.put("userid", userId);
        param.put("dynamicid", dynamicid + "");
        HttpClient.getInstance().post2("https://api.example/chatserver/" + such, param, new StringCallback() {
            @Override
            public void onError(String message) {
                Log.d("exception", message);

            }


            @Override
            public void onSuccess(String response) {
            }
        });
    }

    /**
     * Does nothing for a null token; HIDE_NOT_ALWAYS asks the IME to close unless it was opened
     * explicitly.
     */
    private void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Must run after ButterKnife.bind, because it sets the back button's listener, and before
     * initViews, which reads the fields set here. A missing "DyEntity" extra leaves dynamicBean
     * null and the first access to it throws.
     */
    private void initData() {
        // equals("off") makes the flag true both when the preference is absent and when it is
        // stored as "off".
        vipShowOff = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off").equals("off");
        chatService = MessageSocketListener.getInstance("ws://api.example/chatserver/robot/chat/" + ChatUtils.getUserId(ZimChatApplication.getInstance()));

        dynamicBean = (ZimDynamicBean) getIntent().getSerializableExtra("DyEntity");
        // The user's own comment is recorded under "DyComment" + createTime + content; when
        // present, it is already part of the bean's comment count.
        isCommented = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "DyComment" + dynamicBean.getCreateTime() + dynamicBean.getContent(), "NO").equals("YES");
        commentNum = dynamicBean.getCommentNum();
        if (isCommented) {
            commentNum -= 1;
        }
        View decorView = this.getWindow().getDecorView();
        // Lets the layout extend under the status bar; onCreate has already made the status bar
        // transparent.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Example: a post created 3600 seconds ago with 6 comments gives an interval of 600
        // seconds. If commentNum is 0, the long division throws ArithmeticException and the catch
        // falls back to 60, as it does for any parse failure in TimeUtils.
        try {
            long millis = TimeUtils.getSecondsSince(dynamicBean.getCreateTime());
            commentInterval = millis / (commentNum);
        } catch (Exception e) {
            commentInterval = 60;
        }

        vipLevel = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
        // With the VIP display off, every user can comment: level 0 is raised to 1, which shows
        // the EditText instead of the VIP prompt.
        if (vipLevel == 0 && vipShowOff) {
            vipLevel = 1;
        }
        dynamicCacheKey = "Dynamic_" + dynamicBean.getCreateTime() + dynamicBean.getUserid();
        String countKey = "Dynamic_num" + dynamicBean.getCreateTime() + dynamicBean.getUserid();
    }


    /**
     * Treats the view as touched outside only when it is an EditText; null or any other view
     * returns false, so dispatchTouchEvent never dereferences a null focus. The comparison uses
     * strict inequalities, so a touch exactly on the border counts as outside. The view's window
     * location is compared with the event coordinates, which at activity dispatch are relative to
     * the window.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if ((view != null) && (view instanceof EditText)) {
            int[] scrcoords = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(scrcoords);
            int left = scrcoords[0];
            int top = scrcoords[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    /**
     * Must run before initViews, which reads commentAdapter.getData(); without it that read would
     * throw inside initViews' try and skip the remaining setup.
     */
    private void initCommentList() {
        // Nested scrolling is turned off so the list scrolls as part of the enclosing ScrollView
        // rather than on its own.
        commentRecycler.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        commentRecycler.setNestedScrollingEnabled(false);
        commentAdapter = new ZimCommentTalkAdapter(commentList);
        commentRecycler.setAdapter(commentAdapter);
    }


    /**
     * Everything is inside one try, so the first exception skips every later step. A missing like
     * flag or a null bean field therefore leaves the rest of the page unwired, with only a stack
     * trace printed.
     */
    private void initViews() {
        try {
            SharedPrefsUtil.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

            if (hideTopInfo) {
                topInfo.setVisibility(View.GONE);
            } else {
                name.setText(dynamicBean.getNickName());
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), ZimAnchorDetailActivity_yueduiwangluo.class);
                        intent.putExtra("userid", dynamicBean.getUserid() + "");
                        intent.putExtra("name", dynamicBean.getNickName());
                        intent.putExtra("anchorType", "voice");
                        startActivity(intent);
                    }
                });
            }

            // The prompt shown in place of the EditText for level-0 users; tapping it shows the
            // VIP hint through showCommentHint.
            tvWriteBefore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vipLevel == 0) {
                        showCommentHint(getResources().getString(R.string.comment_to_vip));
                    }
                }
            });

            // Shown instead of the EditText once the user has commented; a tap only shows the
            // "already commented" hint.
            tvWriteEdButCommented.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCommentHint("您已参与过评论");
                }
            });

            tvWriteEd.setOnEditorActionListener(this);

            // An empty or missing create time leaves dateDiff null and the time label empty.
            String createTime = dynamicBean.getCreateTime();
            DateDiff dateDiff = null;
            if (!TextUtils.isEmpty(createTime)) {
                dateDiff = TimeUtils.parseTime(createTime);
            }
            String diff = "";

            // Picks the largest whole unit, with integer division: 400 days gives 1 year ago, 45
            // days gives 1 month ago, 3 days gives 3 days ago, and under a day uses hours, then
            // minutes.
            if (dateDiff != null) {
                if (dateDiff.getDays() >= 365) {
                    diff = dateDiff.getDays() / 365 + "年前";
                } else if (dateDiff.getDays() >= 30) {
                    diff = dateDiff.getDays() / 30 + "月前";
                } else if (dateDiff.getDays() >= 1) {
                    diff = dateDiff.getDays() + "天前";
                } else if (dateDiff.getHour() >= 1) {
                    diff = dateDiff.getHour() + "小时前";
                } else {
                    diff = dateDiff.getMin() + "分钟前";
                }
            }
            time.setText(diff);
            likeNum.setText(dynamicBean.getLikeNum() + "");
            onlyOneImage.setVisibility(View.VISIBLE);
            fl_dynamic_photo.setVisibility(View.VISIBLE);
            if (dynamicBean.getContent() != null && dynamicBean.getContent().length() > 0) {
                topic.setText(dynamicBean.getContent());
                topic.setVisibility(View.VISIBLE);
            } else {
                topic.setVisibility(View.GONE);
            }

            // "P" marks a photo post; any other file type is handled as a video with a play button
            // that opens VideoActivity_yueduiwangluo.
            if ("P".equals(dynamicBean.getFileType())) {

                    ImageLoader2.loadImage(this, dynamicBean.getPhoto(), onlyOneImage);

                // Page 0: a tap on the single image opens the pager viewer from that view's
                // position.
                setupPhotoPager(onlyOneImage, 0, dynamicBean);
            } else {
                play.setVisibility(View.VISIBLE);
                play.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openVideo(dynamicBean.getVideoUrl());
                    }

                });

                // With no cover URL, a frame is pulled from the video URL on a worker thread,
                // because MediaMetadataRetriever does network I/O that must stay off the UI
                // thread. The bitmap is then posted back with runOnUiThread, and release() runs in
                // finally even when setDataSource fails.
                if (dynamicBean.getPhotoUrl() == null || dynamicBean.getPhotoUrl().length() == 0) {
                    // No cover image: grab a frame from the video in the background
                    new Thread(new Runnable() {
                        Bitmap frame;

                        @Override
                        public void run() {
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            try {
                                media.setDataSource(dynamicBean.getVideoUrl(), new HashMap<>());
                                frame = media.getFrameAtTime();
                                if (frame == null) {
                                    Log.d("----", "bitmap为null");

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onlyOneImage.setImageBitmap(frame);
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                try {
                                    media.release();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }).start();
                } else {
                    ImageLoader2.loadImage(this, dynamicBean.getPhotoUrl(), onlyOneImage);
                }
            }
            // Runs for photo and video posts alike and loads photoUrl into the same ImageView; for
            // a comma-separated list only the first URL is used. A null photoUrl throws here and
            // is caught locally, so the rest of initViews still runs.
            try {
                if (dynamicBean.getPhotoUrl().contains(",")) {

                    ImageLoader2.loadImage(this,dynamicBean.getPhotoUrl().split(",")[0], onlyOneImage);
                }else{

                    ImageLoader2.loadImage(this,dynamicBean.getPhotoUrl(), onlyOneImage);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Two like icons are kept in step; "Y" is the liked state, and any other value shows
            // the unliked drawable.
            if (dynamicBean.getIsLike().equals("Y")) {
                likeIcon.setBackgroundResource(R.drawable.img_052_p);
                likeIcons.setBackgroundResource(R.drawable.img_052_p);
            } else {
                likeIcon.setBackgroundResource(R.drawable.img_052);
                likeIcons.setBackgroundResource(R.drawable.img_052);
            }

            // Acts only on the first like: an already liked post ignores the tap, so the count
            // cannot rise twice. The local bean is updated and a "LikeBean" preference keyed by
            // content plus create time is stored, so the liked state is recorded without waiting
            // for the server.
            llLiked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dynamicBean.getIsLike().equals("Y")) {
                        likeIcon.setBackgroundResource(R.drawable.img_052_p);
                        likeIcons.setBackgroundResource(R.drawable.img_052_p);
                        postDynamicRequest("/api/dynamic/like/ok", dynamicBean.getDynamicid());
                        dynamicBean.setIsLike("Y");
                        SharedPrefsUtil.putString(ZimDynamicDetailsActivity_yueduiwangluo.this, dynamicBean.getContent() + "LikeBean" + dynamicBean.getCreateTime(), "Y");
                        // Integer addition happens before string concatenation: a count of 5 shows
                        // "6", and the bean is then set to match.
                        likeNum.setText(dynamicBean.getLikeNum() + 1 + "");
                        dynamicBean.setLikeNum(dynamicBean.getLikeNum() + 1);
                        int i = random.nextInt(10);
                        if (robotPattern[i] == 0) {
                            chatService.sendLike(String.valueOf(dynamicBean.getUserid()));
                        }
                    }
                }
            });

            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vipLevel == 0) {
                        ChatUtils.showToast(ZimDynamicDetailsActivity_yueduiwangluo.this, getApplicationContext().getString(R.string.comment_to_vip));
                    }
                }
            });

            // Loads the author avatar as a bitmap and wraps it in a circular RoundedBitmapDrawable
            // instead of setting the bitmap directly.
            Glide.with(getApplicationContext()).load(dynamicBean.getPhoto()).asBitmap().centerCrop().into(new BitmapImageViewTarget(photo) {

                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    photo.setImageDrawable(circularBitmapDrawable);
                }

            });

            // Level 0 sees the VIP prompt and level 1 or higher sees the EditText;
            // updateCommentVisibility then replaces the EditText if the user has already
            // commented.
            tvWriteBefore.setVisibility(vipLevel > 0 ? View.GONE : View.VISIBLE);
            tvWriteEd.setVisibility(vipLevel > 0 ? View.VISIBLE : View.GONE);
            updateCommentVisibility();
            tvCommentNum.setText(commentAdapter.getData().size() + getString(R.string.talkTag));
            tvNumber.setText(commentAdapter.getData().size() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the "DyComment" flag from preferences instead of using isCommented, so it also
     * reflects a comment just added in this session. It only hides the EditText; it never shows it
     * again.
     */
    private void updateCommentVisibility() {
        if (vipLevel > 0 && SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "DyComment" + dynamicBean.getCreateTime() + dynamicBean.getContent(), "NO").equals("YES")) {
            Log.i("2021年5月31日", "isCommented: ");
            tvWriteEdButCommented.setVisibility(View.VISIBLE);
            tvWriteEd.setVisibility(View.GONE);
        } else {
            tvWriteEdButCommented.setVisibility(View.GONE);
        }
    }


    private void openVideo(String url) {
        Intent intent = new Intent(this, VideoActivity_yueduiwangluo.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Toggles the soft keyboard, then uses a 300 ms linear int animation as a delay. The integer
     * evaluator yields 1 only when the fraction reaches 1, so the toast, the second keyboard
     * toggle and the scroll back to the top happen once, at the end.
     */
    private void showCommentHint(final String hint) {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int step = (int) valueAnimator.getAnimatedValue();
                if (step == 1) {
                    ChatUtils.showToast(ZimDynamicDetailsActivity_yueduiwangluo.this, hint);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Builds one comment entry: for the user, with the current time, commentDraft and the saved
     * name and photo; otherwise with a random nickname and avatar, dated commentTimeOffset minutes
     * after the post was created. Example: with a 600-second interval, successive calls date
     * entries 10, 20, 30 minutes after creation.
     */
    public void addComment(boolean isSelf) {
        commentTimeOffset += commentInterval / 60;

        ZimCommentTalkEntity zimCommentTalkEntity = new ZimCommentTalkEntity();
        String talkName;
        String avatarImage;

        if (isSelf) {
            talkName = SharedPrefsUtil.getString2(this.getApplicationContext(), "userName", "");
            avatarImage = SharedPrefsUtil.getString2(this.getApplicationContext(), "photoUrl", "");
            zimCommentTalkEntity.setDate(TimeUtils.now());
            zimCommentTalkEntity.setMsg(commentDraft);
            zimCommentTalkEntity.setTalkCount(commentAdapter.getData().size() + 1);
        } else {
            talkName = ChatUtils.getNicknames()[ChatUtils.randomInRange(0, ChatUtils.getNicknames().length)];
            avatarImage = ChatUtils.getImageUrls()[new Random().nextInt(ChatUtils.getImageUrls().length)];
            zimCommentTalkEntity.setDate(TimeUtils.getDateAfterMinutes(dynamicBean.getCreateTime(), commentTimeOffset));
            zimCommentTalkEntity.setTalkCount(commentList.size() + 1);
        }
        zimCommentTalkEntity.setTalkName(talkName);
        zimCommentTalkEntity.setTalkPhoto(avatarImage);
        zimCommentTalkEntity.setSelf(isSelf);
        commentList.add(zimCommentTalkEntity);

        // Only the user's own comments are persisted: the cached JSON array is parsed, this entry
        // appended and the array written back, and the "DyComment" flag is set so the input stays
        // replaced on later visits.
        if (isSelf) {
            List<ZimCommentTalkEntity> zimCommentTalkEntities;
            String jsonCache = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), dynamicCacheKey, "");
            if (!TextUtils.isEmpty(jsonCache)) {
                zimCommentTalkEntities = JSON.parseArray(jsonCache, ZimCommentTalkEntity.class);
                zimCommentTalkEntities.add(zimCommentTalkEntity);
            } else {
                zimCommentTalkEntities = new ArrayList<>();
                zimCommentTalkEntities.add(zimCommentTalkEntity);
            }
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), dynamicCacheKey, JSON.toJSONString(zimCommentTalkEntities));
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), "DyComment" + dynamicBean.getCreateTime() + dynamicBean.getContent(), "YES");
        }

        // The adapter is notified on the UI thread, so addComment can also be called from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets a tap handler that opens the full-screen ViewPager from the clicked image's position
     * and size, which the ImagePagerAdapter receives for its opening transition.
     */
    public void setupPhotoPager(final ImageView clickView, final int page, final ZimDynamicBean dynamicBean) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] screenLocation = new int[2];
                // On KitKat and above, the visible frame's top (the status bar height) is added to
                // the screen y position.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    clickView.getLocationOnScreen(screenLocation);
                    screenLocation[1] += statusBarHeight;
                } else {
                    clickView.getLocationOnScreen(screenLocation);
                }

                clickView.invalidate();
                int width = clickView.getWidth();
                int height = clickView.getHeight();
                // Only one URL is shown: the first entry of a comma-separated photoUrl, or the
                // whole value otherwise.
                String[] urls = new String[1];
                ViewPager.setVisibility(View.VISIBLE);
                if (dynamicBean.getPhotoUrl().contains(",")) {
                    try {
                        ImageLoader2.loadImage(ZimDynamicDetailsActivity_yueduiwangluo.this,dynamicBean.getPhotoUrl().split(",")[0], onlyOneImage);
                        urls[0] = dynamicBean.getPhotoUrl().split(",")[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    urls[0] = dynamicBean.getPhotoUrl();
                }

                ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(ZimDynamicDetailsActivity_yueduiwangluo.this, urls, width, height, screenLocation[0], screenLocation[1], 0, true, ViewPager);
                ViewPager.setAdapter(pagerAdapter);
                ViewPager.setCurrentItem(0);
                ViewPager.setOffscreenPageLimit(1);
            }
        });
    }

    /**
     * On each ACTION_DOWN outside the focused EditText, the keyboard is closed; the event is
     * always passed on to super, so normal touch handling still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        // A global flag in ChatUtils decides whether the window blocks screenshots and screen
        // recording.
        if (ChatUtils.secureFlag) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        this.setTheme(R.style.mychat);
        setContentView(R.layout.activity_dynamic_details_yueduiwangluo);
        // Binding must come before the scroll call and the init methods, since all of them use the
        // bound views.
        ButterKnife.bind(this);
        // 滚到顶部
        scrollView.smoothScrollTo(0, 0);
        initData();
        initCommentList();
        initViews();
    }

    /**
     * Submits a comment when actionId equals KeyEvent.KEYCODE_BACK: it copies the text into
     * commentDraft, adds and persists the comment, refreshes both counters from the adapter size,
     * clears the box, toggles the keyboard, and switches to the "already commented" view. Any
     * other action returns false and is left to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == KeyEvent.KEYCODE_BACK) {
            commentDraft = tvWriteEd.getText().toString();
            addComment(true);
            tvCommentNum.setText(commentAdapter.getData().size() + getString(R.string.talkTag));
            tvNumber.setText(commentAdapter.getData().size() + "");
            tvWriteEd.setText("");
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            updateCommentVisibility();
            return true;
        } else {
            return false;
        }
    }
}
