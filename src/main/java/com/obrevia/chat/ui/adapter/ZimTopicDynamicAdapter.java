/*
 * Shows topics as cards, each with a name and a background picture loaded through ImageLoader2.
 * Taps anywhere on the card layout are reported as child clicks.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimTopicEntity;
import com.obrevia.chat.utils.ImageLoader2;

import java.util.List;

public class ZimTopicDynamicAdapter extends BaseQuickAdapter<ZimTopicEntity.DataBean, BaseViewHolder> {

    public ZimTopicDynamicAdapter(List<ZimTopicEntity.DataBean> data) {
        super(R.layout.item_topic_yueduiwangluo, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ZimTopicEntity.DataBean item) {

        helper.setText(R.id.item_topic_tv,item.getName());

        ImageLoader2.loadContextTransformed(mContext,mContext,item.getBgPic(),(ImageView) helper.getView(R.id.item_topic_iv),5);

        // The click target is the card container, so a tap anywhere on the card reports this one
        // id.
        helper.addOnClickListener(R.id.ll_topic);
    }
}
