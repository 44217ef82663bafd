/*
 * Lists topics by name, with each topic's count followed by a fixed text suffix. Taps on the row
 * layout are reported as child clicks.
 */
package com.obrevia.chat.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimTopicEntity;

import java.util.List;

public class ZimTopicListAdapter extends BaseQuickAdapter<ZimTopicEntity.DataBean, BaseViewHolder> {

    public ZimTopicListAdapter(List<ZimTopicEntity.DataBean> data) {
        super(R.layout.item_topic_list_yueduiwangluo, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ZimTopicEntity.DataBean item) {

        // The count is concatenated as a number, so a count of 12 shows as "12" followed by the
        // suffix.
        helper.setText(R.id.item_topic_list_topic,item.getName())
                .setText(R.id.item_topic_list_number,item.getCount()+"条动态")
                .addOnClickListener(R.id.item_ll_topic);

    }
}
