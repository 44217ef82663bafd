/*
 * Fills each row with one string in timeText and registers taps on timell, so the child click
 * listener gets the row position.
 */
package com.obrevia.chat.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;

import java.util.List;

public class ZimMarryTimeDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ZimMarryTimeDialogAdapter(List<String> data) {
        super(R.layout.item_marry_time_dialog_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.timeText, item)
                .addOnClickListener(R.id.timell);
    }
}
