/*
 * Shows a list of ZimGirlBean as rows holding a single image, loaded through
 * ImageLoader2.loadBitmapTransform with the argument 20. Tapping an image opens
 * ZimAnchorDetailActivity_yueduiwangluo with the bean's user id and name. The list passed in is
 * used as is; null gives an empty list, so getItemCount returns 0.
 */
package com.obrevia.chat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.obrevia.chat.ui.entity.ZimGirlBean;
import com.obrevia.chat.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ZimHomeTopAdapter extends RecyclerView.Adapter<ZimHomeTopAdapter.ViewHolder> {
    private Context context;
    private List<ZimGirlBean> items = new ArrayList<>();
    /**
     * Keeps only the holder created last; onBindViewHolder uses its own parameter instead.
     */
    ViewHolder viewHolder;

    public ZimHomeTopAdapter(List<ZimGirlBean> items, Context context) {
        this.context = context;
        if(items != null){
            this.items = items;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewHolder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_main_list_top_yueduiwangluo, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Final so that the click listener captures this row's bean.
        final ZimGirlBean item = items.get(position);
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                    new Intent(context, ZimAnchorDetailActivity_yueduiwangluo.class);

                intent.putExtra("userid", item.getUserid() + "");
                intent.putExtra("name", item.getName());
                // The anchor type is always sent as "voice", whatever the bean holds.
                intent.putExtra("anchorType", "voice");

                context.startActivity(intent);
            }
        });
        ImageLoader2.loadBitmapTransform(context,item.getPhotoUrl(),viewHolder.img,20);
    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each position is its own view type, so a holder is never reused for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
