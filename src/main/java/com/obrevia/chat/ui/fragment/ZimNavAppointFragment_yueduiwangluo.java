/*
 * Hosts a two-page ViewPager, with a people page and a chat-place page, under a custom tab bar,
 * and keeps the two in step: tab clicks move the pager, and page changes update the selected tab.
 * A LocationReceiver on the application context pushes city names from "location.reportsucc"
 * broadcasts into the tab bar. A popup's category row opens a list picker, and the picked
 * category's index goes to the people page, which serves as the TypeSelectListener. onCreateView
 * wires these up in order, and onDestroy unregisters the receiver.
 */
package com.obrevia.chat.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.activity.ZimMyWantActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimReleaseDateActivity_yueduiwangluo;
import com.obrevia.chat.ui.adapter.FragmentListPagerAdapter;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.ListPickerDialog;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.widget.ZimTabLayoutView;

import java.util.ArrayList;
import java.util.List;

public class ZimNavAppointFragment_yueduiwangluo extends Fragment implements ViewPager.OnPageChangeListener,
        ZimTabLayoutView.OnItemClickListener, ZimTabLayoutView.OnChatPlaceClickListener, ZimTabLayoutView.OnChatPeopleClickListener {

    @BindView(R.id.lltabar)
    LinearLayout lltabar;
    @BindView(R.id.ivEditMarry)
    ImageView ivEditMarry;
    //自定义的tab
    @BindView(R.id.tablayout)
    ZimTabLayoutView tablayout;

    //用于切换Fragment的ViewPager
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private TypeSelectListener typeListener;

    private LocationReceiver locationReceiver;

    /**
     * Ignores other actions and skips the update while tablayout is null. The city is null if the
     * broadcast carries no "city" extra.
     */
    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("location.reportsucc")) {
                if (tablayout != null) {
                    String cityname = intent.getStringExtra("city");
                    Log.d("接受", "接受" + cityname);

                    tablayout.setCity(cityname);
                }
            }
        }
    }

    public interface TypeSelectListener {
        void onTypeSelected(int type);
    }

    private PopupWindow typePopup;

    private List<Fragment> pageList;

    private TextView typeNameView;

    /**
     * Created together with this fragment, so the same instance is both the first page and the
     * type listener.
     */
    private ZimChatPeopleFragment_yueduiwangluo peopleFragment = new ZimChatPeopleFragment_yueduiwangluo();


    private void initTypeListener() {
        typeListener = peopleFragment;
    }

    @Override
    public void onItemClick(int pos) {
        viewPager.setCurrentItem(pos);
    }


    @Override
    public void onChatPlaceClick() {
        startActivity(new Intent(getContext(), ZimMyWantActivity_yueduiwangluo.class));
    }

    @Override
    public void onPageSelected(int position) {
        tablayout.setSelectItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Page order sets the tab positions: 0 is peopleFragment and 1 is the chat-place page.
     */
    public void initFragments() {
        pageList = new ArrayList<>();
        pageList.add(peopleFragment);
        ZimChatPlaceFragment_yueduiwangluo chatPlaceFragment = new ZimChatPlaceFragment_yueduiwangluo();
        pageList.add(chatPlaceFragment);
    }

    public void initTypePopup() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_appoint_layout_yueduiwangluo, null);

        // The popup spans the full width and wraps its content height over black at alpha 0xCC,
        // about 80% opaque. It takes touches and outside touches but not focus.
        typePopup = new PopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        typePopup.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        typePopup.setOutsideTouchable(true);
        typePopup.setFocusable(false);
        typePopup.setTouchable(true);
        typePopup.setAnimationStyle(R.style.Animation_Popwindow);

        typePopup.update();

        LinearLayout llType = (LinearLayout) popupView.findViewById(R.id.llType);

        typeNameView = (TextView) popupView.findViewById(R.id.tvTypeName);

        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePicker(ChatUtils.getAllCategories());
            }
        });

        // Dismissal resets the window alpha to 1.0 through ChatUtils.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ChatUtils.setWindowAlpha(1.0f, getContext());
            }
        });

    }

    /**
     * Depends on typePopup and typeNameView from initTypePopup. The picked text is shown, the
     * popup is dismissed, and the text is mapped back to an index with ChatUtils.getCategoryIndex
     * before it reaches typeListener.
     */
    public void showTypePicker(List<String> typeNames) {
        ListPickerDialog.Builder builder = new ListPickerDialog.Builder(getActivity());
        builder.setItems(typeNames, 800);
        builder.setOnItemPickedListener(new ListPickerDialog.Builder.OnItemPickedListener() {
            @Override
            public void onItemPicked(String content) {
                typeNameView.setText(content);
                typePopup.dismiss();
                if (typeListener != null) {
                    typeListener.onTypeSelected(ChatUtils.getCategoryIndex(typeNameView.getText().toString()));
                }
            }
        });
        builder.create().show();
    }

    public void initPagerAdapter() {
        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), pageList);
        viewPager.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_navigation_appoint_yueduiwangluo, container, false);
        ButterKnife.bind(this, root);
        viewPager.addOnPageChangeListener(this);
        tablayout.setOnItemClickListener(this);
        tablayout.setOnChatPalceClickListener(this);
        tablayout.setOnChatPeopleClickListener(this);
        // initFragments must come before initPagerAdapter, which hands pageList to the adapter.
        // initTypePopup must come before any showTypePicker call.
        initFragments();
        initTypeListener();
        initTypePopup();

        initPagerAdapter();
        //初始化监听
        ivEditMarry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ZimReleaseDateActivity_yueduiwangluo.class);
                startActivity(intent);
            }
        });
        // When the stored "isvipsuccess" flag is true, the pager adapter is built a second time
        // over the same pageList.
        boolean isVipSuccess = SharedPrefsUtil.getBoolean2(ZimChatApplication.getInstance(), "isvipsuccess", false);
        if (isVipSuccess) {
            initPagerAdapter();
        }
        // Registered once per fragment instance on the application context; the null check keeps a
        // recreated view from registering a second receiver.
        if (locationReceiver == null) {
            locationReceiver = new LocationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("location.reportsucc");
            //注册广播接收者
            getActivity().getApplicationContext().registerReceiver(locationReceiver, filter);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same application context used for registration.
        getActivity().getApplicationContext().unregisterReceiver(locationReceiver);
    }
}
