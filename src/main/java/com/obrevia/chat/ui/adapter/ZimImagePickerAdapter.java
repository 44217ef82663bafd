/*
 * Shows each string in the list as an image in iv_img, loaded without animation. It registers both
 * tap and long-press on that view, so the BaseQuickAdapter child click and long-click listeners
 * set by the caller receive them together with the row position.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.utils.ImageLoader2;

import java.util.List;

/**
 * ================================================
 * 适配器
 * ================================================
 */
public class ZimImagePickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ZimImagePickerAdapter(List<String> data) {
        super(R.layout.list_item_image_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader2.loadNoAnimation(mContext, item, ((ImageView) helper.getView(R.id.iv_img)));
        helper.addOnClickListener(R.id.iv_img)
                .addOnLongClickListener(R.id.iv_img);
    }
}
