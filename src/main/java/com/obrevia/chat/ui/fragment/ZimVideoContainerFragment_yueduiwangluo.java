/*
 * Shows up to three preview videos side by side and lets the user call the anchor behind any of
 * them. newInstance stores the three selections as arguments and onCreate reads them back.
 * onCreateView binds the views, sizes the row and starts the players. A tap checks the stored coin
 * balance: below 500 it offers a recharge dialog, otherwise it looks the anchor up in ChatState
 * and opens a video chat. The players are released in onDestroyView.
 */
package com.obrevia.chat.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.ijkplayer.media.IjkVideoView;
import com.obrevia.chat.model.entity.ZimEventBean;
import com.obrevia.chat.model.entity.ZimVideoSelectBean;
import com.obrevia.chat.ui.activity.ZimCoinActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimVideoChatViewActivity_yueduiwangluo;
import com.obrevia.chat.ui.dialog.ChargeDialog;
import com.obrevia.chat.ui.entity.ZimGirlBean;
import com.obrevia.chat.utils.RoundedCornerTransformation;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.greenrobot.eventbus.EventBus;

public class ZimVideoContainerFragment_yueduiwangluo extends Fragment {

    @BindView(R.id.ll_video_container)
    LinearLayout mLinearLayout;

    @BindView(R.id.video1)
    IjkVideoView mVideoView1;
    @BindView(R.id.video2)
    IjkVideoView mVideoView2;
    @BindView(R.id.video3)
    IjkVideoView mVideoView3;

    private ZimVideoSelectBean selectedVideo1;
    private ZimVideoSelectBean selectedVideo2;
    private ZimVideoSelectBean selectedVideo3;

    /**
     * Set in onAttach; showChargeDialog reads the balance through this activity's application
     * context.
     */
    private Activity activity;
    /**
     * Created on first need and reused on later calls.
     */
    private ChargeDialog chargeDialog = null;

    public ZimVideoContainerFragment_yueduiwangluo() {
    }

    /**
     * Any of the three may be null. That tile then gets no video, and a tap on it with enough
     * balance shows the offline toast.
     */
    public static ZimVideoContainerFragment_yueduiwangluo newInstance(ZimVideoSelectBean video1, ZimVideoSelectBean video2, ZimVideoSelectBean video3) {
        ZimVideoContainerFragment_yueduiwangluo fragment = new ZimVideoContainerFragment_yueduiwangluo();
        Bundle args = new Bundle();
        args.putSerializable("video1", video1);
        args.putSerializable("video2", video2);
        args.putSerializable("video3", video3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each tile is a third of the screen width minus 16dp, and the row height uses a 9:16 portrait
     * ratio of that tile width. For example, a 1080 px screen at density 3 gives dp16 48, width
     * (1080-48)/3 = 344 and height 344*16/9 = 611.
     */
    private void setupPlayers() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int dp16 = (int) (16 * (getActivity().getResources().getDisplayMetrics().density));
        int width = (screenWidth - dp16)/3;
        int height = (width*16)/9;
        mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));

        // Only non-null selections get a video URI, and each of them starts playing automatically.
        if (selectedVideo1 != null) {
            Uri videoUri = Uri.parse(selectedVideo1.getVideoUrl());
            mVideoView1.setVideoURI(videoUri);
            mVideoView1.setAutoPlay(true);
        }

        if (selectedVideo2 != null) {
            Uri videoUri = Uri.parse(selectedVideo2.getVideoUrl());
            mVideoView2.setVideoURI(videoUri);
            mVideoView2.setAutoPlay(true);
        }

        if (selectedVideo3 != null) {
            Uri videoUri = Uri.parse(selectedVideo3.getVideoUrl());
            mVideoView3.setVideoURI(videoUri);
            mVideoView3.setAutoPlay(true);
        }

    }

    /**
     * The online state is looked up in ChatState only for anchors with a user id below 3000. Any
     * other anchor keeps an empty state and goes straight to the call branch.
     */
    private void callGirl(ZimGirlBean girl) {
        if (girl == null) {
            Toast.makeText(getContext(), "当前用户已离线，请稍后再拨", Toast.LENGTH_SHORT).show();
            return;
        }

        String onlinestate = "";
        if (girl.getUserid() < 3000)
            onlinestate = ChatState.getGirlOnlineState(girl.getUserid());

        // The two offline values show one toast and the busy value shows another. Any other value,
        // including the empty string, starts the call.
        if (onlinestate.equals("离线") || onlinestate.equals("下线")) {
            Toast.makeText(getContext(), "当前用户已离线，请稍后再拨", Toast.LENGTH_SHORT).show();
        } else if (onlinestate.equals("忙碌")){
            Toast.makeText(getContext(), "当前用户离线或忙碌，请稍后再拨", Toast.LENGTH_SHORT).show();
        }else {
            String userid = SharedPrefsUtil.getString2(getContext(), "userid", "");
            String userName = SharedPrefsUtil.getString2(getContext(), "userName", "");
            String photoUrl = SharedPrefsUtil.getString2(getContext(), "photoUrl" ,"");

            final String friendid = girl.getUserid() +"";

            ZimEventBean bean = new ZimEventBean();
            bean.setSenderid(userid);
            bean.setSenderName(userName);
            bean.setSenderPhoto(photoUrl);
            bean.setType("视频");
            bean.setContent("");
            bean.setFriendid(friendid);

            // The call event goes out on EventBus right away, with no server online-state check,
            // before the chat activity opens.
            EventBus.getDefault().post(bean);

            Intent intent = new Intent(getContext(), ZimVideoChatViewActivity_yueduiwangluo.class);
            // As in the grid fragment, the caller's id is the channel name. Here, though, no state
            // or ZimEventBean extra is added.
            intent.putExtra("channelName", userid);
            intent.putExtra("isSelfCall", true);
            intent.putExtra("name", girl.getName());
            intent.putExtra("photo", photoUrl);
            intent.putExtra("friendid", friendid);
            intent.putExtra("peerPhoto", girl.getPhotoUrl());
            startActivity(intent);
        }
    }

    /**
     * Acts only when the balance is at most 500. onClick calls it only below 500, so the dialog
     * appears for every balance it is given. The view and button listeners are built once: OK
     * opens the coin screen and dismisses the dialog, and Cancel only dismisses it.
     */
    private void showChargeDialog() {
        int balance = SharedPrefsUtil.getInt3(activity.getApplicationContext(), "coin", 0);
        if (balance <= 500) {
            if (chargeDialog == null) {
                View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.dialog_charge_select_tip_yueduiwangluo, null);
                chargeDialog = new ChargeDialog(getContext(), dialog_view, R.style.DialogTheme);
                chargeDialog.setCanceledOnTouchOutside(false);
                dialog_view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ZimCoinActivity_yueduiwangluo.class);
                        getActivity().startActivity(intent);
                        chargeDialog.dismiss();
                    }
                });

                dialog_view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chargeDialog.dismiss();
                    }
                });

                chargeDialog.show();
            } else {
                chargeDialog.show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();

        RoundedCornerTransformation transformation = new RoundedCornerTransformation(getContext(), RoundedCornerTransformation.dp2px(getContext(), 5.0F));
    }

    /**
     * All three tiles follow the same path with their own selection. Below 500 coins the recharge
     * dialog opens; otherwise the anchor is looked up by user id, and a null lookup is treated as
     * offline in callGirl.
     */
    @OnClick({R.id.fl_video_1, R.id.fl_video_2, R.id.fl_video_3})
    public void onClick(View v) {
        int balance = SharedPrefsUtil.getInt3(getContext(), "coin", 0);
        switch (v.getId()) {
            case R.id.fl_video_1:
                // call the 1st girl

                if (balance < 500) {
                    showChargeDialog();
                    break;
                }
                callGirl(selectedVideo1 == null ? null : ChatState.findGirl(selectedVideo1.getUserid()));
                break;
            case R.id.fl_video_2:
                // call the 2nd girl
                if (balance < 500) {
                    showChargeDialog();
                    break;
                }
                callGirl(selectedVideo2 == null ? null : ChatState.findGirl(selectedVideo2.getUserid()));
                break;
            case R.id.fl_video_3:
                // call the 3rd girl
                if (balance < 500) {
                    showChargeDialog();
                    break;
                }
                callGirl(selectedVideo3 == null ? null : ChatState.findGirl(selectedVideo3.getUserid()));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set, as newInstance does. A fragment built only with the empty
        // constructor has null arguments, and this line throws.
        selectedVideo1 = (ZimVideoSelectBean) getArguments().getSerializable("video1");
        selectedVideo2 = (ZimVideoSelectBean) getArguments().getSerializable("video2");
        selectedVideo3 = (ZimVideoSelectBean) getArguments().getSerializable("video3");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_container_yueduiwangluo, container, false);
        // setupPlayers needs both the bound views and an attached activity, so it runs after bind.
        ButterKnife.bind(this, view);
        setupPlayers();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("ZimVideoContainerFragment", "ondestroy view");
        // Each player is released and its reference dropped. The null checks skip views that were
        // never bound or were already released.
        if (mVideoView1 != null) {
            mVideoView1.release(true);
            mVideoView1 = null;
        }
        if (mVideoView2 != null) {
            mVideoView2.release(true);
            mVideoView2 = null;
        }
        if (mVideoView3 != null) {
            mVideoView3.release(true);
            mVideoView3 = null;
        }
    }
}
