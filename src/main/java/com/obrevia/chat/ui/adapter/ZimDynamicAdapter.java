/*
 * Shows a feed of dynamic posts in a RecyclerView. Each row gets the poster's name and round
 * avatar, a relative time, the text with an optional topic, one image or a video cover, like and
 * comment counts, and a button that either opens a private chat or sends a greeting.
 * onBindViewHolder reads SharedPrefsUtil entries (hi_ plus poster id, vip, userid, loginToken) and
 * wires click listeners that start the profile, detail, video and message screens. A like is shown
 * at once by changing the bean and the row, then posted with postRequest, and some likes also go
 * out over the MessageSocketListener that every bind fetches.
 */
package com.obrevia.chat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.model.entity.ZimDynamicBean;
import com.obrevia.chat.ui.activity.VideoActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimDynamicDetailsActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimMessageActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.service.MessageSocketListener;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.DateDiff;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.RobotMessageSender;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.TimeUtils;
import com.obrevia.chat.utils.db.DbHelper;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimDynamicAdapter extends RecyclerView.Adapter<ZimDynamicAdapter.RecommendViewHolder> {
    private Activity activity;
    /**
     * When true, each row hides topInfo and skips setting the name, the avatar click and the chat
     * or greeting button.
     */
    private boolean hideTopInfo = false;
    /**
     * Holder most recently made by onCreateViewHolder; every new holder overwrites it.
     */
    RecommendViewHolder lastViewHolder;
    private Context context;
    /**
     * Reassigned on every bind, and the like handler uses whatever instance was stored last.
     */
    private MessageSocketListener chatSocket;
    /**
     * Optional; if set, it is told about each greeting-button tap before the hi flag is checked.
     */
    private HiClickListener hiClickListener;
    /**
     * Ten entries, four of them 0 (indexes 0, 3, 4 and 8), so a random.nextInt(10) pick lets about
     * 4 in 10 likes reach the socket.
     */
    private int[] likeRandomPattern = {0, 1, 1, 0, 0, 1, 1, 1, 0, 1};
    Random random = new Random();
    private static final String className = ZimDynamicAdapter.class.getName();
    /**
     * Stays empty when a constructor gets null; a non-null list is kept by reference, not copied,
     * so later changes by the caller need a notify call.
     */
    private List<ZimDynamicBean> dynamicList = new ArrayList<>();

    public void setHiClickListener(HiClickListener hiClickListener) {
        this.hiClickListener = hiClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView reuses a holder only for the
        // same position and creates a holder for each distinct row.
        return position;
    }

    @Override
    public int getItemCount() {
        return dynamicList.size();
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with the activity; attachToRoot is false because RecyclerView adds the view
        // itself.
        return lastViewHolder = new RecommendViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_dynamic_recommend_yueduiwangluo, viewGroup, false));
    }

    /**
     * activity is used for inflation, Glide and the profile and video screens, while mContext
     * serves prefs and the chat and detail screens, so both must stay valid while rows can be
     * tapped.
     */
    public ZimDynamicAdapter(DbHelper dbHelper, Activity activity, List<ZimDynamicBean> list, boolean hideTopInfo, Context mContext) {
        this.activity = activity;
        this.hideTopInfo = hideTopInfo;
        context = mContext;
        if (list != null) {
            dynamicList = list;
        }

    }

    public ZimDynamicAdapter(Activity activity, List<ZimDynamicBean> list, boolean hideTopInfo, Context mContext) {
        this.activity = activity;
        this.hideTopInfo = hideTopInfo;
        context = mContext;
        if (list != null) {
            dynamicList = list;
        }
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSayHi)
        TextView tvSayHi;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.top_info)
        LinearLayout topInfo;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.topic)
        TextView topic;
        @BindView(R.id.onlyOneImage)
        ImageView onlyOneImage;
        @BindView(R.id.like_num)
        TextView likeNum;
        @BindView(R.id.like_icon)
        ImageView likeIcon;
        @BindView(R.id.btn_layout)
        RelativeLayout btn_layout;
        @BindView(R.id.ll_liked)
        LinearLayout llLiked;
        @BindView(R.id.attention)
        TextView mAttention;
        @BindView(R.id.comment)
        ImageView comment;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.play)
        ImageView play;
        @BindView(R.id.fl_dynamic_photo)
        FrameLayout fl_dynamic_photo;


        public RecommendViewHolder(@NonNull View view) {
            super(view);
            // Fills every @BindView field from the row view, so each id must exist in
            // item_dynamic_recommend_yueduiwangluo.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 向服务器提交动态相关的请求
     */
    private void postRequest(String indexFace, long DyentityUserid) {
        // Sends the current userid and the given id as dynamicid, appends indexFace to the base
        // URL and puts loginToken in the UTOKEN header.
        String userId = SharedPrefsUtil.getString2(activity.getApplicationContext(), "userid", "");
        final OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        String AL = "https://chat.example/chatserver/";
        builder.add("userid", userId);
        builder.add("dynamicid", DyentityUserid + "");
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url(AL + indexFace)
                .post(formBody)
                .build();
        Call call = okHttpClient.newBuilder().build().newCall(request);
        // enqueue runs the call off the main thread, so these callbacks must not touch views; a
        // failure is only logged, so a like already shown on screen stays shown.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(className, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // A blank body returns early; a JSON body is parsed with fastjson, and the result
                // changes no adapter or bean state.
                if (result == null || result.length() <= 0) {
                    return;
                }
                if (JsonUtils.isJson(result)) {
                    JSON.parseObject(result);
                }
            }
        });
    }

    /**
     * Lets the host react to a greeting tap; this adapter always passes true.
     */
    public interface HiClickListener {
        void onHiClick(boolean hi);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int index) {
        ZimDynamicBean bean = dynamicList.get(index);
        BuglyLog.i("张三", "bean:" + bean.toString());

        // The URL depends only on the current user id, so every row asks for the same URL.
        String url = "ws://chat.example/chatserver/robot/chat/" + ChatUtils.getUserId(ZimChatApplication.getInstance());
        chatSocket = MessageSocketListener.getInstance(url);

        // In this case the row keeps no avatar click and no chat or greeting button setup.
        if (hideTopInfo) {
            holder.topInfo.setVisibility(View.GONE);
        } else {
            holder.name.setText(bean.getNickName());

            holder.photo.setOnClickListener(v -> {
                Intent intent = new Intent(activity, ZimAnchorDetailActivity_yueduiwangluo.class);
                intent.putExtra("userid", bean.getUserid() + "");
                intent.putExtra("name", bean.getNickName());
                intent.putExtra("anchorType", "voice");
                activity.startActivity(intent);
            });

            // Both flags are read at bind time, so the button style changes only when the row is
            // bound again.
            boolean isHi = SharedPrefsUtil.getBoolean2(context, "hi_" + bean.getUserid(), false);
            int vip = SharedPrefsUtil.getInt3(context, "vip", 0);
            boolean isVip = vip != 0;
            //  vip非0或已打过招呼，开启私聊；否则送一次hi消息
            if (isHi || isVip) {
                holder.btn_layout.setBackgroundResource(R.drawable.icon_dt_siliao);
                holder.btn_layout.setOnClickListener(v -> {

                    String myuserId = SharedPrefsUtil.getString2(context, "userid", "");
                    Intent intent = new Intent(context, ZimMessageActivity_yueduiwangluo.class);
                    intent.putExtra("chatMode", true);
                    intent.putExtra("targetName", bean.getNickName());
                    intent.putExtra("userId", myuserId);
                    intent.putExtra("friendId", bean.getUserid() + "");
                    intent.putExtra("photoUrl", bean.getPhoto());
                    context.startActivity(intent);
                });
            } else {
                holder.btn_layout.setBackgroundResource(R.drawable.icon_dt_xihuan);
                holder.btn_layout.setOnClickListener(v -> {

                    Log.i("2021年6月30日", "onClick: ");
                    //通知监听者已点击打招呼
                    if (hiClickListener != null) {
                        hiClickListener.onHiClick(true);
                    }

                    // Read again at tap time, so a later tap after the flag is set sends nothing
                    // even though the greeting style is still shown.
                    boolean hi = SharedPrefsUtil.getBoolean2(activity, "hi_" + bean.getUserid(), false);
                    Log.i("is1", "" + hi);
                    if (!hi) {
                        String text = ChatTexts.pickTemplate();
                        if (TextUtils.isEmpty(text)) {
                            Log.i("is12", "" + text);
                            //没有可用的招呼语时直接记为已打招呼
                            SharedPrefsUtil.putBoolean(activity, "hi_" + bean.getUserid(), true);
                        } else {
                            // Sends the greeting with the poster's id, name and photo URL; this
                            // branch does not write the hi flag itself.
                            long userid = bean.getUserid();
                            Log.i("is13", text + "\t" + userid);
                            RobotMessageSender robotMessageSender2 = new RobotMessageSender(context);
                            robotMessageSender2.sendGreeting(false, userid, bean.getNickName(), bean.getPhotoUrl());
                        }
                    }

                });
            }
        }

        //处理显示时间
        String time = "";
        // Picks the coarsest unit with integer division: 400 days gives 1年前, 45 days 1月前, 0 days
        // and 3 hours 3小时前, 1 minute 刚刚, 5 minutes 5分钟前; a blank createTime or a null DateDiff
        // leaves the text empty.
        DateDiff dateDiff = null;
        String updateTime = bean.getCreateTime();
        if (!TextUtils.isEmpty(updateTime)) {
            dateDiff = TimeUtils.parseTime(updateTime);
        }
        if (dateDiff != null) {
            if (dateDiff.getDays() >= 365) {
                time = (dateDiff.getDays() / 365) + "年前";
            } else if (dateDiff.getDays() >= 30) {
                time = (dateDiff.getDays() / 30) + "月前";
            } else if (dateDiff.getDays() >= 1) {
                time = dateDiff.getDays() + "天前";
            } else {
                if (dateDiff.getHour() >= 1) {
                    time = dateDiff.getHour() + "小时前";
                } else {
                    if (dateDiff.getMin() < 2) {
                        time = "刚刚";
                    } else {
                        time = dateDiff.getMin() + "分钟前";
                    }
                }
            }
        }
        holder.time.setText(time);

        holder.likeNum.setText(bean.getLikeNum() + "");
        // Forced visible on every bind, so the image area shows for both photo and video posts.
        holder.onlyOneImage.setVisibility(View.VISIBLE);
        holder.fl_dynamic_photo.setVisibility(View.VISIBLE);

        // Null or empty content hides the topic view; without a topic name the content is set as
        // plain text.
        if (bean.getContent() != null && bean.getContent().length() > 0) {
            String topicName = bean.getTopicName();
            if (TextUtils.isEmpty(topicName)) {
                holder.topic.setText(bean.getContent());
            } else {
                // The topic name and content are escaped before Html.fromHtml, so they show as
                // plain text. The topic is drawn in black, followed by spaces.
                String topictag = "<font color='#000'>" + TextUtils.htmlEncode(topicName) + "</font>     ";
                String content = topictag + TextUtils.htmlEncode(bean.getContent());
                holder.topic.setText(Html.fromHtml(content));
            }
            holder.topic.setVisibility(View.VISIBLE);
        } else {
            holder.topic.setVisibility(View.GONE);
        }

        // Only P counts as a photo post; any other file type, null included, takes the video
        // branch.
        if ("P".equals(bean.getFileType())) {
            holder.play.setVisibility(View.GONE);
            holder.play.setOnClickListener(null);
            // Only photo posts give the image its own listener; on video posts the play button
            // starts playback.
            setPhotoClickToDetails(holder.onlyOneImage, 0, bean);
            if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
                // Shows only the first entry of a comma-separated list, e.g. a.jpg,b.jpg loads
                // a.jpg.
                String photoUrl = bean.getPhotoUrl().split(",")[0];
                ImageLoader2.loadImage(activity, photoUrl, holder.onlyOneImage);
            }
        } else {
            holder.play.setVisibility(View.VISIBLE);
            // The cover still comes from the first photo URL, while playback uses getVideoUrl.
            holder.play.setOnClickListener(v -> {
                startVideoActivity(bean.getVideoUrl());
            });
            if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
                String photoUrl = bean.getPhotoUrl().split(",")[0];
                ImageLoader2.loadImage(activity, photoUrl, holder.onlyOneImage);
            }
        }

        // Expects a non-null like flag; only Y counts as liked.
        if (bean.getIsLike().equals("Y")) {
            holder.likeIcon.setBackgroundResource(R.drawable.img_052_p);
        } else {
            holder.likeIcon.setBackgroundResource(R.drawable.img_052);
        }

        holder.llLiked.setOnClickListener(v -> {
            // Only an unliked post reacts, so there is no unlike; the bean is updated so a rebind
            // shows the liked icon and count, e.g. 5 becomes 6.
            if (!bean.getIsLike().equals("Y")) {

                holder.likeIcon.setBackgroundResource(R.drawable.img_052_p);
                postRequest("/api/dynamic/like/ok", bean.getDynamicid());

                bean.setIsLike("Y");
                holder.likeNum.setText((bean.getLikeNum() + 1) + "");
                bean.setLikeNum(bean.getLikeNum() + 1);

                // Users with a nonzero vip never send the socket like, whatever the random pick.
                int index1 = random.nextInt(10);
                if (likeRandomPattern[index1] == 0) {
                    int vip = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0);
                    if (vip == 0) {
                        chatSocket.sendLike(String.valueOf(bean.getUserid()));
                    }
                }
            }

        });

        // The comment icon and the image frame both open the detail screen with the bean under
        // DyEntity.
        holder.comment.setOnClickListener(v -> {
            Intent intent = new Intent(context, ZimDynamicDetailsActivity_yueduiwangluo.class);
            intent.putExtra("DyEntity", bean);
            context.startActivity(intent);
        });
        holder.fl_dynamic_photo.setOnClickListener(v -> {
            Intent intent = new Intent(context, ZimDynamicDetailsActivity_yueduiwangluo.class);
            intent.putExtra("DyEntity", bean);
            context.startActivity(intent);
        });

        // The avatar is loaded as a center-cropped bitmap and shown as a circular drawable, even
        // when the top block is hidden.
        Glide.with(activity)
                .load(bean.getPhoto())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.photo) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);   //将图片渲染成圆形图片
                        holder.photo.setImageDrawable(circularBitmapDrawable);
                    }
                });
        holder.tvNumber.setText("" + bean.getCommentNum());
    }

    /**
     * Passes the video URL under the url extra and starts the screen from the activity.
     */
    private void startVideoActivity(String videoUrl) {
        Intent intent = new Intent(activity, VideoActivity_yueduiwangluo.class);
        intent.putExtra("url", videoUrl);
        activity.startActivity(intent);
    }

    /**
     * Makes the given image open the detail screen with the bean under DyEntity.
     */
    public void setPhotoClickToDetails(ImageView imageView, final int index, ZimDynamicBean bean) {
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ZimDynamicDetailsActivity_yueduiwangluo.class);
            intent.putExtra("DyEntity", bean);
            context.startActivity(intent);
        });
    }
}
