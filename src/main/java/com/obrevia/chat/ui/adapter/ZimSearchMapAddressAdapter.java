/*
 * Lists map search results with name and address. The selected entry shows a check mark, and taps
 * on a row are reported as child clicks on the row layout.
 */
package com.obrevia.chat.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimSearchMapAddressEntity;

import java.util.List;

public class ZimSearchMapAddressAdapter extends BaseQuickAdapter<ZimSearchMapAddressEntity, BaseViewHolder> {

    public ZimSearchMapAddressAdapter(List<ZimSearchMapAddressEntity> data) {
        super(R.layout.item_search_map_recycler, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, ZimSearchMapAddressEntity item) {

        helper.addOnClickListener(R.id.llSearchMap)
                .setText(R.id.tvMapName, item.getName())
                .setText(R.id.tvMapAddress, item.getAddress());

        // Visibility is set in both branches because a recycled row would otherwise keep the
        // previous entry's mark.
        if (item.isSelect()) {
            helper.setVisible(R.id.ivClick, true);
        } else {
            helper.setVisible(R.id.ivClick, false);
        }


    }
}
