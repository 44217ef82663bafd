/*
 * Uses the same row layout as ZimMarryTimeDialogAdapter and also makes ivType visible. Its icon is
 * chosen from the index that ChatUtils.getCategoryIndex returns for the item text. Taps on timell
 * reach the caller's child click listener.
 */
package com.obrevia.chat.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.utils.ChatUtils;

import java.util.List;

public class ZimMarryTypeDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ZimMarryTypeDialogAdapter(List<String> data) {
        super(R.layout.item_marry_time_dialog_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // ivType is made visible on every row before an icon is picked, so rows that showed
        // nothing before still show the view.
        helper.setText(R.id.timeText, item)
                .addOnClickListener(R.id.timell)
        .setVisible(R.id.ivType,true);
        // getCategoryIndex is called again for each comparison, up to ten times per row. Indexes 0
        // to 9 each map to one drawable. For any other index no image is set here, so the view
        // keeps whatever it already shows.
        if (ChatUtils.getCategoryIndex(item)==0){
            helper.setImageResource(R.id.ivType, R.drawable.nh_yueduiwangluo);
        }else  if(ChatUtils.getCategoryIndex(item)==1){
            helper.setImageResource(R.id.ivType, R.drawable.n6_yueduiwangluo);
        }else  if(ChatUtils.getCategoryIndex(item)==2){
            helper.setImageResource(R.id.ivType, R.drawable.nx_yueduiwangluo);
        }else  if(ChatUtils.getCategoryIndex(item)==3){
            helper.setImageResource(R.id.ivType, R.drawable.np_yueduiwangluo);
        }else  if(ChatUtils.getCategoryIndex(item)==4){
            helper.setImageResource(R.id.ivType, R.drawable.ne_yueduiwangluo);
        }else  if(ChatUtils.getCategoryIndex(item)==5){
            helper.setImageResource(R.id.ivType, R.drawable.sport);
        }else  if(ChatUtils.getCategoryIndex(item)==6){
            helper.setImageResource(R.id.ivType, R.drawable.mr);
        }else  if(ChatUtils.getCategoryIndex(item)==7){
            helper.setImageResource(R.id.ivType, R.drawable.nd_yueduiwangluo);
        }else  if(ChatUtils.getCategoryIndex(item)==8){
            helper.setImageResource(R.id.ivType, R.drawable.ms_yueduiwangluo);
        }else  if(ChatUtils.getCategoryIndex(item)==9){
            helper.setImageResource(R.id.ivType, R.drawable.ny_yueduiwangluo);
        }
    }


}
