/*
 * Shows an anchor's photo album as a vertical strip of image items and passes taps to an optional
 * listener. The wrapper given at construction supplies the photo URLs. Once the view exists, each
 * URL is preloaded into Glide's disk cache, inflated into its own item and appended to the bound
 * scrollContainer. Each item's click goes through bindPhotoClick to the PhotoClickListener, with
 * the full list and the item's index. ButterKnife binds the views in onCreateView, and the stored
 * Unbinder is released in onDestroyView.
 */
package com.obrevia.chat.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.ZimAnchorWrapper;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.ImageLoader2;

import java.util.List;

public class ZimAnchorAlbumFragment_yueduiwangluo extends Fragment {

    @BindView(R.id.scrollContainer)
    LinearLayout scrollContainer;

    private ZimAnchorWrapper wrapper;

    private PhotoClickListener photoClickListener;

    private Unbinder unbinder;

    public ZimAnchorAlbumFragment_yueduiwangluo() {
    }

    public ZimAnchorAlbumFragment_yueduiwangluo(ZimAnchorWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * The listener field is read at click time, not bind time, so a listener set after the items
     * are built still gets the taps. While it is null, a tap does nothing.
     */
    private void bindPhotoClick(final ImageView photoView, final List<String> photos,
                                final int position) {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onPhotoClick(photoView, photos, position, v);
                }
            }
        });
    }

    /**
     * True when the activity is null, finishing, or destroyed. Because && binds tighter than ||,
     * the version check only gates the isDestroyed call, which needs API 17 or later.
     */
    public boolean isActivityDead(Activity activity) {
        return (activity == null) || (activity.isFinishing()) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public interface PhotoClickListener {
        void onPhotoClick(ImageView photoView, List<String> photos, int position, View view);
    }

    public void setPhotoClickListener(PhotoClickListener clickListener) {
        photoClickListener = clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_anchor_album_yueduiwangluo, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception is printed rather than thrown. A null wrapper from the no-arg constructor
        // is one such case; it leaves the container empty or only partly filled.
        try {
            List<String> photoList = wrapper.getPhotoUrls();
            if(photoList != null && photoList.size() > 0){
                for (int i = 0; i < photoList.size(); i++) {
                    // The preload uses the application context, so the request is not tied to this
                    // fragment. It is skipped once the activity is gone.
                    if (!isActivityDead(getActivity())) {
                        //获取缓存大图片
                        Glide
                                .with(ZimChatApplication.getInstance())
                                .load(photoList.get(i))
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .preload();
                    }
                    // The item is inflated without a parent, so its root layout parameters are not
                    // applied. With photos [a, b, c], three items are added, and tapping the
                    // second reports position 1.
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_album_yueduiwangluo, null);
                    ImageView photo = (ImageView) item.findViewById(R.id.photo);
                    bindPhotoClick(photo, photoList, i);
                    ImageLoader2.loadImage(getActivity(), photoList.get(i), photo);
                    scrollContainer.addView(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
