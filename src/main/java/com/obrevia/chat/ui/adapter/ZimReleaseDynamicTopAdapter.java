/*
 * Shows topics as selectable text chips on the release screen. Each chip is colored by its clicked
 * flag, and taps on the text are forwarded as child clicks.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimTopicEntity;

import java.util.List;

public class ZimReleaseDynamicTopAdapter extends BaseQuickAdapter<ZimTopicEntity.DataBean, BaseViewHolder> {

    public ZimReleaseDynamicTopAdapter(List<ZimTopicEntity.DataBean> data) {
        super(R.layout.item_topic_release_yueduiwangluo, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ZimTopicEntity.DataBean item) {

        // Registering the text view as a child click target lets the owner's listener pick out
        // topic taps by id.
        helper.setText(R.id.item_release_tv,item.getName())
                .addOnClickListener(R.id.item_release_tv);

        TextView  textView = helper.getView(R.id.item_release_tv);

        // Both colors are set explicitly because a recycled row keeps the color of the item it
        // showed before.
        if (item.isClick()){
            textView.setTextColor(mContext.getResources().getColor(R.color.gray_d4));
        }else {
            textView.setTextColor(mContext.getResources().getColor(R.color.gray_A4));
        }


    }
}
