/*
 * Lists dynamic posts through BaseQuickAdapter, filling each row in convert. The name, age and
 * avatar come from the logged-in user's SharedPrefsUtil entries, not from the item, so every row
 * shows the same author block. The item supplies the content, an optional image, the relative time
 * and the comment count. ll_dynamic is registered for the adapter's child-click callback, so the
 * host handles that tap.
 */
package com.obrevia.chat.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimDynamicListEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.DateDiff;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ZimDynamicListAdapter extends BaseQuickAdapter<ZimDynamicListEntity.DataBean, BaseViewHolder> {
    public ZimDynamicListAdapter(List<ZimDynamicListEntity.DataBean> data) {
        super(R.layout.item_dynamic_recycler_layout_yueduiwangluo, data);
        List<ZimDynamicListEntity.DataBean.CommentListBean> list = new ArrayList<>();

    }

    @Override
    protected void convert(BaseViewHolder helper, ZimDynamicListEntity.DataBean item) {
        String userName = SharedPrefsUtil.getString2(mContext.getApplicationContext(),"userName","");
        String userPhoto = SharedPrefsUtil.getString2(mContext.getApplicationContext(),"photoUrl","");
        String userAge = SharedPrefsUtil.getString2(mContext.getApplicationContext(),"age","");
        ChatUtils.loadRoundedImage(helper.getView(R.id.ivDynamicPhoto),mContext,userPhoto);


        helper.setText(R.id.tvDynamicName,userName)
                .setText(R.id.tvDynamicAge,userAge)
                .setText(R.id.tvDynamicContent,item.getContent());
        ImageView photo = (ImageView) helper.getView(R.id.item_iv);
        // Hides the image view when photoUrl is empty, so a reused row does not keep showing an
        // old image.
        if (!TextUtils.isEmpty(item.getPhotoUrl())) {
            photo.setVisibility(View.VISIBLE);
            ImageLoader2.loadNoAnimation(mContext, item.getPhotoUrl(), photo);
        } else {
            photo.setVisibility(View.GONE);
        }
        //处理显示时间
        String time = "";

        // Uses the same buckets as the feed adapter, e.g. 45 days gives 1月前; a null DateDiff
        // leaves the time blank.
        DateDiff dateDiff = TimeUtils.parseTime(item.getCreateTime());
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
        // The count is the size of the comment list, which must not be null.
        helper.setText(R.id.tv_number, item.getCommentList().size() + "")
                .setText(R.id.time, time)
                .addOnClickListener(R.id.ll_dynamic);
    }
}
