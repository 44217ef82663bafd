/*
 * Binds place rows that show a background photo, a name, an indented description, a people count,
 * three round thumbnails and a favourite icon. convert fills the common fields and then calls
 * loadThumbnails. It then branches on isMe. For the user's own entry it replaces the first
 * thumbnail with the stored profile photo, turns the favourite icon on and stores a true "heart_"
 * flag for the item id. Otherwise it turns the icon off and stores false. The flags are written
 * through SharedPrefsUtil on every bind.
 */
package com.obrevia.chat.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ZimChatPlaceListEntity;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.util.List;

/**
 * @Description 地点列表
 */
public class ZimChatPlaceListAdapter extends BaseQuickAdapter<ZimChatPlaceListEntity, BaseViewHolder> {

    /**
     * Eight spaces are put in front of every description so that its first line reads as indented.
     */
    private String descIndent = "        ";

    public ZimChatPlaceListAdapter(List<ZimChatPlaceListEntity> data) {
        super(R.layout.item_place_list_recycler_yueduiwangluo, data);
    }

    /**
     * Reads three consecutive entries of getButy() starting just after getImNum(), so the array
     * needs at least getImNum()+4 elements. For example, getImNum() 2 uses indices 3, 4 and 5.
     * Each bitmap is center-cropped and wrapped in a circular RoundedBitmapDrawable before it
     * reaches its ImageView.
     */
    private void loadThumbnails(final BaseViewHolder helper, final ZimChatPlaceListEntity item) {
        //加载三个缩略图
        if(!item.isMe()){
            Glide.with(mContext)
                    .load(item.getButy()[item.getImNum()+1])
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.item_place_im1)) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ((ImageView) helper.getView(R.id.item_place_im1)).setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        Glide.with(mContext)
                .load(item.getButy()[item.getImNum()+2])
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.item_place_im2)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ((ImageView) helper.getView(R.id.item_place_im2)).setImageDrawable(circularBitmapDrawable);
                    }
                });
        Glide.with(mContext)
                .load(item.getButy()[item.getImNum()+3])
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.item_place_im3)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ((ImageView) helper.getView(R.id.item_place_im3)).setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ZimChatPlaceListEntity item) {
        //加载地点背景
        Glide.with(mContext)
                .load(item.getPhoto())
                .asBitmap()
                .into((ImageView) helper.getView(R.id.ivPlaceBg));

        //普通初始化信息
        helper
                //地点名
                .setText(R.id.tvPlaceInfo, item.getItemName())
                //描述
                .setText(R.id.tvPlaceDec, descIndent + item.getDescr())
                //人数
                .setText(R.id.item_place_people_num, item.getPlaceNum() + "")
                //收藏按钮
                .addOnClickListener(R.id.ivWantLikePlace)
                .addOnClickListener(R.id.ivPlaceBg);
        //加载三个缩略图设置圆角
        loadThumbnails(helper, item);

        //个性化信息
        if (item.isMe()) {
            // The avatar URL comes from the "user" preference file. If "userphoto" was never
            // saved, the string "--" is passed to Glide.
            SharedPreferences preferences = mContext.getSharedPreferences("user",
                    Context.MODE_PRIVATE);

            String userhead= preferences.getString("userphoto","--");

            //如果是自己，第一个头像显示自己的头像
            Glide.with(mContext)
                    .load(userhead)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.item_place_im1)) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ((ImageView) helper.getView(R.id.item_place_im1)).setImageDrawable(circularBitmapDrawable);
                        }
                    });
            ImageView iv_fav = helper.getView(R.id.ivWantLikePlace);

            // Parses the count written just above, adds one and subtracts one, so the displayed
            // number stays equal to getPlaceNum().
            helper.setText(R.id.item_place_people_num, ((Integer.valueOf(((
                    TextView) helper.getView(R.id.item_place_people_num)).getText().toString())+1)-1) + "");

            iv_fav.setImageResource(R.drawable.img_014_on);
            //记录收藏
            SharedPrefsUtil.putBoolean(mContext,"heart_"+item.getItemid(),true);
        } else {
            ImageView iv_fav = helper.getView(R.id.ivWantLikePlace);




            // Writes back one less than the count set above, so a getPlaceNum() of 5 makes the row
            // show 4.
            helper.setText(R.id.item_place_people_num, ((Integer.valueOf(((
                    TextView) helper.getView(R.id.item_place_people_num)).getText().toString())-1) + "")) ;

            iv_fav.setImageResource(R.drawable.img_014);
            // The per-item "heart_"+itemid flag is cleared here.
            SharedPrefsUtil.putBoolean(mContext,"heart_"+item.getItemid(),false);

        }
    }
}
