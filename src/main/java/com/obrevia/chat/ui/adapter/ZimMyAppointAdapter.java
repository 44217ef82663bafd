/*
 * Renders comment rows showing a relative time label, the author name, the comment count followed
 * by "楼", the content and a rounded photo. Taps on the photo go to the caller's child click
 * listener. The time label is built from TimeUtils.parseTime into the largest whole unit that
 * applies.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimDateBeanCommentEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.DateDiff;
import com.obrevia.chat.utils.TimeUtils;

import java.util.List;

public class ZimMyAppointAdapter extends BaseQuickAdapter<ZimDateBeanCommentEntity, BaseViewHolder> {

  public ZimMyAppointAdapter(List<ZimDateBeanCommentEntity> data) {
        super(R.layout.item_comment_talk_layout_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimDateBeanCommentEntity item) {

        //处理发布时间
        String createTime = "";
        // A null create time, or a null result from parseTime, leaves the label empty.
        if (item.getCreateTime() != null) {
            DateDiff dateDiff = TimeUtils.parseTime(item.getCreateTime());
            if (dateDiff != null) {
                // The checks run from the largest unit down and use integer division. Example: 400
                // days gives 400/365 = 1, so "1年前"; 45 days gives 45/30 = 1, so "1月前"; 0 days, 0
                // hours and 5 minutes gives "5分钟前". Under two minutes gives "刚刚".
                if (dateDiff.getDays() >= 365) {
                    //365天以上
                    createTime = dateDiff.getDays() / 365 + "年前";
                } else if (dateDiff.getDays() >=30) {
                    //单位月前
                    createTime = dateDiff.getDays() / 30 + "月前";
                } else if (dateDiff.getDays() >= 1) {
                    //单位天前
                    createTime = dateDiff.getDays() + "天前";
                } else if (dateDiff.getHour() >= 1) {
                    //单位小时前
                    createTime = dateDiff.getHour() + "小时前";
                } else if (dateDiff.getMin() < 2) {
                    //刚刚
                    createTime = "刚刚";
                } else {
                    createTime = dateDiff.getMin() + "分钟前";
                }
            }
        }

        helper.setText(R.id.tvTalkTime, createTime)
                .setText(R.id.tvTalkName, item.getName())
                .setText(R.id.tvTalkNumber, item.getCommentCount() + "楼")
                .setText(R.id.msg, item.getContent())
                .addOnClickListener(R.id.ivTalkPhoto);
        ImageView ivTalkPhoto=helper.getView(R.id.ivTalkPhoto);

        // The photo is loaded after the click is registered on the same view.
        ChatUtils.loadRoundedImage(ivTalkPhoto,mContext,item.getPhoto());

    }
}
