/*
 * Binds each ZimChatPlaceEntity to a place row. The address line and the title line are shown or
 * hidden, the photo is loaded with Glide, and the serial name fills both the info and the title
 * text. Taps on the background image go to the adapter's child-click listener and are not handled
 * here.
 */
package com.obrevia.chat.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimChatPlaceEntity;

import java.util.List;

/**
 * @Description 地点列表
 */
public class ZimChatPlaceFragmentAdapter_yueduiwangluo extends BaseQuickAdapter<ZimChatPlaceEntity, BaseViewHolder> {

    /**
     * Set once in the constructor and read on every bind, so all rows share the same title
     * visibility.
     */
    private Boolean showTitle;

    public ZimChatPlaceFragmentAdapter_yueduiwangluo(List<ZimChatPlaceEntity> data,Boolean showTitle) {
        super(R.layout.item_chat_place_recycler_yueduiwangluo, data);
        this.showTitle=showTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimChatPlaceEntity item) {
        // In this adapter library, setGone(id, true) makes the view visible and false makes it
        // GONE, so a null or empty address removes the address line instead of leaving a blank
        // gap.
        if (TextUtils.isEmpty(item.getAddress())) {
            helper.setGone(R.id.tvPlaceAddress, false);
        } else {
            helper.setGone(R.id.tvPlaceAddress, true);
        }

        if (showTitle){
            helper.setGone(R.id.tvTitle, true);
        }else {
            helper.setGone(R.id.tvTitle, false);
        }

        ImageView img = helper.getView(R.id.ivPlaceBg);

        // dontAnimate skips Glide's default fade-in, and if loading fails the default background
        // drawable is shown instead.
        Glide.with(mContext)
                .load(item.getPhoto())
                .dontAnimate()
                .error(R.drawable.defult_bg)
                .into(img);
        helper
                  .setText(R.id.tvPlaceInfo, item.getSerialName())
                .setText(R.id.tvPlaceAddress,item.getAddress())
                .setText(R.id.tvTitle,item.getSerialName())
                .addOnClickListener(R.id.ivPlaceBg);
    }
}
