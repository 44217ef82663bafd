/*
 * Shows user cards with a photo, a name and an optional distance label. Whether a user's distance
 * is shown is decided once, at random, and stored in shared preferences under a key built from the
 * user id. That keeps the choice stable across binds. convert shows the label only for items below
 * position 30 whose stored value starts with Y.
 */
package com.obrevia.chat.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ConfigHelper;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimGirlBean;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ZimVideoListAdapter extends BaseQuickAdapter<ZimGirlBean, BaseViewHolder> {
    private Activity activity;

    public ZimVideoListAdapter(List<ZimGirlBean> data, Activity activity) {
        super(R.layout.item_video_recycler_yueduiwangluo, data);
        this.activity = activity;
    }

    private String getDistanceText(ZimGirlBean zimGirlBean) {
        // There is one stored value per user id, so two beans with the same id share one decision.
        String key = zimGirlBean.getUserid() + "user_distance_show";


        String showValue = SharedPrefsUtil.getString2(mContext, key, "");
        if (TextUtils.isEmpty(showValue)) {
            // A value is drawn only when nothing is stored yet. Later binds reuse the stored text,
            // so a changed distance is not picked up.
            int showInt = ConfigHelper.randomInt(0, 100);
            if (showInt < 40) {//40表示概率
                //保存一个N前缀 表示后面的数值为0.0
                SharedPrefsUtil.putString(mContext, key, "N,0.0");
            } else {
                //保存一个Y前缀 表示后面带具体数值
                String value = new DecimalFormat("0.0").format(zimGirlBean.getDistance());
                // For example, a distance of 3.46 is formatted as "3.5" and stored as "Y,3.5".
                SharedPrefsUtil.putString(mContext, key, "Y," + value);
            }
        }

        showValue = SharedPrefsUtil.getString2(mContext, key, "");
        return showValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimGirlBean item) {
        // An empty photo URL skips the load. The view is then cleared of any earlier image.
        if (!TextUtils.isEmpty(item.getPhotoUrl())) {
            Glide.with(ZimChatApplication.getInstance()).load(item.getPhotoUrl()).asBitmap()
                    .into(((ImageView) helper.getView(R.id.iv_url)));
        } else {
            Glide.clear((ImageView) helper.getView(R.id.iv_url));
            ((ImageView) helper.getView(R.id.iv_url)).setImageDrawable(null);
        }

        helper.setText(R.id.name, item.getName());
        helper.addOnClickListener(R.id.iv_url)
                .addOnClickListener(R.id.ll_queryApp);


        //距离显示 格式 ： N,0.0  或者 Y,距离
        String showValue = getDistanceText(item);
        // A limit of 2 splits only at the first comma, so "Y,3.5" gives the flag "Y" and the text
        // "3.5".
        String[] showValues = showValue.split(",", 2);


        // Items at position 30 or beyond never show a distance, whatever value is stored.
        if (item.getPosition() < 30) {
            if (showValues[0].equals("Y")) {
                // Here setGone with true makes the view visible, and the label then reads, for
                // example, "3.5km".
                helper.setGone(R.id.location, true);
                helper.setText(R.id.location, showValues[1] + "km");
            } else {
                helper.setGone(R.id.location, false);
            }
        } else {
            helper.setGone(R.id.location, false);
        }

    }
}
