/*
 * Binds a chat conversation into a RecyclerView, one row per message, where every row holds both a
 * left bubble for the other party and a right bubble for the user and binding hides the unused
 * half. bindView picks the read path from the numeric peer id: either the message is a JSON rule
 * record parsed into the shared currentRecord, or it is a raw string tested by substring for
 * image, video, audio, call, map and withdrawn markers. bindMessage then fills the bubble and
 * bindSideLayout chooses the side. One MediaPlayer, one voice animation and the current record are
 * shared by all rows, so binding or tapping a voice row replaces what any earlier row held. Video
 * frames are decoded on worker threads and returned through imageHandler, keyed by adapter
 * position, with a position-keyed cache. Callers supply the call, preview and media-type hooks,
 * and releasePlayer stops the shared player.
 */
package com.obrevia.chat.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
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

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.obrevia.chat.R;
import com.obrevia.chat.emoji.utils.EmojiManager;
import com.obrevia.chat.emoji.utils.ViewUtils;
import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.model.entity.ZimMessageBean;
import com.obrevia.chat.ui.activity.VideoActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimEnsurePayActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimMyCareActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.GiftDialog;
import com.obrevia.chat.ui.entity.message.ZimMsgRuleRecord;
import com.obrevia.chat.utils.DateDiff;
import com.obrevia.chat.utils.DateUtils;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.RoundedCornerTransformation;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.db.DbHelper;
import com.obrevia.chat.utils.db.MessageHiBean;
import com.obrevia.chat.widget.ZimRoundRectImageView;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ZimMessageAdapter extends RecyclerView.Adapter<ZimMessageAdapter.MyViewHolder> {
    /**
     * Record parsed from the row being bound when the peer id is in the record range. It is one
     * field for the whole adapter, overwritten on every such bind; bindAuctionStatus and
     * bindMessage read it right after bindView sets it, for the same row.
     */
    private ZimMsgRuleRecord currentRecord;
    /**
     * Backing list, stored as the same reference the caller passed. getItemCount and bindView read
     * it directly, so changes made by the caller only reach the screen after the usual
     * RecyclerView notify calls.
     */
    private List<ZimMessageBean> messages;
    /**
     * Avatar urls: the left one is loaded for messages from the other party and the right one for
     * the user's own messages, both wrapped in a circular drawable when they arrive.
     */
    private String leftAvatarUrl;
    private String rightAvatarUrl;
    /**
     * Taken from the activity, so rows are inflated with the activity's context and theme.
     */
    protected final LayoutInflater inflater;
    /**
     * Name of the other party, used in the question banner labels and sent as the "name" extra
     * when the left avatar is tapped.
     */
    private String nickname;
    private Activity activity;
    /**
     * Animation of the voice icon most recently started by a play tap, on either side. Stop calls
     * and completion listeners of every voice row act on this one field, so tapping one row can
     * stop the animation another row started.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Single receiver for taps on call bubbles; null means those taps do nothing.
     */
    private CallClickListener callListener;
    /**
     * "voice" or "video" selects the call-bubble icons in setCallIcons; any other value, null
     * included, leaves the icons as they were.
     */
    private String mediaType;
    /**
     * Peer id as a decimal string. bindView replaces it on each bind with a value from shared
     * preferences, and several branches parse it with Long.valueOf, so a non-numeric value makes
     * those binds throw into bindView's catch.
     */
    private String targetUserId;
    /**
     * When true, the jump link next to a question label stays hidden even when the banner is
     * shown.
     */
    private boolean hideAuctionJump;
    /**
     * When true, the left avatar tap sends altUserId to the detail screen instead of targetUserId.
     */
    private boolean useAltUserId;
    private String altUserId;
    /**
     * Read mark of the self message bound most recently; showReadImage reveals it. It stays null
     * until the first self message has been bound.
     */
    private ImageView readImageView;
    /**
     * Source of the stored rows that bindView scans to decide whether a record row gets its read
     * mark.
     */
    private DbHelper messageDatabase;
    // image views and decoded video frames, keyed by adapter position
    private HashMap<Integer, ImageView> imageViewsByPosition = new HashMap<>();
    /**
     * A cached frame is reused on later binds of the same position showing the same message instead
     * of decoding again. Keys are positions, not messages, and this class never removes entries.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();
    // message whose frame is cached under each position
    private HashMap<Integer, String> frameUrlByPosition = new HashMap<>();
    /**
     * Send time of the last left-side record row whose time was compared; each such row is
     * measured against it to decide whether to show its own time. It follows bind order, not list
     * order, so scrolling back compares a row with whichever row was bound just before.
     */
    private String lastSendTime = "2019-01-01 00:00:00";
    /**
     * One player shared by every voice row. Binding a voice row, or tapping one, releases the
     * current instance and creates a new one, so at most one clip plays at a time.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Set by a play tap and cleared on completion; a tap made while it is true only stops playback
     * and does not start the row's clip.
     */
    private boolean isPlaying = false;


    /**
     * Receives frames decoded by loadVideoFrame's worker threads. Built without a Looper argument,
     * it runs on the looper of the thread that constructed the adapter, so the ImageView is
     * touched there; msg.what carries the adapter position and the bundle carries the bitmap under
     * "msg" and its source url under "url".
     */
    private Handler imageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bitmap bmp = msg.getData().getParcelable("msg");
                String url = msg.getData().getString("url");
                // If no view is registered for the position, the null lookup throws before the
                // put, so that frame is dropped and not cached. A view now showing another
                // message keeps its image.
                ImageView view = imageViewsByPosition.get(msg.what);
                if (url.equals(view.getTag(R.id.image_and_video_r))) {
                    view.setImageBitmap(bmp);
                }
                bitmapCache.put(msg.what, bmp);
                frameUrlByPosition.put(msg.what, url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returning false lets the Handler's own handleMessage run after this callback; the
            // plain Handler built here does nothing there.
            return false;
        }
    });


    /**
     * Stores the conversation settings as given and opens a DbHelper on the activity. tagetUserId
     * is the peer id, leftAvatarUrl and nickname describe that peer and rightAvatarUrl the user;
     * hideAuctionButton, useAltUserId and altUserId only affect the question banner and the left
     * avatar tap.
     */
    public ZimMessageAdapter(Activity activity, List<ZimMessageBean> messages,
                             String leftAvatarUrl, String nickname, String tagetUserId,
                             String rightAvatarUrl, boolean hideAuctionButton, boolean useAltUserId,
                             String altUserId) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.messages = messages;
        this.leftAvatarUrl = leftAvatarUrl;
        this.nickname = nickname;
        this.targetUserId = tagetUserId;
        this.rightAvatarUrl = rightAvatarUrl;
        this.hideAuctionJump = hideAuctionButton;
        this.useAltUserId = useAltUserId;
        this.altUserId = altUserId;
        this.messageDatabase = new DbHelper(activity);

    }


    /**
     * Every row uses the same layout, which contains both bubbles, the reminder, the question
     * banner, the map card and the time label; binding decides what is visible, so the adapter has
     * a single view type and viewType is ignored.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.msg_item_layout_yueduiwangluo, parent, false);


        return new MyViewHolder(itemView);
    }

    /**
     * Delegates to bindView, which catches every exception, so a row whose binding fails part way
     * keeps whatever state it had reached.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Ids are positions, so an id names a slot in the list rather than a message; inserting a
     * message shifts the ids of all later rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The listener runs for taps on the call bubbles that wire it; it is read at tap time, so
     * setting it later still reaches rows already bound.
     */
    public void setCallListener(CallClickListener listener) {
        callListener = listener;
    }

    /**
     * Takes effect through setCallIcons on the next bind of each row; rows already on screen keep
     * their icons until they are rebound.
     */
    public void setMediaType(String type) {
        this.mediaType = type;
    }

    /**
     * Callback for taps on call-record bubbles; call() gets no argument, so the receiver cannot
     * tell which row was tapped.
     */
    public interface CallClickListener {

        void call();
    }

    /**
     * Views of one row, filled by ButterKnife from the row layout. The self branch of bindMessage
     * works on the _r and Self views and the other branch on the _l and Other views; the reminder,
     * banner, map card and time label are shared by both.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_photo_l)
        ImageView photo_l;
        @BindView(R.id.item_photo_r)
        ImageView photo_r;
        @BindView(R.id.item_voice_l)
        TextView voice_l;
        @BindView(R.id.item_voice_r)
        TextView voice_r;
        @BindView(R.id.play_l)
        ImageView play_l;
        @BindView(R.id.play_r)
        ImageView play_r;
        @BindView(R.id.image_and_video_l)
        ZimRoundRectImageView image_and_video_l;
        @BindView(R.id.image_and_video_r)
        ZimRoundRectImageView image_and_video_r;
        @BindView(R.id.item_msg_l)
        TextView textViewOtherMsg;
        @BindView(R.id.item_msg_r)
        TextView textViewSelfMsg;
        @BindView(R.id.item_layout_l)
        RelativeLayout layoutLeft;
        @BindView(R.id.item_layout_r)
        RelativeLayout layoutRight;
        @BindView(R.id.weixin_pyp)
        TextView paiyipai;
        @BindView(R.id.weixin_pyp_jump)
        TextView paiyipaiJump;
        @BindView(R.id.text_reminder)
        TextView mTextReminder;
        @BindView(R.id.item_call_l)
        TextView call_l;
        @BindView(R.id.item_call_r)
        TextView call_r;
        @BindView(R.id.item_voice_l_image)
        ImageView item_voice_l_image;
        @BindView(R.id.item_voice_r_image)
        ImageView item_voice_r_image;
        @BindView(R.id.fl_voice_r)
        LinearLayout ll_voice_r;
        @BindView(R.id.fl_voice_l)
        LinearLayout ll_voice_l;
        @BindView(R.id.readImage)
        ImageView readImage;
        @BindView(R.id.ll_weixin_pyp)
        LinearLayout llPyp;
        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;
        @BindView(R.id.send_time)
        TextView sendTime;
        @BindView(R.id.fl_container_l)
        FrameLayout fl_container_l;
        @BindView(R.id.fl_container_r)
        FrameLayout fl_container_r;
        @BindView(R.id.fl_map_container)
        FrameLayout fl_map_container;
        @BindView(R.id.item_call_l_gift)
        ImageView leftGiftLogo;
        @BindView(R.id.item_call_r_gift)
        ImageView rightGiftLogo;
        @BindView(R.id.mapImage)
        ImageView mapImage;
        @BindView(R.id.title)
        TextView title;


        /**
         * Rounded-corner transformation passed to ImageLoader2 for pictures, with the radius from
         * RoundedCornerTransformation.dp2px(activity, 5); each holder builds its own instance.
         */
        RoundedCornerTransformation roundTransform = new RoundedCornerTransformation(activity, RoundedCornerTransformation.dp2px(activity, 5));

        public MyViewHolder(View itemView) {
            super(itemView);
            // Must run before any annotated field is used; it fills each field from itemView by
            // its id.
            ButterKnife.bind(this, itemView);


        }
    }


    /**
     * Loads the four call drawables on every bind and places the call icon at the start of the
     * left call label and at the end of the right one, which is why the call texts are padded with
     * spaces on the matching side.
     */
    private void setCallIcons(MyViewHolder holder) {
        Drawable videocall = activity.getResources().getDrawable(R.drawable.home_near_icon_videocall);
        Drawable voiceLogo = activity.getResources().getDrawable(R.drawable.voice_left_message);
        Drawable voiceLogoR = activity.getResources().getDrawable(R.drawable.voice_right_message);//right
        Drawable videocallR = activity.getResources().getDrawable(R.drawable.home_near_icon_videocall_r);//right
        // TextUtils.equals accepts a null mediaType; then neither branch runs and both labels keep
        // their previous compound drawables.
        if (TextUtils.equals("voice", mediaType)) {
            holder.call_r.setCompoundDrawablesWithIntrinsicBounds(null, null, voiceLogoR, null);//right
            holder.call_l.setCompoundDrawablesWithIntrinsicBounds(voiceLogo, null, null, null);//left
        } else if (TextUtils.equals("video", mediaType)) {
            holder.call_l.setCompoundDrawablesWithIntrinsicBounds(videocall, null, null, null);//left
            holder.call_r.setCompoundDrawablesWithIntrinsicBounds(null, null, videocallR, null);//right
        }
    }


    /**
     * Order matters: icons first, then the hide-everything exit for stat 1, then the peer-id
     * lookup, record parsing, banner and read mark, then the bubble content, and last the side
     * choice. The whole body sits in one catch-all, so a failure at any step leaves the recycled
     * row partly updated and is only logged.
     */
    private void bindView(final MyViewHolder mHolder, int position) {
        try {
            setCallIcons(mHolder);

            // A position outside the list throws here and is swallowed by the catch at the end.
            ZimMessageBean zimMessageBean = messages.get(position);

            Log.d("ZimMessageAdapter", "setupView: " + zimMessageBean.toString());
            BuglyLog.i("ZimMessageAdapter", "zimMessageBean==" + zimMessageBean.toString());

            int type = zimMessageBean.getStat();

            // Rows with stat 1 hide both halves and return, so bindSideLayout does not run for
            // them either.
            if ((1 == type)) {
                mHolder.layoutLeft.setVisibility(View.GONE);
                mHolder.layoutRight.setVisibility(View.GONE);
                mHolder.mTextReminder.setVisibility(View.GONE);
                mHolder.llPyp.setVisibility(View.GONE);
                return;
            }
            // Reads a value under the key made of the current id plus "MessageSpecialIds", passing
            // the current id as the last argument. The field itself is replaced, so the next bind
            // builds its key from the replaced value. Example: with id "42" the key read is
            // "42MessageSpecialIds".
            targetUserId = SharedPrefsUtil.getString2(activity, targetUserId + "MessageSpecialIds", String.valueOf(targetUserId));
            // ids in this range carry their messages as JSON rule records
            if (Long.valueOf(targetUserId) < 1000000 && Long.valueOf(targetUserId) > 2) {
                // Stored in the shared field because bindAuctionStatus and bindMessage read this
                // same row's record right after; a message that is not a JSON object makes the
                // parse throw into the catch below.
                currentRecord = JSON.parseObject(zimMessageBean.getMessage(), ZimMsgRuleRecord.class);
                bindAuctionStatus(mHolder, zimMessageBean);
                // Reads every stored row on each bind and stops at the first whose zhubo_id equals
                // the peer id and whose content equals this record's content. A match shows the
                // read mark; otherwise it is hidden, so a mark left on a recycled holder does not
                // carry over.
                List<MessageHiBean> messageHiBeans = messageDatabase.queryAll();
                boolean isMatch = false;
                for (int i = 0; i < messageHiBeans.size(); i++) {
                    MessageHiBean item = messageHiBeans.get(i);
                    if (item.getZhubo_id().equals(targetUserId) && item.getContent().equals(currentRecord.getContent())) {
                        isMatch = true;
                        break;
                    }
                }
                if (isMatch) {
                    mHolder.readImage.setVisibility(View.VISIBLE);
                } else {
                    mHolder.readImage.setVisibility(View.GONE);
                }
            } else {
                // Outside the record range the question banner is always hidden; the read mark is
                // not touched on this path.
                mHolder.paiyipaiJump.setVisibility(View.GONE);
                mHolder.paiyipai.setVisibility(View.GONE);
                mHolder.llPyp.setVisibility(View.GONE);
            }

            // bindMessage fills the bubble; bindSideLayout runs after it even when bindMessage
            // returned early, and shows only the half that matches isBeSelf.
            bindMessage(mHolder, position, zimMessageBean);

            bindSideLayout(mHolder, zimMessageBean);

        } catch (Exception e) {
            Log.d("ZimMessageAdapter", "setupView: ===");
            e.printStackTrace();
        }
    }

    /**
     * Fills one row's bubble. Self messages use the right views, others the left. Each side first
     * checks the record-id range and switches on currentRecord's type; otherwise a JSON-object
     * string is parsed into its own record, and any other string is tested by substring for image,
     * video and audio urls (the two sides test these in different orders), tagged call markers,
     * and on the left map and withdrawn text, with plain text last.
     */
    private void bindMessage(MyViewHolder holder, int position, ZimMessageBean item) {


        try {
            // Reset because holders are recycled: the gift logos, reminder, hidden parent and
            // send-time label from a previous row would otherwise carry over.
            holder.rightGiftLogo.setVisibility(View.GONE);
            holder.leftGiftLogo.setVisibility(View.GONE);
            Log.d("ZimMessageAdapter", "initMessage: " + item.toString());
            holder.mTextReminder.setVisibility(View.GONE);
            holder.rlParent.setVisibility(View.VISIBLE);
            // With the tag cleared, a frame still being decoded for an earlier message of this
            // holder no longer matches in imageHandler and is not drawn here.
            holder.image_and_video_r.setTag(R.id.image_and_video_r, null);
            // Emptied so that the later checks on its text, for the distance and withdrawn labels,
            // only see what this bind writes.
            holder.sendTime.setText("");


            if (item.isBeSelf()) {
                //右边固定的头像
                Log.d("ZimMessageAdapter", "initMessage: isBeSelf");
                // Remembered for showReadImage; each self row bound replaces it, so the last one
                // bound wins.
                readImageView = holder.readImage;
                holder.photo_r.setVisibility(View.VISIBLE);

                // The avatar is loaded as a bitmap and wrapped in a circular RoundedBitmapDrawable
                // instead of being set directly.
                Glide.with(activity).load(rightAvatarUrl).asBitmap()
                        .centerCrop().into(new BitmapImageViewTarget(holder.photo_r) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.photo_r.setImageDrawable(circularBitmapDrawable);
                    }
                });
                // currentRecord was parsed by bindView for this same row just before this call.
                if (Long.valueOf(targetUserId) < 1000000 && Long.valueOf(targetUserId) > 2) {

                    String type = currentRecord.getType();
                    // A null type makes the switch throw a NullPointerException, which this method
                    // does not catch, so the bind ends in bindView's catch.
                    switch (type) {
                        // A tips record hides the whole bubble row and shows only the reminder
                        // text.
                        case "tips":

                            holder.rlParent.setVisibility(View.GONE);
                            holder.mTextReminder.setVisibility(View.VISIBLE);

                            break;
                        case "voice":
                            String voiceUrl = currentRecord.getContent();
                            // An empty url returns before any voice view is changed;
                            // bindSideLayout still runs afterwards in bindView.
                            if (voiceUrl.isEmpty()) {
                                return;
                            }
                            // playRightVoice replaces the shared player with one prepared on this
                            // url to read the clip length, then wires the play/stop toggle.
                            playRightVoice(holder, voiceUrl);


                            break;
                        case "word":
                            try {
                                String content;
                                // the content may itself be a JSON record
                                if (currentRecord.getContent().startsWith("{") && currentRecord.getContent().endsWith("}")) {
                                    // Only the inner record's content is shown; the other fields
                                    // of the inner record are not used, and the flags below come
                                    // from the outer record.
                                    content = JSON.parseObject(currentRecord.getContent(), ZimMsgRuleRecord.class).getContent();
                                } else {
                                    content = currentRecord.getContent();
                                }
                                holder.fl_container_r.setVisibility(View.GONE);
                                holder.call_r.setVisibility(View.GONE);
                                holder.voice_r.setVisibility(View.GONE);
                                holder.ll_voice_r.setVisibility(View.GONE);
                                holder.textViewSelfMsg.setVisibility(View.VISIBLE);
                                // The text goes through EmojiManager.replaceEmoji and is shown as
                                // the resulting SpannableString.
                                SpannableString spannableString = EmojiManager.replaceEmoji(activity, content);
                                holder.textViewSelfMsg.setText(spannableString);
                                // The reminder was hidden during the reset at the top, so it only
                                // shows when this record asks for it.
                                if (currentRecord.getShowTips()) {
                                    holder.mTextReminder.setVisibility(View.VISIBLE);
                                }
                                // getGift is a nullable Boolean: null returns right after the text
                                // is set, leaving the gift logo hidden from the reset at the top.
                                if (currentRecord.getGift() == null) {
                                    return;
                                }
                                // A gift widens the left padding from 15 to 35 dp to make room for
                                // the gift logo; the other branch sets 15 dp back, which matters
                                // because holders are reused between gift and plain rows.
                                if (currentRecord.getGift()) {
                                    holder.textViewSelfMsg.setText("赠送了一个" + content);
                                    holder.rightGiftLogo.setVisibility(View.VISIBLE);
                                    // The icon resource is looked up with the raw message string,
                                    // while the text above uses the record content.
                                    holder.rightGiftLogo.setImageResource(GiftDialog.getGiftIconRes(item.getMessage()));
                                    holder.textViewSelfMsg.setPadding(ViewUtils.dp2px(activity, 35), ViewUtils.dp2px(activity, 8), ViewUtils.dp2px(activity, 15), ViewUtils.dp2px(activity, 8));

                                } else {
                                    holder.rightGiftLogo.setVisibility(View.GONE);
                                    holder.textViewSelfMsg.setPadding(ViewUtils.dp2px(activity, 15), ViewUtils.dp2px(activity, 8), ViewUtils.dp2px(activity, 15), ViewUtils.dp2px(activity, 8));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // In the record range a call record shows 已取消 when its content contains 取消
                        // and 已拒绝 for any other content; the trailing spaces leave a gap before
                        // the icon drawn at the label's end.
                        case "call":
                            holder.call_r.setVisibility(View.VISIBLE);

                            if (currentRecord.getContent().contains("取消")) {
                                holder.call_r.setText("已取消  ");

                            } else {
                                holder.call_r.setText("已拒绝  ");

                            }
                            // Reads callListener at tap time, so a listener set after binding
                            // still receives the tap.
                            holder.call_r.setOnClickListener(view -> {
                                if (callListener != null)
                                    callListener.call();

                            });

                            holder.textViewSelfMsg.setVisibility(View.GONE);
                            holder.fl_container_r.setVisibility(View.GONE);
                            holder.voice_r.setVisibility(View.GONE);
                            holder.ll_voice_r.setVisibility(View.GONE);
                            break;
                        // The picture loads through ImageLoader2 with the holder's rounded-corner
                        // transform, and tapping it opens the preview from the view's on-screen
                        // position.
                        case "pic":
                            holder.fl_container_r.setVisibility(View.VISIBLE);

                            ImageLoader2.loadWithTransform(activity, holder.roundTransform,
                                    currentRecord.getContent(), holder.image_and_video_r);
                            setImagePreviewClick(holder.image_and_video_r, currentRecord.getContent());
                            holder.play_r.setVisibility(View.GONE);
                            holder.textViewSelfMsg.setVisibility(View.GONE);
                            holder.call_r.setVisibility(View.GONE);
                            holder.voice_r.setVisibility(View.GONE);
                            holder.ll_voice_r.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                    // Record-range self rows end here, so the raw-string tests below run only for
                    // other ids; bindSideLayout still runs in bindView.
                    return;
                }


                Log.i("2021年4月15日", "真实主播2" + item.getMessage());


                // A string that starts with '{' and ends with '}' is parsed as a record of its
                // own; a parse failure or a null type lands in the catch below and is only logged.
                if (item.getMessage().startsWith("{") && item.getMessage().endsWith("}")) {

                    try {
                        ZimMsgRuleRecord record = JSON.parseObject(item.getMessage(), ZimMsgRuleRecord.class);
                        String type = record.getType();
                        switch (type) {

                            case "tips":
                                holder.rlParent.setVisibility(View.GONE);
                                holder.mTextReminder.setVisibility(View.VISIBLE);

                                break;

                            case "voice":
                                String voiceUrl = record.getContent();
                                if (voiceUrl.isEmpty()) {
                                    return;
                                }
                                playRightVoice(holder, voiceUrl);


                                break;
                            case "word":
                                holder.fl_container_r.setVisibility(View.GONE);
                                holder.call_r.setVisibility(View.GONE);
                                holder.voice_r.setVisibility(View.GONE);
                                holder.ll_voice_r.setVisibility(View.GONE);
                                holder.textViewSelfMsg.setVisibility(View.VISIBLE);
                                SpannableString spannableString = EmojiManager.replaceEmoji(activity, record.getContent());
                                holder.textViewSelfMsg.setText(spannableString);
                                if (record.getShowTips()) {
                                    holder.mTextReminder.setVisibility(View.VISIBLE);
                                }

                                if (record.getGift() == null) {
                                    return;
                                }
                                // Here the gift icon is looked up with the record content rather
                                // than the raw message.
                                if (record.getGift()) {
                                    holder.textViewSelfMsg.setText("赠送了一个" + record.getContent());
                                    holder.rightGiftLogo.setVisibility(View.VISIBLE);
                                    holder.rightGiftLogo.setImageResource(GiftDialog.getGiftIconRes(record.getContent()));
                                    holder.textViewSelfMsg.setPadding(ViewUtils.dp2px(activity, 35), ViewUtils.dp2px(activity, 8), ViewUtils.dp2px(activity, 15), ViewUtils.dp2px(activity, 8));

                                } else {
                                    holder.rightGiftLogo.setVisibility(View.GONE);
                                    holder.textViewSelfMsg.setPadding(ViewUtils.dp2px(activity, 15), ViewUtils.dp2px(activity, 8), ViewUtils.dp2px(activity, 15), ViewUtils.dp2px(activity, 8));

                                }
                                break;
                            // The call case first tests a long list of markers; content matching
                            // none of them shows the raw message as the label instead.
                            case "call":
                                holder.call_r.setVisibility(View.VISIBLE);

                                if (record.getContent().contains("#取消y#") || record.getContent().contains("#拒绝y#") ||
                                        record.getContent().contains("取消") ||
                                        record.getContent().contains("拒绝") ||
                                        (record.getContent().contains("#通话时长y#") ||
                                                record.getContent().contains("#取消s#") ||
                                                record.getContent().contains("#拒绝s#") ||
                                                record.getContent().contains("#通话时长s#")) || record.getContent().contains("语音请求")
                                        || record.getContent().contains("#通话时长#") || record.getContent().contains("#未接听s#")
                                        || record.getContent().contains("#未接听y#")) {
                                    holder.call_r.setVisibility(View.VISIBLE);
                                    // Labels are picked in priority order: any 取消 wins, then 拒绝,
                                    // then 未接听 together with a '#', then a duration tag. Content
                                    // that passes the outer test but none of these, such as one
                                    // with only 语音请求, sets no new label text.
                                    if (record.getContent().contains("取消")) {
                                        holder.call_r.setText("已取消  ");

                                    } else if (record.getContent().contains("拒绝")) {
                                        holder.call_r.setText("已拒绝  ");

                                    } else if (record.getContent().contains("#") && record.getContent().contains("未接听")) {
                                        holder.call_r.setText("未接听  ");

                                    } else if (record.getContent().contains("#通话时长s#") || record.getContent().contains("#通话时长y#") || record.getContent().contains("#通话时长#") || item.getMessage().contains("通话时长#")) {
                                        // The text after the tag's closing '#' is kept: "#通话时长s#02:15"
                                        // shows "通话时长 02:15".
                                        holder.call_r.setText("通话时长 " + record.getContent().substring(record.getContent().indexOf("#", record.getContent().indexOf("通话时长")) + 1) + "  ");
                                    }
                                    holder.call_r.setOnClickListener(view -> {
                                        if (callListener != null)
                                            callListener.call();

                                    });

                                    holder.textViewSelfMsg.setVisibility(View.GONE);
                                    holder.fl_container_r.setVisibility(View.GONE);
                                    holder.voice_r.setVisibility(View.GONE);
                                    holder.ll_voice_r.setVisibility(View.GONE);

                                } else {
                                    // Fallback: the whole raw JSON message becomes the call label.
                                    holder.call_r.setText(item.getMessage());
                                }
                                // Set after both outcomes of the marker test, so the call bubble
                                // forwards taps even when it shows the raw message.
                                holder.call_r.setOnClickListener(view -> {
                                    if (callListener != null)
                                        callListener.call();

                                });
                                break;
                            // Here the picture loads straight into the view through Glide, without
                            // the rounded-corner transform used elsewhere.
                            case "pic":

                                holder.fl_container_r.setVisibility(View.VISIBLE);
                                Glide.with(activity).load(record.getContent()).asBitmap().into(holder.image_and_video_r);
                                holder.textViewSelfMsg.setVisibility(View.GONE);
                                holder.call_r.setVisibility(View.GONE);
                                holder.voice_r.setVisibility(View.GONE);
                                holder.ll_voice_r.setVisibility(View.GONE);
                                holder.fl_container_l.setVisibility(View.VISIBLE);
                                holder.play_r.setVisibility(View.GONE);
                                holder.fl_map_container.setVisibility(View.GONE);

                                setImagePreviewClick(holder.image_and_video_r, record.getContent());


                                break;
                            // A withdrawn self message hides the bubble and the right avatar and
                            // leaves only the time label visible.
                            case "reverse":
                                holder.fl_map_container.setVisibility(View.GONE);
                                holder.fl_container_r.setVisibility(View.GONE);
                                holder.call_r.setVisibility(View.GONE);

                                holder.textViewSelfMsg.setVisibility(View.GONE);
                                holder.sendTime.setVisibility(View.VISIBLE);
                                holder.photo_r.setVisibility(View.GONE);

                                break;
                            default:
                                break;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (isHttpWithSuffix(item.getMessage(), ".jpg") || isHttpWithSuffix(item.getMessage(), ".png")
                        || isHttpWithSuffix(item.getMessage(), ".jpeg")) {

                    // Reached for strings whose first five characters contain "http" and that
                    // contain .jpg, .png or .jpeg anywhere, as isHttpWithSuffix tests them.
                    holder.fl_container_r.setVisibility(View.VISIBLE);


                    ImageLoader2.loadWithTransform(activity, holder.roundTransform, item.getMessage(), holder.image_and_video_r);

                    setImagePreviewClick(holder.image_and_video_r, item.getMessage());

                    holder.play_r.setVisibility(View.GONE);
                    holder.textViewSelfMsg.setVisibility(View.GONE);
                    holder.call_r.setVisibility(View.GONE);
                    holder.voice_r.setVisibility(View.GONE);
                    holder.ll_voice_r.setVisibility(View.GONE);
                } else if (item.getMessage().contains(".mp4") && item.getMessage().contains("http")) {

                    try {
                        holder.fl_container_r.setVisibility(View.VISIBLE);

                        // A cached frame for this position and message is reused. Otherwise the
                        // view is registered under the position, and a frame is decoded in the
                        // background and delivered through imageHandler.
                        holder.image_and_video_r.setTag(R.id.image_and_video_r, item.getMessage());
                        // Both tests are needed: the entry under this position may belong to a
                        // different message that held the position earlier, so the stored url must
                        // match as well before the cached frame is reused.
                        if (bitmapCache.get(position) == null || !item.getMessage().equals(frameUrlByPosition.get(position))) {
                            imageViewsByPosition.put(position, holder.image_and_video_r);
                            loadVideoFrame(item.getMessage(), position);
                        } else {
                            holder.image_and_video_r.setImageBitmap(bitmapCache.get(position));
                        }

                        holder.play_r.setVisibility(View.VISIBLE);
                        // The tap splits the message on ';': the first part is the video url and
                        // the second the thumbnail url; without ';' the whole message is the video
                        // and the thumbnail is empty. Example: "v.mp4;t.jpg" opens v.mp4 with
                        // t.jpg.
                        holder.play_r.setOnClickListener(v -> {

                            try {

                                String playUrl;
                                String thumbnailUrl;
                                if (item.getMessage().contains(";")) {
                                    playUrl = item.getMessage().split(";")[0];
                                    thumbnailUrl = item.getMessage().split(";")[1];

                                } else {

                                    playUrl = item.getMessage();
                                    thumbnailUrl = "";
                                }
                                openVideoActivity(playUrl, thumbnailUrl);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        });
                        holder.textViewSelfMsg.setVisibility(View.GONE);
                        holder.call_r.setVisibility(View.GONE);
                        holder.voice_r.setVisibility(View.GONE);
                        holder.ll_voice_r.setVisibility(View.GONE);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.getMessage().contains(".mp3") && item.getMessage().contains("http")) {
                    // The whole message is used as the audio source; playRightVoice prepares it to
                    // show the length in seconds.
                    String message = item.getMessage();
                    if (message.isEmpty()) {
                        return;
                    }
                    playRightVoice(holder, message);

                } else if (item.getMessage().contains("#取消y#") || item.getMessage().contains("#拒绝y#") ||
                        (item.getMessage().contains("#通话时长y#") ||
                                item.getMessage().contains("#取消s#") ||
                                item.getMessage().contains("#拒绝s#") ||
                                item.getMessage().contains("#通话时长s#")) || item.getMessage().contains("语音请求")
                        || item.getMessage().contains("#通话时长#") || item.getMessage().contains("#未接听s#")
                        || item.getMessage().contains("#未接听y#")) {
                    // Raw call markers on the right: the tagged 取消 forms win over the tagged 拒绝
                    // forms, then any '#' with 未接听, then duration tags. Only tagged forms count
                    // for cancel and reject, so a bare 取消 without tags falls through to plain
                    // text.
                    holder.call_r.setVisibility(View.VISIBLE);

                    if (item.getMessage().contains("#取消s#") || item.getMessage().contains("#取消y#")) {
                        holder.call_r.setText("已取消  ");

                    } else if (item.getMessage().contains("#拒绝s#") || item.getMessage().contains("#拒绝y#")) {
                        holder.call_r.setText("已拒绝  ");

                    } else if (item.getMessage().contains("#") && item.getMessage().contains("未接听")) {
                        holder.call_r.setText("未接听  ");

                    } else if (item.getMessage().contains("#通话时长s#") || item.getMessage().contains("#通话时长y#") || item.getMessage().contains("#通话时长#") || item.getMessage().contains("通话时长#")) {
                        // The text after the tag's closing '#' is kept: "#通话时长y#00:42" shows "通话时长
                        // 00:42".
                        holder.call_r.setText("通话时长 " + item.getMessage().substring(item.getMessage().indexOf("#", item.getMessage().indexOf("通话时长")) + 1, item.getMessage().length()) + "  ");

                    }
                    holder.call_r.setOnClickListener(view -> {
                        if (callListener != null)
                            callListener.call();

                    });

                    holder.textViewSelfMsg.setVisibility(View.GONE);
                    holder.fl_container_r.setVisibility(View.GONE);
                    holder.voice_r.setVisibility(View.GONE);
                    holder.ll_voice_r.setVisibility(View.GONE);

                } else {
                    // Plain text, passed through EmojiManager.replaceEmoji. Here the bean's own
                    // isGift flag, not a record field, chooses gift styling, and the gift text
                    // uses the prefix 赠送一个 followed by the message.
                    holder.fl_container_r.setVisibility(View.GONE);
                    holder.call_r.setVisibility(View.GONE);
                    holder.voice_r.setVisibility(View.GONE);
                    holder.ll_voice_r.setVisibility(View.GONE);
                    holder.textViewSelfMsg.setVisibility(View.VISIBLE);
                    SpannableString spannableString = EmojiManager.replaceEmoji(activity, item.getMessage());
                    holder.textViewSelfMsg.setText(spannableString);
                    // The gift branch widens the left padding to 35 dp for the logo and the other
                    // branch restores 15 dp, so a reused holder does not keep the previous row's
                    // padding.
                    if (item.isGift()) {
                        holder.textViewSelfMsg.setText("赠送一个" + item.getMessage());
                        holder.rightGiftLogo.setVisibility(View.VISIBLE);
                        holder.rightGiftLogo.setImageResource(GiftDialog.getGiftIconRes(item.getMessage()));
                        holder.textViewSelfMsg.setPadding(ViewUtils.dp2px(activity, 35), ViewUtils.dp2px(activity, 8), ViewUtils.dp2px(activity, 15), ViewUtils.dp2px(activity, 8));
                    } else {
                        holder.rightGiftLogo.setVisibility(View.GONE);
                        holder.textViewSelfMsg.setPadding(ViewUtils.dp2px(activity, 15), ViewUtils.dp2px(activity, 8), ViewUtils.dp2px(activity, 15), ViewUtils.dp2px(activity, 8));
                    }
                }
            } else {
                //左边固定头像
                Glide.with(activity).load(leftAvatarUrl).asBitmap()
                        .centerCrop().into(new BitmapImageViewTarget(holder.photo_l) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.photo_l.setImageDrawable(circularBitmapDrawable);
                    }
                });
                // Tapping the other party's avatar opens the detail screen with the chosen user
                // id, the nickname and anchorType "video"; peer id "1" does nothing. The id is
                // read at tap time, so it reflects the last value bindView stored.
                holder.photo_l.setOnClickListener(view -> {
                    if (targetUserId.equals("1")) {
                        return;
                    }
                    String userId = useAltUserId ? altUserId : targetUserId;
                    Intent intent = new Intent(activity, ZimAnchorDetailActivity_yueduiwangluo.class);
                    intent.putExtra("userid", userId);
                    intent.putExtra("name", nickname);
                    intent.putExtra("anchorType", "video");
                    activity.startActivity(intent);
                });
                holder.photo_l.setVisibility(View.VISIBLE);

                // Record-range rows on the left switch on currentRecord's type and then, unlike
                // the right side, run the send-time check before returning.
                if (Long.valueOf(targetUserId) < 1000000 && Long.valueOf(targetUserId) > 2) {
                    switch (currentRecord.getType()) {
                        case "pic":
                            try {
                                // A value with a non-empty part after a ';', such as
                                // "v.mp4;t.jpg", is a video with a thumbnail; a value with no ';',
                                // or with nothing after it since split drops trailing empty
                                // strings, is shown as a still picture.
                                if (currentRecord.getContent().split(";").length > 1) {
                                    holder.fl_container_l.setVisibility(View.VISIBLE);
                                    if (currentRecord.getContent().contains(";")) {

                                        holder.play_l.setVisibility(View.VISIBLE);
                                        holder.play_l.setOnClickListener(v -> {
                                            try {
                                                openVideoActivity(currentRecord.getContent().split(";")[0], currentRecord.getContent().split(";")[1]);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        });

                                        // The image comes from the thumbnail load below:
                                        // loadVideoFrame returns at once for any url containing
                                        // ';', which this branch requires, so only the view
                                        // registration under the position takes effect.
                                        if (bitmapCache.get(position) == null) {
                                            imageViewsByPosition.put(position, holder.image_and_video_l);
                                            loadVideoFrame(currentRecord.getContent(), position);
                                        } else {
                                            holder.image_and_video_l.setImageBitmap(bitmapCache.get(position));
                                        }


                                        // Glide loads the part after ';' as a bitmap through a
                                        // FileDescriptorBitmapDecoder built on a
                                        // VideoBitmapDecoder and Glide's bitmap pool, decoding in
                                        // ARGB_8888.
                                        VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(1000000 * 6);
                                        BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                                        FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                                        Glide.with(activity).load(currentRecord.getContent().split(";")[1]).asBitmap().videoDecoder(fileDescriptorBitmapDecoder).into(holder.image_and_video_l);
                                    }


                                    holder.textViewOtherMsg.setVisibility(View.GONE);
                                    holder.call_l.setVisibility(View.GONE);
                                    holder.ll_voice_l.setVisibility(View.GONE);
                                    holder.fl_map_container.setVisibility(View.GONE);
                                } else {

                                    holder.fl_container_l.setVisibility(View.VISIBLE);


                                    ImageLoader2.loadWithTransform(activity, holder.roundTransform,
                                            currentRecord.getContent(), holder.image_and_video_l);
                                    setImagePreviewClick(holder.image_and_video_l, currentRecord.getContent());
                                    holder.play_l.setVisibility(View.GONE);
                                    holder.textViewOtherMsg.setVisibility(View.GONE);
                                    holder.call_l.setVisibility(View.GONE);
                                    holder.ll_voice_l.setVisibility(View.GONE);
                                    holder.fl_map_container.setVisibility(View.GONE);


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Binding a voice row stops and releases the shared player and prepares a
                        // new one on this url just to read the clip length; prepare() is
                        // synchronous, so the bind waits until the source is ready.
                        case "voice": {
                            String voiceUrl = currentRecord.getContent();
                            holder.ll_voice_l.setVisibility(View.VISIBLE);

                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            mediaPlayer = new MediaPlayer();
                            try {
                                //分别为本地路径和网络路径

                                mediaPlayer.setDataSource(voiceUrl);
                                mediaPlayer.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            int duration = mediaPlayer.getDuration();
                            // Milliseconds become whole seconds by integer division: 12,345 ms
                            // shows as 12''.
                            holder.voice_l.setText(duration / 1000 + "''");
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);

                            // Each tap first stops and releases the shared player. If a clip was
                            // playing, that is the whole action: the flag clears, the animation
                            // stops and the static icon returns. Otherwise a new player is
                            // prepared on this row's url and started together with the icon
                            // animation.
                            holder.ll_voice_l.setOnClickListener(v -> {
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    mediaPlayer.release();


                                    //设置动画
                                    if (isPlaying) {
                                        isPlaying = false;
                                        mediaPlayer = null;
                                        voiceAnimation.stop();
                                        holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                        return;
                                    }


                                }
                                mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(voiceUrl);
                                    mediaPlayer.prepare();
                                } catch (IOException e) {
                                    // a failed source leaves the player unprepared
                                    e.printStackTrace();
                                    return;
                                }

                                //设置动画
                                if (mediaPlayer != null) {
                                    isPlaying = true;
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.voice_progress);
                                    // The cast relies on voice_progress being an animation
                                    // drawable; the field keeps it so another row's tap or this
                                    // clip's completion can stop it.
                                    voiceAnimation = (AnimationDrawable) holder.item_voice_l_image.getBackground();
                                    //通过start()方法启动
                                    voiceAnimation.start();
                                    mediaPlayer.start();
                                }

                                // On natural completion the icon and the flag are reset, so the
                                // next tap on any voice row starts playback instead of only
                                // stopping.
                                mediaPlayer.setOnCompletionListener(mp -> {
                                    voiceAnimation.stop();
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                    isPlaying = false;
                                    Log.d("ZimMessageAdapter", "play completion");

                                });


                            });
                            break;
                        }
                        // In the record range a left call record always shows 已拒绝, whatever its
                        // content; taps go to callListener.
                        case "call":
                            holder.call_l.setVisibility(View.VISIBLE);
                            holder.call_l.setText("  已拒绝");
                            holder.call_l.setOnClickListener(view -> {
                                if (callListener != null)
                                    callListener.call();

                            });
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);
                            break;
                        // The content is split on '#': parts 1, 2 and 3 are the title, the map
                        // image url and the distance in metres. With fewer than four parts only
                        // the empty map card is shown, without title, image or distance.
                        case "map":
                            try {
                                String[] a = currentRecord.getContent().split("#");

                                if (a.length >= 4) {
                                    String title = a[1];
                                    String map_url = a[2];
                                    double distance = Double.valueOf(a[3]);
                                    holder.title.setText(title);

                                    ImageLoader2.loadImage(activity, map_url, holder.mapImage);
                                    // The double is printed as it is: 1500 shows as "1.5km" and
                                    // 800 as "800.0m"; exactly 1000 stays in metres as "1000.0m".
                                    String disTance = distance > 1000 ? (distance / 1000d) + "km" : distance + "m";
                                    String time = (int) (distance * 0.02) + "分钟";
                                    Log.d("title", title);
                                    holder.sendTime.setText("距您约" + disTance);
                                    holder.sendTime.setVisibility(View.VISIBLE);
                                }

                                // Shown even when the content had too few parts, since this line
                                // runs after the length check either way.
                                holder.fl_map_container.setVisibility(View.VISIBLE);


                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.GONE);
                                break;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // a map message that fails to parse falls through to the withdrawn layout
                        case "reverse":
                            holder.fl_map_container.setVisibility(View.GONE);
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);

                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.sendTime.setText("她撤回了一条消息");
                            holder.sendTime.setVisibility(View.VISIBLE);
                            holder.photo_l.setVisibility(View.INVISIBLE);
                            break;
                        // Left record text is set as it is, without the emoji replacement used for
                        // the user's own messages.
                        case "word":
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                            holder.textViewOtherMsg.setText(currentRecord.getContent());
                            break;
                        // Same video-with-thumbnail handling as the picture case with ';', except
                        // that content without ';' only shows the empty container.
                        case "video":
                            try {
                                holder.fl_container_l.setVisibility(View.VISIBLE);
                                if (currentRecord.getContent().contains(";")) {

                                    holder.play_l.setVisibility(View.VISIBLE);
                                    holder.play_l.setOnClickListener(v -> {
                                        try {
                                            Log.d("ZimMessageAdapter", "initMessage: " + position);
                                            Log.d("ZimMessageAdapter", "initMessage  getMessage: " + item.getMessage());
                                            // Parses this row's own message at tap time, because
                                            // by then currentRecord holds the record of whichever
                                            // row was bound last.
                                            ZimMsgRuleRecord clickedRecord = JSON.parseObject(item.getMessage(), ZimMsgRuleRecord.class);
                                            Log.d("ZimMessageAdapter", "initMessage1: " + clickedRecord.getContent());
                                            if (clickedRecord.getContent().contains(";")) {
                                                Log.d("ZimMessageAdapter", "initMessage2: " + clickedRecord.getContent());
                                                openVideoActivity(clickedRecord.getContent().split(";")[0], clickedRecord.getContent().split(";")[1]);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    });

                                    if (bitmapCache.get(position) == null) {
                                        imageViewsByPosition.put(position, holder.image_and_video_l);
                                        loadVideoFrame(currentRecord.getContent(), position);
                                    } else {
                                        holder.image_and_video_l.setImageBitmap(bitmapCache.get(position));
                                    }

                                    VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(1000000 * 6);
                                    BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                                    FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                                    Glide.with(activity).load(currentRecord.getContent().split(";")[1]).asBitmap().videoDecoder(fileDescriptorBitmapDecoder).into(holder.image_and_video_l);
                                }

                                holder.textViewOtherMsg.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.fl_map_container.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }

                    // show the send time when it is far enough from the previous message
                    try {
                        // Only values longer than ten characters are compared, which skips null,
                        // empty and date-only values.
                        if (item.getSendTime() != null && item.getSendTime().length() > 10) {
                            DateDiff diff = DateUtils.getTimeDiff(item.getSendTime(), lastSendTime);
                            if (diff != null) {
                                // A distance or withdrawn label written earlier in this bind keeps
                                // priority and stays visible. Otherwise the send time is shown
                                // only when it differs from the previous compared row by at least
                                // a day, at least an hour, or more than five minutes, each
                                // DateDiff field judged on its own; 6 minutes apart shows the
                                // time, 5 minutes does not.
                                if (holder.sendTime.getText() != null && (holder.sendTime.getText().toString().contains("距您")
                                        || holder.sendTime.getText().toString().contains("她撤回了一条消息"))) {
                                    holder.sendTime.setVisibility(View.VISIBLE);
                                } else if (Math.abs(diff.getDays()) >= 1 || Math.abs(diff.getHour()) >= 1
                                        || Math.abs(diff.getMin()) > 5) {
                                    // Drops the last three characters, so a time ending in seconds
                                    // such as ":45" loses that suffix.
                                    holder.sendTime.setText(item.getSendTime().substring(0, item.getSendTime().length() - 3));
                                    holder.sendTime.setVisibility(View.VISIBLE);
                                }
                                // Updated whether or not the label was shown, so each row is
                                // compared with the row bound just before it rather than with the
                                // last row whose time was displayed.
                                lastSendTime = item.getSendTime();
                            }
                        }
                    } catch (Exception e) {
                        // the time label is optional
                    }
                    return;
                }

                try {
                    // For ids outside the record range, a message shaped like a JSON object is
                    // parsed and switched on its own type; the cases mirror the record-range ones,
                    // with an extra gift case.
                    if (item.getMessage().startsWith("{") && item.getMessage().endsWith("}")) {
                        Log.i("ZimMessageAdapter", "initMessage: 虚拟主播");

                        ZimMsgRuleRecord record = JSON.parseObject(item.getMessage(), ZimMsgRuleRecord.class);

                        switch (record.getType()) {

                            // getGift is unboxed directly here, so a record without the flag
                            // throws a NullPointerException into the catch at the end of this
                            // branch.
                            case "gift":
                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                                if (record.getGift()) {
                                    holder.textViewOtherMsg.setText("收到了一个" + record.getContent());
                                    holder.leftGiftLogo.setVisibility(View.VISIBLE);
                                    holder.leftGiftLogo.setImageResource(GiftDialog.getGiftIconRes(item.getMessage()));

                                } else {
                                    holder.leftGiftLogo.setVisibility(View.GONE);
                                }
                                break;
                            // "pic" and "video" records share one path: a value with a part after
                            // ';' is shown as a video with its thumbnail, anything else as a still
                            // picture with a preview tap.
                            case "pic":
                            case "video":
                                if (record.getContent().split(";").length > 1) {
                                    holder.fl_container_l.setVisibility(View.VISIBLE);
                                    if (record.getContent().contains(";")) {

                                        holder.play_l.setVisibility(View.VISIBLE);
                                        holder.play_l.setOnClickListener(v -> {
                                            try {
                                                openVideoActivity(record.getContent().split(";")[0], record.getContent().split(";")[1]);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        });

                                        // As on the record-range path, content here always
                                        // contains ';', so loadVideoFrame posts nothing and the
                                        // Glide load of the second part supplies the image.
                                        if (bitmapCache.get(position) == null) {
                                            imageViewsByPosition.put(position, holder.image_and_video_l);
                                            loadVideoFrame(record.getContent(), position);
                                        } else {
                                            holder.image_and_video_l.setImageBitmap(bitmapCache.get(position));
                                        }


                                        VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(1000000 * 6);
                                        BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                                        FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                                        Glide.with(activity).load(record.getContent().split(";")[1]).asBitmap().videoDecoder(fileDescriptorBitmapDecoder).into(holder.image_and_video_l);
                                    }


                                    holder.textViewOtherMsg.setVisibility(View.GONE);
                                    holder.call_l.setVisibility(View.GONE);
                                    holder.ll_voice_l.setVisibility(View.GONE);
                                    holder.fl_map_container.setVisibility(View.GONE);
                                } else {

                                    holder.fl_container_l.setVisibility(View.VISIBLE);


                                    ImageLoader2.loadWithTransform(activity, holder.roundTransform,
                                            record.getContent(), holder.image_and_video_l);
                                    setImagePreviewClick(holder.image_and_video_l, record.getContent());
                                    holder.play_l.setVisibility(View.GONE);
                                    holder.textViewOtherMsg.setVisibility(View.GONE);
                                    holder.call_l.setVisibility(View.GONE);
                                    holder.ll_voice_l.setVisibility(View.GONE);
                                    holder.fl_map_container.setVisibility(View.GONE);


                                }
                                break;
                            // Same '#' layout as the record-range map case; here a parse failure
                            // is only logged and does not fall through to the withdrawn layout.
                            case "map":
                                try {
                                    String[] a = record.getContent().split("#");

                                    if (a.length >= 4) {
                                        String title = a[1];
                                        String map_url = a[2];
                                        double distance = Double.valueOf(a[3]);
                                        holder.title.setText(title);

                                        ImageLoader2.loadImage(activity, map_url, holder.mapImage);
                                        String disTance = distance > 1000 ? (distance / 1000d) + "km" : distance + "m";
                                        String time = (int) (distance * 0.02) + "分钟";
                                        holder.sendTime.setText("距您约" + disTance);
                                        holder.sendTime.setVisibility(View.VISIBLE);
                                    }

                                    holder.fl_map_container.setVisibility(View.VISIBLE);


                                    holder.fl_container_l.setVisibility(View.GONE);
                                    holder.call_l.setVisibility(View.GONE);
                                    holder.ll_voice_l.setVisibility(View.GONE);
                                    holder.textViewOtherMsg.setVisibility(View.GONE);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            // Hides the bubble and the avatar and shows the time label; unlike the
                            // record-range case, no withdrawn text is written into it.
                            case "reverse":
                                holder.fl_map_container.setVisibility(View.GONE);
                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);

                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.GONE);
                                holder.sendTime.setVisibility(View.VISIBLE);
                                holder.photo_l.setVisibility(View.GONE);
                                break;

                            // Shows 已拒绝 whatever the record content says.
                            case "call":
                                holder.call_l.setVisibility(View.VISIBLE);
                                holder.call_l.setText("  已拒绝");
                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.fl_map_container.setVisibility(View.GONE);


                                break;
                            // Same prepare-and-toggle handling as the record-range voice case,
                            // with the record content as the audio source.
                            case "voice":
                                holder.ll_voice_l.setVisibility(View.VISIBLE);

                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                // A fresh player is prepared at bind time only to read the
                                // duration; any clip playing from another row stops here.
                                mediaPlayer = new MediaPlayer();
                                try {
                                    //分别为本地路径和网络路径

                                    mediaPlayer.setDataSource(record.getContent());
                                    mediaPlayer.prepare();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                int duration = mediaPlayer.getDuration();
                                holder.voice_l.setText(duration / 1000 + "''");

                                holder.ll_voice_l.setOnClickListener(v -> {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.reset();
                                        mediaPlayer.release();


                                        //设置动画
                                        if (isPlaying) {
                                            isPlaying = false;
                                            mediaPlayer = null;
                                            voiceAnimation.stop();
                                            holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                            return;
                                        }


                                    }
                                    mediaPlayer = new MediaPlayer();
                                    try {
                                        //分别为本地路径和网络路径

                                        mediaPlayer.setDataSource(record.getContent());
                                        mediaPlayer.prepare();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }

                                    //设置动画
                                    if (mediaPlayer != null) {
                                        isPlaying = true;
                                        holder.item_voice_l_image.setBackgroundResource(R.drawable.voice_progress);
                                        voiceAnimation = (AnimationDrawable) holder.item_voice_l_image.getBackground();
                                        //通过start()方法启动
                                        voiceAnimation.start();
                                        mediaPlayer.start();
                                    }

                                    mediaPlayer.setOnCompletionListener(mp -> {
                                        voiceAnimation.stop();
                                        holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                        isPlaying = false;
                                        Log.d("ZimMessageAdapter", "play completion");

                                    });


                                });
                                holder.textViewOtherMsg.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);

                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.fl_map_container.setVisibility(View.GONE);

                                break;
                            case "word":
                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                                holder.textViewOtherMsg.setText(record.getContent());
                                break;
                            default:
                                break;

                        }
                    } else {
                        // Plain strings are tested in this order: video url, image url, audio,
                        // tagged call markers, the map marker, the withdrawn text, then plain
                        // text; the first match wins.
                        Log.i("ZimMessageAdapter", "initMessage: 虚拟主播");

                        // The play button, the thumbnail and the frame registration are only set
                        // up when the message also contains ';'.
                        if (item.getMessage().contains(".mp4") && item.getMessage().contains("http")) {
                            try {

                                holder.fl_container_l.setVisibility(View.VISIBLE);

                                // The first ';' part is the video url for the play tap and the
                                // second the thumbnail url; loadVideoFrame returns at once for
                                // such a message, so the Glide load of the second part supplies
                                // the image.
                                if (item.getMessage().contains(";")) {

                                    holder.play_l.setVisibility(View.VISIBLE);
                                    holder.play_l.setOnClickListener(v -> {
                                        try {
                                            openVideoActivity(item.getMessage().split(";")[0], item.getMessage().split(";")[1]);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    });

                                    if (bitmapCache.get(position) == null) {
                                        imageViewsByPosition.put(position, holder.image_and_video_l);
                                        loadVideoFrame(item.getMessage(), position);
                                    } else {
                                        holder.image_and_video_l.setImageBitmap(bitmapCache.get(position));
                                    }

                                    VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(1000000 * 6);
                                    BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                                    FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                                    Glide.with(activity).load(item.getMessage().split(";")[1]).asBitmap().videoDecoder(fileDescriptorBitmapDecoder).into(holder.image_and_video_l);
                                }

                                holder.textViewOtherMsg.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.fl_map_container.setVisibility(View.GONE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (isHttpWithSuffix(item.getMessage(), ".jpg") || isHttpWithSuffix(item.getMessage(), ".png")
                                || isHttpWithSuffix(item.getMessage(), ".jpeg")) {
                            // Image urls are matched by isHttpWithSuffix, after the mp4 test, so a
                            // string containing both .mp4 and .jpg is handled as a video.
                            holder.fl_container_l.setVisibility(View.VISIBLE);


                            ImageLoader2.loadWithTransform(activity, holder.roundTransform, item.getMessage(), holder.image_and_video_l);
                            setImagePreviewClick(holder.image_and_video_l, item.getMessage());
                            holder.play_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);


                        } else if (item.getMessage().contains(".mp3") && item.getMessage().contains("http") || item.getMessage().contains(".voice")) {
                            // '&&' binds tighter than '||' in the test above, so any message
                            // containing ".voice" counts as audio with or without "http", while
                            // ".mp3" needs "http" as well.
                            holder.ll_voice_l.setVisibility(View.VISIBLE);

                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            mediaPlayer = new MediaPlayer();
                            try {
                                //分别为本地路径和网络路径

                                mediaPlayer.setDataSource(item.getMessage());
                                mediaPlayer.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            int duration = mediaPlayer.getDuration();
                            holder.voice_l.setText(duration / 1000 + "''");

                            holder.ll_voice_l.setOnClickListener(v -> {
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    mediaPlayer.release();


                                    //设置动画
                                    if (isPlaying) {
                                        isPlaying = false;
                                        mediaPlayer = null;
                                        voiceAnimation.stop();
                                        holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                        return;
                                    }


                                }
                                mediaPlayer = new MediaPlayer();
                                try {
                                    //分别为本地路径和网络路径

                                    mediaPlayer.setDataSource(item.getMessage());
                                    mediaPlayer.prepare();
                                } catch (IOException e) {
                                    // a failed source leaves the player unprepared
                                    e.printStackTrace();
                                    return;
                                }

                                //设置动画
                                if (mediaPlayer != null) {
                                    isPlaying = true;
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.voice_progress);
                                    voiceAnimation = (AnimationDrawable) holder.item_voice_l_image.getBackground();
                                    //通过start()方法启动
                                    voiceAnimation.start();
                                    mediaPlayer.start();
                                }

                                mediaPlayer.setOnCompletionListener(mp -> {
                                    voiceAnimation.stop();
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                    isPlaying = false;
                                    Log.d("ZimMessageAdapter", "play completion");

                                });

                            });
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);

                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);


                        } else if (item.getMessage().contains("#取消y#") || item.getMessage().contains("#拒绝y#") ||
                                item.getMessage().contains("#通话时长y#") ||
                                item.getMessage().contains("#取消s#") ||
                                item.getMessage().contains("#拒绝s#") ||
                                item.getMessage().contains("#通话时长s#") || item.getMessage().contains("#通话时长#")
                                || item.getMessage().contains("#未接听s#") || item.getMessage().contains("#未接听y#")) {
                            // On the left, duration tags are tested before 未接听, and the labels
                            // carry leading spaces because the icon sits at the start of call_l.
                            holder.call_l.setVisibility(View.VISIBLE);

                            if (item.getMessage().contains("#取消y#") || item.getMessage().contains("#取消s#")) {
                                holder.call_l.setText("  已取消");

                            } else if (item.getMessage().contains("#拒绝y#") || item.getMessage().contains("#拒绝s#")) {
                                holder.call_l.setText("  已拒绝");

                            } else if (item.getMessage().contains("#通话时长y#") || item.getMessage().contains("#通话时长s#") || item.getMessage().contains("#通话时长#") || item.getMessage().contains("通话时长#")) {
                                // Same cut as on the right side, with the label padded on the left
                                // instead of the right.
                                holder.call_l.setText("  通话时长 " + item.getMessage().substring(item.getMessage().indexOf("#", item.getMessage().indexOf("通话时长")) + 1));

                            } else if (item.getMessage().contains("#") && item.getMessage().contains("未接听")) {
                                holder.call_l.setText("  未接听");

                            }

                            // Unlike the record-range call case of this branch, raw call markers
                            // forward taps to callListener.
                            holder.call_l.setOnClickListener(view -> {
                                if (callListener != null)
                                    callListener.call();

                            });
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);


                        } else if (item.getMessage().contains("$$$#")) {

                            // Split on '#' like the map records, so the marker itself becomes part
                            // 0 and the title, map image url and distance follow as parts 1 to 3.
                            try {
                                String[] a = item.getMessage().split("#");

                                if (a.length >= 4) {
                                    String title = a[1];
                                    String map_url = a[2];
                                    double distance = Double.valueOf(a[3]);
                                    holder.title.setText(title);
                                    ImageLoader2.loadImage(activity, map_url, holder.mapImage);
                                    String disTance = distance > 1000 ? (distance / 1000d) + "km" : distance + "m";
                                    String time = (int) (distance * 0.02) + "分钟";
                                    holder.sendTime.setText("距您约" + disTance);
                                    holder.sendTime.setVisibility(View.VISIBLE);
                                }

                                holder.fl_map_container.setVisibility(View.VISIBLE);


                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.GONE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // The withdrawn text is matched literally, copied into the time label,
                            // and the left avatar is removed from the layout.
                            if (item.getMessage().contains("她撤回了一条消息")) {
                                holder.fl_map_container.setVisibility(View.GONE);
                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);

                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.GONE);
                                holder.sendTime.setText("她撤回了一条消息");

                                holder.photo_l.setVisibility(View.GONE);
                            } else {
                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                                holder.textViewOtherMsg.setText(item.getMessage());

                                // Text containing a request marker is shown as a call-style label
                                // instead of plain text; 语音请求 gives the 语音请求 label.
                                if (item.getMessage().contains("#拒绝s#")) {
                                    holder.call_l.setVisibility(View.VISIBLE);
                                    holder.textViewOtherMsg.setVisibility(View.GONE);
                                    holder.call_l.setText("   视频请求");
                                } else if (item.getMessage().contains("#拒绝y#") || item.getMessage().contains("语音请求")) {
                                    holder.call_l.setVisibility(View.VISIBLE);
                                    holder.textViewOtherMsg.setVisibility(View.GONE);
                                    holder.call_l.setText("   语音请求");
                                }
                            }
                        }
                        // Applied after the raw-string branches: a bean whose type is "gift" and
                        // whose isGift is true replaces what was shown with 收到了一个 plus the message
                        // and the gift logo. A null type throws into the catch below.
                        if (item.getType().equals("gift")) {
                            if (item.isGift()) {
                                holder.fl_container_l.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                                if (item.isGift()) {
                                    holder.textViewOtherMsg.setText("收到了一个" + item.getMessage());
                                    holder.leftGiftLogo.setVisibility(View.VISIBLE);
                                    holder.leftGiftLogo.setImageResource(GiftDialog.getGiftIconRes(item.getMessage()));

                                } else {
                                    holder.leftGiftLogo.setVisibility(View.GONE);
                                }
                            }

                        }
                    }


                    // Only for peer id "1": tapping the other party's text opens the payment
                    // screen, and only when the tapped text equals ChatTexts.getUpsellMessage().
                    // For other ids the listener is cleared because holders are reused.
                    if (TextUtils.equals("1", targetUserId)) {
                        holder.textViewOtherMsg.setOnClickListener(v -> {

                            // The message is read from the bound bean when tapped, not from the
                            // view's current text.
                            String conent = item.getMessage();
                            if (TextUtils.equals(ChatTexts.getUpsellMessage(), conent)) {
                                Intent intent = new Intent(activity, ZimEnsurePayActivity_yueduiwangluo.class);
                                intent.putExtra("type", "七日会员");
                                activity.startActivity(intent);
                            }
                        });
                    } else {
                        holder.textViewOtherMsg.setOnClickListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
            // Only these three exception types are caught here; any other, such as a
            // NullPointerException from a missing field, reaches bindView's catch-all instead.
            e.printStackTrace();
        }


    }

    /**
     * 绑定拍一拍的状态
     */
    private void bindAuctionStatus(MyViewHolder holder, ZimMessageBean item) {

        // Shows the question banner for record rows flagged in shared preferences; it depends on
        // currentRecord having been set for this row just before.
        try {
            //拍一拍消息
            boolean isAuctionMessage = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), targetUserId + currentRecord.getContent() + "auction", false);
            // The flag is read under peer id + record content + "auction", with false as the last
            // argument. Example: peer "42" and content "hi" read key "42hiauction".
            if (isAuctionMessage) {

                // A second flag under peer id + content, "42hi" in the example, picks the
                // direction of the label: set means the other party asked, unset means the user
                // asked.
                boolean isOnlySave = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), targetUserId + currentRecord.getContent()
                        , false);
                if (isOnlySave) {
                    holder.paiyipai.setText("\"" + nickname + "\"  对我发起了提问");
                } else {
                    holder.paiyipai.setText("我对 \"" + nickname + "\" 发起了提问");
                }
                // The jump link is hidden while the banner stays visible when the adapter was
                // built with hideAuctionButton set.
                if (hideAuctionJump) {
                    holder.paiyipaiJump.setVisibility(View.GONE);
                } else {
                    holder.paiyipaiJump.setVisibility(View.VISIBLE);
                }
                holder.paiyipai.setVisibility(View.VISIBLE);
                holder.llPyp.setVisibility(View.VISIBLE);

            } else {
                holder.paiyipaiJump.setVisibility(View.GONE);
                holder.paiyipai.setVisibility(View.GONE);
                holder.llPyp.setVisibility(View.GONE);
            }

            // Set on every call, whether or not the link is visible; it opens
            // ZimMyCareActivity_yueduiwangluo.
            holder.paiyipaiJump.setOnClickListener(v -> {
                Intent intent = new Intent(activity, ZimMyCareActivity_yueduiwangluo.class);
                activity.startActivity(intent);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows exactly one half of the row: the right half for the user's own messages and the left
     * half for the other party's.
     */
    private void bindSideLayout(MyViewHolder holder, ZimMessageBean item) {
        holder.layoutRight.setVisibility(item.isBeSelf() ? View.VISIBLE : View.GONE);
        holder.layoutLeft.setVisibility(item.isBeSelf() ? View.GONE : View.VISIBLE);
    }

    /**
     * Stops and releases the shared player; the field keeps pointing at the released instance.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    private boolean isHttpWithSuffix(String url, String suffix) {
        return url.contains(suffix) && url.length() > 4 && url.substring(0, 5).contains("http");
    }

    /**
     * Decodes one frame of a network video on a new thread and posts it to imageHandler with the
     * position and url. On any failure nothing is posted and the view keeps its current image; the
     * retriever is released in every case.
     */
    private void loadVideoFrame(String url, int position) {
        Log.d("ZimMessageAdapter", "getNetVideoBitmap: ===" + url);

        // Nothing is decoded or posted for a url containing ';'.
        if (url.contains(";")) {
            Log.d("ZimMessageAdapter", "videoUrl : " + url);
            return;
        }
        // Created on the calling thread but used and released only on the worker thread.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            new Thread(() -> {
                Bitmap bitmap = null;
                try {
                    // The overload with a header map reads network urls and is used from API 14
                    // up, the plain overload below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        retriever.setDataSource(url, new HashMap<>());
                    } else {
                        retriever.setDataSource(url);
                    }
                    // With no time argument the retriever picks a representative frame; it may
                    // return null when no frame can be read.
                    bitmap = retriever.getFrameAtTime();
                    // The url travels with the frame so imageHandler can check that the view still
                    // shows this message before drawing it.
                    Message msg = new Message();
                    msg.what = position;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("msg", bitmap);
                    bundle.putString("url", url);
                    msg.setData(bundle);
                    imageHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the video and thumbnail urls as the "url" and "thumbnailUrl" extras; the thumbnail
     * may be an empty string.
     */
    private void openVideoActivity(String videoUrl, String thumbnailUrl) {
        Intent intent = new Intent(activity, VideoActivity_yueduiwangluo.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("thumbnailUrl", thumbnailUrl);
        activity.startActivity(intent);
    }

    /**
     * Shows the right voice bubble for uri, replacing the shared player with one prepared on it to
     * read the length, and wires the same play/stop toggle as the left side with right-facing
     * icons. It then hides the right text, call, picture and map views, and also the left text
     * view.
     */
    private void playRightVoice(final MyViewHolder holder, final String uri) {
        holder.ll_voice_r.setVisibility(View.VISIBLE);
        holder.voice_r.setVisibility(View.VISIBLE);

        // Any player left from another row, playing or not, is stopped and released before a new
        // one is made.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        try {
            //分别为本地路径和网络路径

            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int duration = mediaPlayer.getDuration();

        // Same whole-second rounding down as on the left: 3,999 ms shows as 3''.
        holder.voice_r.setText(duration / 1000 + "''");

        // Same toggle as the left voice bubbles: a tap during playback only stops it, otherwise
        // the clip restarts from a newly prepared player with the right-facing animation.
        holder.ll_voice_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();


                    //设置动画
                    if (isPlaying) {
                        isPlaying = false;
                        mediaPlayer = null;
                        voiceAnimation.stop();
                        holder.item_voice_r_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3_right);
                        return;
                    }
                }
                mediaPlayer = new MediaPlayer();
                try {
                    //分别为本地路径和网络路径

                    mediaPlayer.setDataSource(uri);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //设置动画
                if (mediaPlayer != null) {
                    isPlaying = true;
                    holder.item_voice_r_image.setBackgroundResource(R.drawable.voice_progress_right);
                    voiceAnimation = (AnimationDrawable) holder.item_voice_r_image.getBackground();
                    //通过start()方法启动
                    voiceAnimation.start();
                    mediaPlayer.start();
                }

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceAnimation.stop();
                        holder.item_voice_r_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3_right);
                        isPlaying = false;
                    }
                });

            }
        });


        // These views are hidden after the voice views are shown, so a reused holder does not show
        // text, a call label or a picture next to the voice bubble.
        holder.textViewOtherMsg.setVisibility(View.GONE);
        holder.textViewSelfMsg.setVisibility(View.GONE);
        holder.call_r.setVisibility(View.GONE);
        holder.fl_container_r.setVisibility(View.GONE);
        holder.fl_map_container.setVisibility(View.GONE);

    }

    /**
     * Hands the tapped image's url, size and screen position to previewListener, which shows the
     * preview; with no listener set, the tap does nothing.
     */
    private void setImagePreviewClick(ImageView imageView, final String imageUri) {

        imageView.setOnClickListener(v -> {
            try {
                int imageX, imageY;
                int[] imgLocation = new int[2];

                // From KitKat up, the status bar height, read as the top of the window's visible
                // frame, is added to the y coordinate. Example: a view at screen y 300 under a 60
                // px bar starts the preview at y 360.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 获取状态栏高度
                    Rect frame = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    // 获取view在整个屏幕中的位置
                    v.getLocationOnScreen(imgLocation);
                    // 需要加上状态栏高度才能得到真正的坐标
                    imgLocation[1] += statusBarHeight;
                } else {
                    v.getLocationOnScreen(imgLocation);


                }
                v.invalidate();
                imageX = imgLocation[0];
                imageY = imgLocation[1];
                int width = v.getWidth();
                int height = v.getHeight();
                // This adapter always passes 0 for phTopMargin and true for isNetPicture.
                if (previewListener != null) {
                    previewListener.showPreview(imageUri, width, height, imageX, imageY, 0, true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Read at tap time, so a listener set after binding still receives taps on images already on
     * screen.
     */
    private ImagePreviewListener previewListener;

    public void setPreviewListener(ImagePreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    /**
     * Receives what a caller needs to open an image preview from where the image sits: the url,
     * the view's width and height, and its top-left screen coordinates.
     */
    public interface ImagePreviewListener {
        void showPreview(String content, int imgWidth, int imgHeight,
                         int startX, int startY, int phTopMargin, boolean isNetPicture);
    }

    /**
     * Reveals the read mark on the self row bound most recently, not on a chosen message;
     * readImageView is null until at least one self message has been bound.
     */
    public void showReadImage() {
        readImageView.setVisibility(View.VISIBLE);
    }
}
