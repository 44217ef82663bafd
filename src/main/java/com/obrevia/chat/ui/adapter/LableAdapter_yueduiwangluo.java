/*
 * Shows a list of strings: each row inflates item_lable_yueduiwangluo and writes its string into
 * the item_string view.
 */
package com.obrevia.chat.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;

import java.util.List;

public class LableAdapter_yueduiwangluo extends BaseQuickAdapter<String, BaseViewHolder> {
    public LableAdapter_yueduiwangluo(List<String> data) {
        super(R.layout.item_lable_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_string, item);
    }
}
