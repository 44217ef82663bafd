/*
 * Renders a place description as a mixed list of text paragraphs and images. The item's view type
 * picks one of the layouts registered in the constructor. convert reads the same content text
 * field either as paragraph text or as an image URL.
 */
package com.obrevia.chat.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimPlaceDescEntity;

import java.util.List;

public class ZimPlaceDescAdapter extends BaseMultiItemQuickAdapter<ZimPlaceDescEntity, BaseViewHolder> {

    public ZimPlaceDescAdapter(List<ZimPlaceDescEntity> data) {
        super(data);
        // 1: text item, 2: image item
        addItemType(1, R.layout.item_text_place_layout_yueduiwangluo);
        addItemType(2, R.layout.item_img_place_layout_yueduiwangluo);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimPlaceDescEntity item) {
        switch (helper.getItemViewType()) {
            case 1:


                // Non-empty text is trimmed and given two full-width spaces as a first-line
                // indent. Empty or null text is set as it is, so no stray indent appears.
                if (!TextUtils.isEmpty(item.getContentText())) {
                    helper.setText(R.id.tvText, "　　" + item.getContentText().trim());
                } else {
                    helper.setText(R.id.tvText, item.getContentText());
                }

                break;
            case 2:

                // For image items the content text is the URL handed to Glide. Any type other than
                // 1 or 2 is left unbound.
                Glide.with(ZimChatApplication.getInstance())
                        .load(item.getContentText())
                        .asBitmap()
                        .into((ImageView) helper.getView(R.id.ivImg));


        }
    }
}
