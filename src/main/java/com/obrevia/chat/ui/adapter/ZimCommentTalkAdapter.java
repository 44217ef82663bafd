/*
 * Renders message-board entries with a name, floor number, relative time and avatar. Entries the
 * viewer wrote show the real message and a rounded avatar. Other entries get a half-masked name, a
 * blurred circular avatar and a fixed placeholder phrase in place of the message. The entry date
 * goes through TimeUtils.parseTime and becomes a coarse "time ago" label.
 */
package com.obrevia.chat.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimCommentTalkEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.DateDiff;
import com.obrevia.chat.utils.TimeUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * @Description 留言板内容
 */
public class ZimCommentTalkAdapter extends BaseQuickAdapter<ZimCommentTalkEntity, BaseViewHolder> {

    public ZimCommentTalkAdapter(List<ZimCommentTalkEntity> data) {
        super(R.layout.item_comment_talk_layout_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZimCommentTalkEntity entity) {
        String talkName=entity.getTalkName();
        // Assigned in both branches below: the entity's own text for self entries, and a fixed
        // phrase otherwise.
        String msg;
        ImageView photoView = helper.getView(R.id.ivTalkPhoto);



        if (entity.isSelf()){
            msg=entity.getMsg();

            //显示头像
            ChatUtils.loadRoundedImage(photoView, mContext, entity.getTalkPhoto());

        }else{
            //隐藏名字只留一半,头像高斯模糊处理
            talkName=talkName.substring(0,talkName.length()/2)+"***";

            // BlurTransformation takes radius 14 and a sampling factor of 4, which shrinks the
            // bitmap before blurring. The result is then drawn as a circle so it has the same
            // shape as the other avatars.
            Glide.with(mContext)
                    .load(entity.getTalkPhoto())
                    .asBitmap()
                    .centerCrop()
                    .transform(new BlurTransformation(mContext, 14,4)) // radius:0-25数值越大图片越模糊
                    .into(new BitmapImageViewTarget(photoView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            photoView.setImageDrawable(circularBitmapDrawable);
                        }
                    });


            msg="对Ta说了悄悄话";

        }

        // A null result skips the block below and leaves the time label empty.
        DateDiff diff= TimeUtils.parseTime(entity.getDate());

        String timecontent="";
        if (diff!=null) {
            // Days are cut down by integer division, with 365 and 30 used as year and month
            // lengths, so 400 days gives 1 year and 45 days gives 1 month. Hours and minutes count
            // only under one day, and fewer than 4 minutes reads as just now.
            if (diff.getDays() >= 365) {
                timecontent = diff.getDays() / 365 + "年前";
            } else if (diff.getDays() >= 30) {
                timecontent = diff.getDays() / 30 + "月前";
            } else if (diff.getDays() >= 1) {
                timecontent = diff.getDays() + "天前";
            } else if (diff.getHour() >= 1) {
                timecontent = diff.getHour() + "小时前";
            } else {
                timecontent = diff.getMin() + "分钟前";
                if (diff.getMin() < 4) {
                    timecontent = "刚刚";
                }
            }
        }
        //时间显示

        helper.setText(R.id.tvTalkTime,timecontent);
        //设置楼层内容
        helper.setText(R.id.tvTalkName, talkName)
                //楼层
                .setText(R.id.tvTalkNumber, entity.getTalkCount() + "楼")
                .setText(R.id.msg,msg);

        // A new listener is set on each bind so that a recycled view refers to the current entity.
        // Own avatars get no reaction, and other avatars show a no-permission toast.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!entity.isSelf()) {
                    Toast.makeText(mContext, "你无权查看对方空间", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
}
