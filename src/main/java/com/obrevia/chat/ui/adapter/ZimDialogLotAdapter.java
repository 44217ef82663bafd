/*
 * Binds each ZimGirlBean to a dialog list item with its name and a photo loaded through
 * ImageLoader2 without animation.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimGirlBean;
import com.obrevia.chat.utils.ImageLoader2;

import java.util.List;

public class ZimDialogLotAdapter extends BaseQuickAdapter<ZimGirlBean, BaseViewHolder> {

    public ZimDialogLotAdapter(List<ZimGirlBean> data) {
        super(R.layout.item_dialog_lot_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimGirlBean item) {
        helper.setText(R.id.item_dialog_tv, item.getName());
        ImageLoader2.loadNoAnimation(mContext, item.getPhotoUrl(), (ImageView) helper.getView(R.id.item_dialog_iv));
        // Registers item_lot_bx for child clicks, which the adapter forwards to its item child
        // click listener for the owner to handle.
        helper.addOnClickListener(R.id.item_lot_bx);
    }
}
