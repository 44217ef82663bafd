/*
 * Supplies one full-screen image page per URL to a ViewPager. Each page is a ZimSmoothImageView
 * that is inflated when needed, given the starting rectangle passed to the constructor, filled by
 * Glide, and wired so that a tap hides the pager. The page view itself is the key object:
 * instantiateItem returns it and destroyItem removes that same view.
 */
package com.obrevia.chat.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.obrevia.chat.R;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.widget.ZimSmoothImageView;

public class ImagePagerAdapter extends PagerAdapter {

    private static final String TAG = "com.obrevia.chat.ui.adapter.o0000";
    private String[] urls;
    private Activity activity;
    private int top;
    private int left;
    private int width;
    private int height;
    private int initialPosition;
    private ViewPager viewPager;

    /**
     * Keeps the origin rectangle shared by every page and the index of the page opened first. The
     * images array sets the page count.
     */
    public ImagePagerAdapter(Activity mActivity, String[] images, int mWidth, int mHeight, int mLeft, int mTop, int index, boolean mIsNoAnim,ViewPager viewPager) {
        super();
        this.activity = mActivity;
        this.urls = images;
        this.top = mTop;
        this.left = mLeft;
        this.width = mWidth;
        this.height = mHeight;
        this.initialPosition = index;
        this.viewPager = viewPager;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {

        int count = urls.length;

        return count;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with a null parent, so the layout params come from the addView call below,
        // which stretches the page to fill the pager.
        final ZimSmoothImageView iv = (ZimSmoothImageView) LayoutInflater.from(activity).inflate(R.layout.item_dynamic_gallery_pager_yueduiwangluo, null);
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Log.d(TAG, "instantiateItem postion : " + position);
        // Every page gets the same origin rectangle, not one per image.
        iv.setOriginalInfo(left, top, width, height);

        // Loaded through the application context, so the request follows the application's
        // lifecycle rather than the activity's.
        Glide.with(ZimChatApplication.getInstance()).load(urls[position]).asBitmap().dontAnimate().priority(Priority.IMMEDIATE).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches hide the pager and apply the fade animations, so a tap on any page
                // closes the viewer the same way.
                if (position == initialPosition) {
                    viewPager.setVisibility(View.GONE);
                    activity.overridePendingTransition(R.anim.fade_in_for_image, R.anim.fade_out_for_image);
                } else {
                    viewPager.setVisibility(View.GONE);
                    activity.overridePendingTransition(R.anim.fade_in_for_image, R.anim.fade_out_for_image);
                }
            }
        });
        return iv;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }


}
