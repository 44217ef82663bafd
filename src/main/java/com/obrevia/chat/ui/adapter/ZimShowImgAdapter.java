/*
 * Shows image URLs loaded through ImageLoader2, and reports taps on each image as child clicks.
 */
package com.obrevia.chat.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.utils.ImageLoader2;

import java.util.List;

public class ZimShowImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ZimShowImgAdapter(List<String> data) {
        super(R.layout.item_showimg_recycler_layout_yueduiwangluo, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView = helper.getView(R.id.ivshowImg);

        // The adapter's context is cast to Activity, so the list must sit inside an activity or
        // this cast throws.
        ImageLoader2.loadImage( (Activity) mContext,item, imageView);

        helper.addOnClickListener(R.id.ivshowImg);



    }
}
