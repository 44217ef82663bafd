/*
 * Holds the ButterKnife-bound views of a home list row: a rounded photo, name and status texts, a
 * button layout with its label, an icon, and further text and layout views. The fields stay
 * package-private because ButterKnife bindings set fields directly and cannot reach private ones.
 */
package com.obrevia.chat.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrevia.chat.R;
import com.obrevia.chat.widget.ZimRoundRectImageView;

class ZimHomeAdapter$RecommendViewHolder extends RecyclerView.ViewHolder {
   @BindView(R.id.photo)
   ZimRoundRectImageView photo;
   @BindView(R.id.top_info)
   RelativeLayout topInfo;
   @BindView(R.id.name)
   TextView name;
   @BindView(R.id.status)
   TextView status;
   @BindView(R.id.btn_layout)
   RelativeLayout btn_layout;
   @BindView(R.id.status_txt)
   TextView status_txt;
   @BindView(R.id.bottom_km)
   TextView bottom_km;
   @BindView(R.id.btn_layout_txt)
   TextView btn_layout_txt;
   @BindView(R.id.ic_img)
   ImageView ic_img;
   @BindView(R.id.km_view)
   RelativeLayout km_view;
   @BindView(R.id.line)
   RelativeLayout line;


    protected ZimHomeAdapter$RecommendViewHolder() {
        super(null);
    }
}
