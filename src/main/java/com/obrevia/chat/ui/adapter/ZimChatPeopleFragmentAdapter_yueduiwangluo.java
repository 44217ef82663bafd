/*
 * Binds the public dating posts into rows of the shared post layout. Each bind reads a per-post
 * boolean preference to label the answer button, hides the view counter, and registers three child
 * views whose clicks the listener tells apart by view id.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimChatPeopleEntity;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.util.List;

/**
 * The dating posts list. The row, the avatar and the answer button report child clicks; the
 * button reads "已应约" once the post was answered (pref "answer_" + userid + createTime).
 */
public class ZimChatPeopleFragmentAdapter_yueduiwangluo extends BaseQuickAdapter<ZimChatPeopleEntity, BaseViewHolder> {

    public ZimChatPeopleFragmentAdapter_yueduiwangluo(List<ZimChatPeopleEntity> data) {
        super(R.layout.item_chat_people_recycler_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimChatPeopleEntity item) {
        // The key is "answer_" followed by the user id and the creation time with no separator;
        // for example, "12" and "1700" give "answer_121700". It defaults to false when the key is
        // unset.
        boolean answered = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "answer_" + item.getUserid() + item.getCreateTime(), false);
        helper.setText(R.id.tvPeopleName, item.getName())
                .setText(R.id.tvContent, item.getContent())
                .setText(R.id.tvPeopleAddress, item.getAddress())
                .setText(R.id.tvTime, item.getTime())
                .setText(R.id.btnMyCommissioned, answered ? "已应约" : "应约")
                .setGone(R.id.tvSeeNum, false)
                .addOnClickListener(R.id.btnMyCommissioned, R.id.llayout, R.id.ivHeadPhoto);
        ImageView photo = helper.getView(R.id.ivHeadPhoto);
        // Always the poster's avatar; defult_bg is shown on a load error.
        Glide.with(mContext).load(item.getPhoto()).dontAnimate().error(R.drawable.defult_bg).into(photo);
    }
}
