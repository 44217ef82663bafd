/*
 * Renders ZimKefuMsg.DataBean items as chat rows. A sendFrom of "user" uses the right-hand layout,
 * with the avatar URL given to the constructor drawn as a circle. Every other value uses the
 * left-hand layout, with the bundled ic_kefu drawable made circular. Each row shows the message
 * content next to its avatar.
 */
package com.obrevia.chat.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimKefuMsg;
import com.obrevia.chat.utils.ImageLoader2;

import java.util.List;

public class ZimKefuAdapter extends BaseQuickAdapter<ZimKefuMsg.DataBean, BaseViewHolder> {


    /**
     * Loaded for every user row, so all of the user's messages share this one avatar.
     */
    private String userAvatar;

    public ZimKefuAdapter(List<ZimKefuMsg.DataBean> data, String avatar) {
        super(R.layout.item_kefu_yueduiwangluo, data);
        userAvatar = avatar;

    }

    @Override
    protected void convert(BaseViewHolder helper, final ZimKefuMsg.DataBean item) {
        // The two calls use opposite conditions, so exactly one of the left and right layouts is
        // visible; this matters because holders are reused between rows of either side.
        helper.setGone(R.id.item_layout_l, !item.getSendFrom().equals("user"));
        helper.setGone(R.id.item_layout_r, item.getSendFrom().equals("user"));
        //本地右边用户，网路是左边
        if (item.getSendFrom().equals("user")) {
            ImageView avatar = helper.getView(R.id.item_photo_r);
          ImageLoader2.loadCircle(mContext,userAvatar,avatar);
            helper.setText(R.id.item_msg_r, item.getContent());
        } else {
            // Final so that the Glide target below can set the rounded image on it; it is the same
            // view the target wraps.
            final ImageView avatarLeft = helper.getView(R.id.item_photo_l);
            // Glide is tied to the application instance here rather than to an activity. The
            // overridden setResource turns the loaded bitmap into a circular drawable instead of
            // setting it directly.
            Glide.with(ZimChatApplication.getInstance())
                    .load(R.drawable.ic_kefu)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.item_photo_l)){
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            avatarLeft.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            helper.setText(R.id.item_msg_l, item.getContent());
        }
    }

}
