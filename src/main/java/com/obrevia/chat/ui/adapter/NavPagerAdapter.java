/*
 * Builds the four bottom-navigation fragments once and serves them by position to a ViewPager, in
 * the order home, dynamic, message, my. The same instances live as long as the adapter, so the
 * refresh and listener methods reach the live pages directly. getItemPosition makes the pager
 * treat every item as changed on notifyDataSetChanged, and saveState returns null, so the adapter
 * saves no state of its own.
 */
package com.obrevia.chat.ui.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrevia.chat.ui.fragment.ZimNavDynamicFragment_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimNavHomeFragment_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimNavMessageFragment_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimNavMyFragment003_yueduiwangluo;
import com.obrevia.chat.ui.fragment.ZimNavSelectChatFragment_yueduiwangluo;

import java.util.ArrayList;
import java.util.List;

public class NavPagerAdapter extends FragmentPagerAdapter {

    /**
     * The index in this list is the pager position used by getItem and getCount.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ZimNavHomeFragment_yueduiwangluo homeFragment;
    private ZimNavDynamicFragment_yueduiwangluo dynamicFragment;
    private ZimNavMessageFragment_yueduiwangluo messageFragment;
    private ZimNavMyFragment003_yueduiwangluo myFragment;


    public NavPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        homeFragment = ZimNavHomeFragment_yueduiwangluo.newInstance();

        messageFragment = ZimNavMessageFragment_yueduiwangluo.newInstance();

        myFragment = ZimNavMyFragment003_yueduiwangluo.newInstance();

        // the select-chat page is created but not shown as a tab
        ZimNavSelectChatFragment_yueduiwangluo.newInstance();

        dynamicFragment = ZimNavDynamicFragment_yueduiwangluo.newInstance();


        initFragments(context);
    }

    private void initFragments(Context context) {
        // Clearing first keeps the list at four entries if it is rebuilt, and adding at explicit
        // indexes fixes each tab's position.
        fragments.clear();
        fragments.add(0, homeFragment);
        fragments.add(1, dynamicFragment);
        fragments.add(2, messageFragment);
        fragments.add(3, myFragment);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every existing item has moved, so a
        // notifyDataSetChanged call re-queries all pages.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public Fragment getFragment(int position) {
        return getItem(position);
    }

    public void refreshMyPage() {
        myFragment.loadUserInfo();
    }

    public void refreshDynamicPage() {


                // Calls the dynamic page only when it is one of the tabs.
                if (fragments.contains(dynamicFragment) && dynamicFragment != null) {
                    dynamicFragment.noOp();
                }

    }

    public void refreshMessagePage() {
        messageFragment.refreshKefuBadge();
    }

    public void setMessageListener(ZimNavMessageFragment_yueduiwangluo.UnreadCountListener listener) {
        messageFragment.setUnreadListener(listener);
    }

    public void setMessageEnabled(boolean isEnable) {
        // Any exception from loading the message records is printed and then swallowed, so callers
        // never see it.
        try {
            messageFragment.loadMessageRecords(isEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
