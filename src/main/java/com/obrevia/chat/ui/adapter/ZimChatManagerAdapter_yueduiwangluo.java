/*
 * Binds the user's own date posts into rows of the shared post layout. The finished flag switches
 * each row between showing the view counter with the background photo and hiding the counter with
 * the avatar; the answer button is always hidden.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;

import java.util.List;

/**
 * My dates: the posts I created (setFinished(true), with their view counts) or the ones I
 * answered (setFinished(false)). A tap on a card reports a child click.
 */
public class ZimChatManagerAdapter_yueduiwangluo extends BaseQuickAdapter<ZimChatPeopleEntity, BaseViewHolder> {

    /**
     * Read on every bind; rows already on screen keep the old mode until they are bound again.
     */
    private boolean finished;

    public ZimChatManagerAdapter_yueduiwangluo(List<ZimChatPeopleEntity> data) {
        super(R.layout.item_chat_people_recycler_yueduiwangluo, data);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimChatPeopleEntity item) {
        helper.setText(R.id.tvPeopleName, item.getName())
                .setText(R.id.tvContent, item.getContent())
                .setText(R.id.tvPeopleAddress, item.getAddress())
                .setText(R.id.tvTime, item.getTime())
                .setText(R.id.tvSeeNum, "浏览 " + item.getLooked() + "/" + item.getMaxLooked())
                .setGone(R.id.tvSeeNum, finished)
                .setGone(R.id.btnMyCommissioned, false)
                .addOnClickListener(R.id.llayout);
        ImageView photo = helper.getView(R.id.ivHeadPhoto);
        // Loads the background photo in finished mode and the avatar otherwise, with defult_bg
        // shown if loading fails.
        Glide.with(mContext).load(finished ? item.getPhotoBg() : item.getPhoto()).dontAnimate().error(R.drawable.defult_bg).into(photo);
    }
}
