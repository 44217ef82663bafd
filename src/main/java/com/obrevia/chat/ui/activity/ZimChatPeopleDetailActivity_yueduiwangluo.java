package com.obrevia.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.config.PushAnchorChecker;
import com.obrevia.chat.config.RecyclerViewBugLayoutManager;
import com.obrevia.chat.event.TextBox;
import com.obrevia.chat.ui.adapter.ZimCommentTalkAdapter;
import com.obrevia.chat.ui.adapter.ZimMyAppointAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.FirstReleaseDialog;
import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;
import com.obrevia.chat.ui.entity.ZimCommentTalkEntity;
import com.obrevia.chat.ui.entity.ZimDateBeanCommentEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZimChatPeopleDetailActivity_yueduiwangluo extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvReleaseTime)
    TextView tvReleaseTime;
    @BindView(R.id.tvPeopleName)
    TextView tvPeopleName;
    @BindView(R.id.tvChatAge)
    TextView tvChatAge;
    @BindView(R.id.llOne)
    LinearLayout llOne;
    @BindView(R.id.llTwo)
    LinearLayout llTwo;
    @BindView(R.id.llAnswer)
    LinearLayout llAnswer;

    @BindView(R.id.commentRecycler)
    RecyclerView commentRecycler;

    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.tvPeopleAddress)
    TextView tvPeopleAddress;
    @BindView(R.id.tvPeopleKM)
    TextView tvPeopleKM;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.tvCancleChat)
    TextView tvCancleChat;
    @BindView(R.id.tvCommissionNum)
    TextView tvCommissionNum;
    @BindView(R.id.commissionRelayout)
    RelativeLayout commissionRelayout;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.inputContainer)
    RelativeLayout inputContainer;
    @BindView(R.id.msg_edit)
    EditText msg_edit;
    @BindView(R.id.msg_send)
    Button msg_send;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvContentDate)
    TextView tvContentDate;
    @BindView(R.id.tvContentAddress)
    TextView tvContentAddress;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.ivBgPhoto)
    ImageView ivBgPhoto;
    @BindView(R.id.comment_scroll)
    ScrollView scrollView;

    @BindView(R.id.image_1)
    ImageView image_1;
    @BindView(R.id.image_2)
    ImageView image_2;
    @BindView(R.id.image_3)
    ImageView image_3;
    @BindView(R.id.image_4)
    ImageView image_4;
    @BindView(R.id.image_5)
    ImageView image_5;

    @BindView(R.id.tvSeeNum)
    TextView tvSeeNum;

    private ImageView[] bgImages;
    private ImageView[] shownBgImages;

    private ZimCommentTalkAdapter commentAdapter;
    private ZimMyAppointAdapter appointAdapter;
    private int elapsedMinutes = 0;
    private List<ZimCommentTalkEntity> talkList = new ArrayList<>();

    private ZimChatPeopleEntity people;
    private String talkKey;
    private String pendingMsg = "";
    private long secondsPerComment;
    private Boolean answered;
    private boolean isMe;
    private boolean isFirst;
    private List<ZimDateBeanCommentEntity> commentList = new ArrayList<>();
    private long commentCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before setContentView, so the window is already secure when the first
        // frame is drawn.
        super.onCreate(savedInstanceState);
        if (ChatUtils.secureFlag) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_chat_people_detail_yueduiwangluo);
        ButterKnife.bind(this);
        // Views are bound before registering, because getCommissionEvent writes to bound views as
        // soon as an event arrives. This pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        scrollView.smoothScrollTo(0, 0);
        // Must run before initCommentList and bindPeopleInfo, which both read people and isMe.
        initIntentData();

        initCommentList();
        bindPeopleInfo();

        ivLeft.setOnClickListener(this);
        llComment.setOnClickListener(this);
        tvCancleChat.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);

        // A non-empty PushAnchorChecker.lastPushed is the only value this screen puts into
        // tvPeopleAddress.
        if (!PushAnchorChecker.lastPushed.equals("")) {
            tvPeopleAddress.setText(PushAnchorChecker.lastPushed + "");
        }
    }

    /**
     * Reads the post passed in under "detailList" and derives the per-post state. The intent must
     * carry that extra, because people is dereferenced straight away.
     */
    public void initIntentData() {
        Intent intent = getIntent();
        people = (ZimChatPeopleEntity) intent.getSerializableExtra("detailList");
        people.getAge();

        isMe = intent.getBooleanExtra("isme", false);
        // The extra key is spelled "isfrist", so senders must use that exact spelling.
        isFirst = intent.getBooleanExtra("isfrist", false);
        if (isFirst) {
            showFirstPublishDialog();
        }

        if (isMe) {
            llComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.VISIBLE);
        }
        // The key is "answer_" + userid + createTime, with no separator. getCommissionEvent and
        // the cancel branch of onClick write this same key.
        answered = SharedPrefsUtil.getBoolean2(this, "answer_" + people.getUserid() + people.getCreateTime(), false);
        // commentCount is capped at getMaxComment(). The llComment click compares it with the talk
        // adapter size.
        commentCount = people.getComment();
        if (people.getMaxComment() <= commentCount) {
            commentCount = people.getMaxComment();
        }
        bgImages = new ImageView[]{image_1, image_2, image_3, image_4, image_5};
        Log.d("ChatPeopleActivity", "create time : " + people.getCreateTime());
        int seeCount = people.getLooked();
        tvSeeNum.setText(seeCount + getString(R.string.one_people_see));
        // Spreads the post's age evenly over its comments. For example, 3600 s with 12 comments
        // gives 300 s per comment. When commentCount is 0 the long division throws
        // ArithmeticException and the 60 s fallback is used.
        try {
            secondsPerComment = TimeUtils.getSecondsSince(people.getCreateTime()) / commentCount;
        } catch (Exception e) {
            secondsPerComment = 60;
        }
        // User-written comments for this post are persisted under this key by addComment.
        talkKey = "talk_" + people.getUserid() + "_" + people.getCreateTime();

    }

    /**
     * Own posts swap the talk adapter for an appointment list; other posts keep the talk adapter.
     */
    public void initCommentList() {
        // 话题
        commentAdapter = new ZimCommentTalkAdapter(talkList);
        commentRecycler.setAdapter(commentAdapter);
        // 我的应约
        if (isMe) {
            if (people.getCommentList() != null && people.getCommentList().size() > 0) {
                for (int i = 0; i < people.getCommentList().size(); i++) {
                    commentList.add(people.getCommentList().get(i));
                    // Entries are numbered from 1 in list order.
                    commentList.get(i).setCommentCount(i + 1);
                }
            }
            commentRecycler.setLayoutManager(new RecyclerViewBugLayoutManager(this));
            appointAdapter = new ZimMyAppointAdapter(commentList);
            commentRecycler.setAdapter(appointAdapter);
            appointAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a child view of a row opens that row's anchor, passing the row's
                    // createTime as "chatDataDetail".
                    Intent intent = new Intent(ZimChatPeopleDetailActivity_yueduiwangluo.this, ZimAnchorDetailActivity_yueduiwangluo.class);
                    intent.putExtra("userid", appointAdapter.getData().get(position).getAnchorId() + "");
                    intent.putExtra("name", appointAdapter.getData().get(position).getName());
                    intent.putExtra("chatDataDetail", appointAdapter.getData().get(position).getCreateTime());
                    intent.putExtra("anchorType", "voice");
                    startActivity(intent);
                }
            });
            tvCommentNum.setText(appointAdapter.getData().size() + getString(R.string.talkTag));
        } else {
            commentRecycler.setLayoutManager(new RecyclerViewBugLayoutManager(this));
            commentRecycler.setNestedScrollingEnabled(false);
            for (int i = 0; i < commentCount; i++) {
                addComment(false);
            }
            String savedTalks = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), talkKey, "");
            if (!TextUtils.isEmpty(savedTalks)) {
                talkList.addAll(JSON.parseArray(savedTalks, ZimCommentTalkEntity.class));
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends p to the JSON list stored under "ChatListData". There is no check for an existing
     * entry, so repeated calls store duplicates.
     */
    public void saveChatEntry(ZimChatPeopleEntity p) {
        String chatDataList = SharedPrefsUtil.getString2(this, "ChatListData", "");
        List<ZimChatPeopleEntity> mChatPeopleEntities = new ArrayList<>();
        if (!TextUtils.isEmpty(chatDataList)) {
            mChatPeopleEntities = JSON.parseArray(chatDataList, ZimChatPeopleEntity.class);
            mChatPeopleEntities.add(p);
        } else {
            mChatPeopleEntities.add(p);
        }
        SharedPrefsUtil.putString(this, "ChatListData", (JSON.toJSONString(mChatPeopleEntities)));
    }

    /**
     * Drops every stored entry whose user id matches. Nothing is written when userId is 0 or when
     * nothing is stored yet.
     */
    public void removeChatEntry(long userId) {
        String chatDataList = SharedPrefsUtil.getString2(this, "ChatListData", "");
        List<ZimChatPeopleEntity> mChatPeopleEntities = new ArrayList<>();
        if (userId != 0 && !TextUtils.isEmpty(chatDataList)) {
            mChatPeopleEntities = JSON.parseArray(chatDataList, ZimChatPeopleEntity.class);
            Iterator<ZimChatPeopleEntity> iter = mChatPeopleEntities.iterator();

            while (iter.hasNext()) {
                ZimChatPeopleEntity p = iter.next();
                if (p.getUserid() == userId) {
                    iter.remove();
                }
            }
            SharedPrefsUtil.putString(this, "ChatListData", (JSON.toJSONString(mChatPeopleEntities)));
        }
    }

    /**
     * Hides all five avatar slots, then shows and loads the first `length` URLs into
     * shownBgImages, blurred and cropped to circles.
     */
    private void setBgImages(int length, String[] listData) {
        for (ImageView bgImage : bgImages) {
            bgImage.setVisibility(View.INVISIBLE);
        }
        // With fewer than five images the visible slots are right-aligned. For example, length 2
        // gives bias 3, so shownBgImages[0] and [1] are image_4 and image_5, and indices 2 to 4
        // stay null.
        if (length >= 5) {
            shownBgImages = bgImages;
            length = 5;
        } else {
            Log.d("ChatPeopleActivity", "setImageBgList length : " + length);
            int bias = 5 - length;
            shownBgImages = new ImageView[5];
            int index = 0;
            for (int i = bias; i < 5; i++) {
                shownBgImages[index] = bgImages[i];
                index++;
            }
        }

        for (int i = 0; i < length; i++) {
            shownBgImages[i].setVisibility(View.VISIBLE);
            // The index is copied into a final local so the async Glide callback targets the slot
            // this iteration chose.
            int finalI = i;
            Glide.with(this).load(listData[i])
                    .asBitmap().centerCrop()
                    .transform(new BlurTransformation(ZimChatPeopleDetailActivity_yueduiwangluo.this, 14, 4)).into(new BitmapImageViewTarget(shownBgImages[i]) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    shownBgImages[finalI].setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    /**
     * Loads the user's own "photoUrl" unblurred into slot pos. When length is above 5, or pos is
     * negative, slot 0 is used.
     */
    private void loadBgImage(int length, int pos) {
        if (length > 5 || pos < 0) {
            pos = 0;
        }
        if (pos < 5 && pos >= 0) {
            String url = SharedPrefsUtil.getString2(this, "photoUrl", "");
            int finalI = pos;
            Glide.with(this).load(url)
                    .asBitmap().centerCrop().into(new BitmapImageViewTarget(shownBgImages[pos]) {
                @Override

                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    shownBgImages[finalI].setImageDrawable(circularBitmapDrawable);
                }
            });
        } else if (pos == 5) {
            String url = SharedPrefsUtil.getString2(this, "img_" + people.getUserid() + "_5", "");
            Glide.with(this).load(url)
                    .asBitmap().centerCrop().into(new BitmapImageViewTarget(shownBgImages[4]) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    shownBgImages[4].setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    /**
     * Recomputes the "应约" count and avatar strip. It runs on every onResume and after a cancel.
     */
    public void refreshCommission() {
        int maxTaxNum;
        int commissionNum;

        // The count starts as min(tax, maxTax) and goes up by one while this user's appointment
        // index is non-zero.
        long tax = people.getTax();

        if (tax > people.getMaxTax()) {
            commissionNum = people.getMaxTax();
        } else {
            commissionNum = (int) tax;
        }

        int now = SharedPrefsUtil.getInt3(this, "appoint_index_" + people.getUserid(), 0);
        if (now > 0) {
            commissionNum++;
        }

        // This holds the count saved on the previous refresh. It is compared below to detect a
        // jump of more than one.
        maxTaxNum = SharedPrefsUtil.getInt3(this, "appoint_count_" + people.getUserid() + people.getName(), 0);

        if (people.getCreateTime() != null) {
            people.getCreateTime().substring(0, 10);
        }

        // The "OK" flag marks that five random image URLs have already been saved for this post,
        // so later visits reuse the same pictures.
        String imgFlag = SharedPrefsUtil.getString2(this, "img_" + people.getUserid() + "_" + people.getCreateTime(), "");
        if (imgFlag.length() > 0) {
            Log.d("pos之数量之谜", "使用存储过的图片");
            String img_1 = SharedPrefsUtil.getString2(this, "img_" + people.getUserid() + "_1" + people.getCreateTime(), "");
            String img_2 = SharedPrefsUtil.getString2(this, "img_" + people.getUserid() + "_2" + people.getCreateTime(), "");
            String img_3 = SharedPrefsUtil.getString2(this, "img_" + people.getUserid() + "_3" + people.getCreateTime(), "");
            String img_4 = SharedPrefsUtil.getString2(this, "img_" + people.getUserid() + "_4" + people.getCreateTime(), "");
            String img_5 = SharedPrefsUtil.getString2(this, "img_" + people.getUserid() + "_5" + people.getCreateTime(), "");
            setBgImages(commissionNum, new String[]{img_1, img_2, img_3, img_4, img_5});

            // When the count rose by more than one since the last save, slot 0 gets a new random
            // blurred picture.
            if (commissionNum - maxTaxNum > 1) {
                //第一个位置换成随机的模糊图片
                String url = ChatUtils.getImageUrls()[new Random().nextInt(ChatUtils.getImageUrls().length)];
                Glide.with(this).load(url)
                        .asBitmap().centerCrop()
                        .transform(new BlurTransformation(ZimChatPeopleDetailActivity_yueduiwangluo.this, 14, 4)).into(new BitmapImageViewTarget(shownBgImages[0]) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        shownBgImages[0].setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
            // Places the user's own photo at index commissionNum - now. For example, a count of 3
            // and an index of 1 give pos 2.
            if (now > 0) {
                loadBgImage(commissionNum, commissionNum - now);
            }
            // Saving the current count makes the next refresh compare against it.
            SharedPrefsUtil.putInt(this, "appoint_count_" + people.getUserid() + people.getName(), commissionNum);
        } else {
            Log.d("pos之数量之谜", "生成新的图片链接");
            // This branch runs on the first visit for a post: it sets the flag, saves the count
            // and five random URLs, then shows them.
            SharedPrefsUtil.putString(this, "img_" + people.getUserid() + "_" + people.getCreateTime(), "OK");
            SharedPrefsUtil.putInt(this, "appoint_count_" + people.getUserid() + people.getName(), commissionNum);
            String url1 = ChatUtils.getImageUrls()[new Random().nextInt(ChatUtils.getImageUrls().length)];
            String url2 = ChatUtils.getImageUrls()[new Random().nextInt(ChatUtils.getImageUrls().length)];
            String url3 = ChatUtils.getImageUrls()[new Random().nextInt(ChatUtils.getImageUrls().length)];
            String url4 = ChatUtils.getImageUrls()[new Random().nextInt(ChatUtils.getImageUrls().length)];
            String url5 = ChatUtils.getImageUrls()[new Random().nextInt(ChatUtils.getImageUrls().length)];
            SharedPrefsUtil.putString(this, "img_" + people.getUserid() + "_1" + people.getCreateTime(), url1);
            SharedPrefsUtil.putString(this, "img_" + people.getUserid() + "_2" + people.getCreateTime(), url2);
            SharedPrefsUtil.putString(this, "img_" + people.getUserid() + "_3" + people.getCreateTime(), url3);
            SharedPrefsUtil.putString(this, "img_" + people.getUserid() + "_4" + people.getCreateTime(), url4);
            SharedPrefsUtil.putString(this, "img_" + people.getUserid() + "_5" + people.getCreateTime(), url5);
            setBgImages(commissionNum, new String[]{url1, url2, url3, url4, url5});
            if (now > 0) {
                loadBgImage(commissionNum, commissionNum - now);
            }
        }
        // Counts of 10 or more are shown as "10+".
        if (commissionNum < 10) {
            tvCommissionNum.setText("应约 " + commissionNum);
        } else {
            tvCommissionNum.setText("应约 10+");
        }
    }

    public void bindPeopleInfo() {
        tvPeopleName.setText(people.getName());

        // An answered post shows llTwo when it is the user's own post, otherwise llOne. An
        // unanswered post always shows llTwo.
        if (answered) {
            if (TextUtils.equals(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""), people.getUserid() + "")) {
                llTwo.setVisibility(View.VISIBLE);
            } else {
                llOne.setVisibility(View.VISIBLE);
            }
        } else {
            llTwo.setVisibility(View.VISIBLE);
        }

        if (!isMe) {
            // Viewing your own post from the list shows your stored age, a pink "look answer"
            // button, no commission row and zero distance.
            if (TextUtils.equals(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""), people.getUserid() + "")) {
                tvChatAge.setText(SharedPrefsUtil.getString2(getApplicationContext(), "age", "") + "");
                tvAnswer.setText(R.string.look_answer);
                llAnswer.setBackgroundColor(ContextCompat.getColor(this, R.color.pink));
                llAnswer.setOnClickListener(null);
                commissionRelayout.setVisibility(View.GONE);
                tvPeopleKM.setText(R.string.zero_km);
            } else {
                // A stored "age_<userid>" value takes precedence over the age in the entity.
                tvChatAge.setText(SharedPrefsUtil.getString2(this, "age_" + people.getUserid(), people.getAge() + ""));
            }
        } else {
            llAnswer.setVisibility(View.VISIBLE);
        }

        if (isMe || !TextUtils.equals(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""), people.getUserid() + "")) {
            llAnswer.setOnClickListener(this);
        }
        // Without a createTime, the raw time string is shown instead of a relative "ago" text.
        if (people.getCreateTime() != null) {
            tvReleaseTime.setText(TimeUtils.getTimeAgo(people.getCreateTime()) + getString(R.string.publish));
        } else {
            tvReleaseTime.setText(people.getTime());
        }
        tvContent.setText(people.getContent());
        tvContentDate.setText(people.getTime());
        tvContentAddress.setText(people.getAddress());

        ChatUtils.loadAvatar(ivPhoto, this, people.getPhoto());

		// Falls back to the avatar when the post has no background photo.
		if (TextUtils.isEmpty(people.getPhotoBg())) {
			ImageLoader2.loadImage(this,people.getPhoto(),ivBgPhoto);
		} else {
			ImageLoader2.loadImage(this,people.getPhotoBg(),ivBgPhoto);
		}

        inputContainer.setOnClickListener(this);
        msg_send.setOnClickListener(this);
    }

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

    /**
     * Returns false unless an EditText has focus. The bounds are strict, so a touch exactly on an
     * edge counts as outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Appends one talk entry. A user entry uses the typed text and the current date. Any other
     * entry gets a random nickname and picture, dated elapsedMinutes after the post's creation.
     */
    public void addComment(boolean isUser) {

        String name;
        String imageUrl;

        // Integer minutes accumulate on every call. With 300 s per comment each call adds 5;
        // anything under 60 s adds 0.
        elapsedMinutes += secondsPerComment / 60;
        ZimCommentTalkEntity comment = new ZimCommentTalkEntity();
        if (isUser) {
            name = SharedPrefsUtil.getString2(getApplicationContext(), "userName", "");
            imageUrl = SharedPrefsUtil.getString2(getApplicationContext(), "photoUrl", "");
            comment.setDate(TimeUtils.now());
            comment.setMsg(pendingMsg);
            comment.setTalkCount(commentAdapter.getData().size() + 1);
        } else {
            name = ChatUtils.getNicknames()[ChatUtils.randomInRange(0, ChatUtils.getNicknames().length)];
            imageUrl = ChatUtils.getImageUrls()[new Random().nextInt(ChatUtils.getImageUrls().length)];
            comment.setDate(TimeUtils.getDateAfterMinutes(people.getCreateTime(), elapsedMinutes));
            comment.setTalkCount(talkList.size() + 1);
        }
        comment.setTalkName(name);
        comment.setTalkPhoto(imageUrl);
        comment.setSelf(isUser);
        talkList.add(comment);
        // Only the user's own comments are persisted, as a read-append-write of the JSON list
        // under talkKey.
        if (isUser) {

            List<ZimCommentTalkEntity> mChatPeopleEntities = new ArrayList<>();
            String chatDataList = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), talkKey, "");
            if (!TextUtils.isEmpty(chatDataList)) {
                mChatPeopleEntities = JSON.parseArray(chatDataList, ZimCommentTalkEntity.class);
                mChatPeopleEntities.add(comment);
            } else {
                mChatPeopleEntities.add(comment);
            }
            SharedPrefsUtil.putString(ZimChatApplication.getInstance(), talkKey, JSON.toJSONString(mChatPeopleEntities));

        }

        commentAdapter.notifyItemInserted(talkList.size() - 1);
    }

    @Subscribe
    public void getCommissionEvent(TextBox event) {
        people.setBtnClick(true);
        SharedPrefsUtil.putBoolean(this, "answer_" + people.getUserid() + people.getCreateTime(), true);

        int maxTaxNum = SharedPrefsUtil.getInt3(this, "appoint_count_" + people.getUserid() + people.getName(), 0) + 1;
        SharedPrefsUtil.putInt(this, "appoint_index_" + people.getUserid(), maxTaxNum);
        if (maxTaxNum < 10) {
            tvCommissionNum.setText("应约 " + maxTaxNum);
        } else {
            tvCommissionNum.setText("应约 10+");
        }


        // A null text falls back to the stock greeting.
        if (event.getText() != null) {
            ChatUtils.sendMessage(this, event.getText(), people.getUserid() + "", ChatUtils.getUserId(this), true);
        } else {
            ChatUtils.sendMessage(this, ChatTexts.getGreeting(), people.getUserid() + "", ChatUtils.getUserId(this), true);
        }

        saveChatEntry(people);

        llTwo.setVisibility(View.GONE);
        llOne.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPhoto:
                if (!TextUtils.equals(SharedPrefsUtil.getString2(getApplicationContext(), "userid", ""), people.getUserid() + "")) {
                    // Ids above 1000000 open the real-anchor screen, which also receives the photo
                    // URL. Own posts open nothing.
                    if (people.getUserid() > 1000000) {
                        Intent intent = new Intent(this, ZimRealAnchorDetailActivity_yueduiwangluo.class);
                        intent.putExtra("userid", people.getUserid() + "");
                        intent.putExtra("name", people.getName());
                        intent.putExtra("chatDataDetail", people.getTime());
                        intent.putExtra("chatDataAddress", people.getAddress());
                        intent.putExtra("photoUrl", people.getPhoto());
                        intent.putExtra("anchorType", "voice");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ZimAnchorDetailActivity_yueduiwangluo.class);
                        intent.putExtra("userid", people.getUserid() + "");
                        intent.putExtra("name", people.getName());
                        intent.putExtra("chatDataDetail", people.getTime());
                        intent.putExtra("chatDataAddress", people.getAddress());
                        intent.putExtra("anchorType", "voice");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.llAnswer:
                Log.i("2021年5月10日", "onClick: ");
                // Own posts cannot be answered.
                if (isMe) {
                    Log.i("2021年5月10日", "onClick: ");
                    Toast.makeText(this, "无法应约自己哦~", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, ZimCommissionActivity_yueduiwangluo.class));
                }
                break;
            case R.id.msg_send:
                // Empty input is rejected with a toast, and nothing is added.
                if (msg_edit.getText() != null && !msg_edit.getText().toString().isEmpty()) {
                    String text = msg_edit.getText().toString();
                    pendingMsg = text;
                    addComment(true);
                    inputContainer.setVisibility(View.GONE);
                    int count = commentAdapter.getData().size();
                    tvCommentNum.setText(count + getString(R.string.talkTag));
                    msg_edit.setText("");
                } else {
                    Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llComment:
                int chatVip = SharedPrefsUtil.getInt3(getApplicationContext(), "vip", 0);
                String recharge = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off");
                boolean isPay;
                // The VIP gate applies only when "vip.show" is anything other than "off" and the
                // stored vip level is 0.
                if (recharge.equals("off")) {
                    isPay = false;
                } else {
                    isPay = true;
                }
                if (chatVip == 0 && isPay) {
                    Toast.makeText(this, "评论仅对VIP用户开放", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The input box opens only while the talk list size equals commentCount. Otherwise
                // the user is told they have already commented.
                if (commentCount == commentAdapter.getData().size()) {
                    inputContainer.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, "您已经参与过评论", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvCancleChat:
				// Cancelling clears the answered flag and resets the appointment index to 0, so
				// refreshCommission drops the extra count.
				Toast.makeText(this,"成功取消应约",Toast.LENGTH_SHORT).show();
                llTwo.setVisibility(View.VISIBLE);
                llOne.setVisibility(View.GONE);

                people.setBtnClick(false);
                SharedPrefsUtil.putBoolean(this, "answer_" + people.getUserid() + people.getCreateTime(), false);

                // Net effect of these two calls: no "ChatListData" entry remains for this user id,
                // since removeChatEntry also drops the entry just appended.
                saveChatEntry(people);
                removeChatEntry(people.getUserid());
                SharedPrefsUtil.putInt(this, "appoint_index_" + people.getUserid(), 0);

                refreshCommission();

                break;

            case R.id.inputContainer:
                inputContainer.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here shows a count updated while another screen was in front.
        refreshCommission();
    }

    /**
     * VIP users always see the first-post dialog. Non-VIP users see it only when "vip.show" is not
     * "off".
     */
    private void showFirstPublishDialog() {
        boolean check = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "vip.show", "off").equals("off");
        if (SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0) == 0) {
            if (!check) {
                new FirstReleaseDialog(this, "首次发布约会", "钻石 +" + 30).show();
            }
        } else {
            new FirstReleaseDialog(this, "首次发布约会", "钻石 +" + 30).show();
        }
    }

}
