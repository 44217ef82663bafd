/*
 * Shows picked images with rounded corners and a delete icon on each. Taps on the image and on the
 * delete icon are reported as separate child clicks.
 */
package com.obrevia.chat.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.RoundedCornerTransformation;

import java.util.List;

public class ZimShowImgAdapter4 extends BaseQuickAdapter<String, BaseViewHolder> {

    public ZimShowImgAdapter4(List<String> data) {
        super(R.layout.item_showimg_recycler_layout4, data);
    }
/**
 * Must be set through setActivity before rows are bound, because every bind builds its corner
 * transformation from it.
 */
Activity activity;
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView = helper.getView(R.id.iv_delete);

        // A new transformation with a 5 dp radius, converted to pixels for the activity's density,
        // is built on every bind.
        RoundedCornerTransformation transformation = new RoundedCornerTransformation(activity, RoundedCornerTransformation.dp2px(activity, 5.0F));
        imageView.setVisibility(View.VISIBLE);


        ImageLoader2.loadWithTransform(mContext,transformation,item, (ImageView)  helper.getView(R.id.ivshowImg));

        // Both ids are registered so the owner can tell opening an image apart from deleting it.
        helper.addOnClickListener(R.id.ivshowImg);
        helper.addOnClickListener(R.id.iv_delete);



    }
}
