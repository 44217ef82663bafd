/*
 * Shows fee entries in a BaseQuickAdapter list; convert copies each entry's name and info into the
 * nameText and infoText views of the row layout and does nothing else.
 */
package com.obrevia.chat.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimHandFeeEntity;

import java.util.List;

public class ZimHandleFeeAdapter extends BaseQuickAdapter<ZimHandFeeEntity, BaseViewHolder> {
    public ZimHandleFeeAdapter(List<ZimHandFeeEntity> data) {
        super(R.layout.item_fee_recycler_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimHandFeeEntity item) {
        helper.setText(R.id.nameText, item.getName())
                .setText(R.id.infoText, item.getInfo());
    }
}
