/*
 * Shows a list of ZimGirlBean as recommend rows, each with a name, rounded photo, sign, distance
 * and one action button. Tapping the photo opens ZimAnchorDetailActivity_yueduiwangluo with the
 * bean's fields as extras. The button's icon is chosen on every bind from three things: the stored
 * "vip" int, the bean's online state, and whether a click record for that user id sits in shared
 * prefs. The button listener then works out the action by comparing the button's background with
 * four known icons, and calls the matching method on the owning fragment. When click recording is
 * on, a click also writes that record and rebinds every row, so the icon the row shows changes.
 */
package com.obrevia.chat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.entity.ZimGirlBean;
import com.obrevia.chat.ui.fragment.ZimNavHomeFragment_yueduiwangluo;
import com.obrevia.chat.ui.service.ZimMyDateService_yueduiwangluo;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ZimHomeAdapter003 extends RecyclerView.Adapter<ZimHomeAdapter003.RecommendViewHolder> {
  /**
   * Holds only the holder created most recently; onBindViewHolder works on its own parameter of
   * the same name, which hides this field.
   */
  RecommendViewHolder viewHolder;
  /**
   * Starts as an empty list, so getItemCount returns 0 when the constructor gets null data;
   * otherwise the caller's list object is used directly.
   */
  private List<ZimGirlBean> girls = new ArrayList<>();
  private Context context;
  private ZimNavHomeFragment_yueduiwangluo fragment;
  /**
   * onBindViewHolder overwrites this from the stored "vip" int before reading it, so a value from
   * the constructor or setVip lasts only until the next bind.
   */
  private boolean vip;
  /**
   * Read inside the button listener at click time, so changing it through setClickRecordEnabled
   * also affects rows that are already bound.
   */
  private boolean clickRecordEnabled; //是否记录点击事件的开关


  public ZimHomeAdapter003(ZimNavHomeFragment_yueduiwangluo zimNavHomeBaseFragment, boolean isVip,
      List<ZimGirlBean> data, boolean clickRecordEnabled, Context context) {
    super();
    this.fragment = zimNavHomeBaseFragment;
    this.vip = isVip;
    this.clickRecordEnabled = clickRecordEnabled;
    this.context = context;
    // Null data leaves the empty default list in place.
    if (data != null) {
      girls = data;
    }
  }

  @Override
  public RecommendViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
    viewHolder = new RecommendViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_home_recommend_003_yueduiwangluo, viewGroup, false));

    return viewHolder;
  }

  /**
   * Returning the position makes every position its own view type, so RecyclerView only reuses a
   * holder for the position it first showed; onCreateViewHolder ignores the type and always
   * inflates the same layout.
   */
  @Override public int getItemViewType(int position) {
    return position;
  }

  @Override
  public void onBindViewHolder(final RecommendViewHolder viewHolder, final int position) {
    // Declared final so that both click listeners capture this row's bean and position.
    final ZimGirlBean girlBean = girls.get(position);
    viewHolder.name.setText(girlBean.getName());


    viewHolder.photo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent =
            new Intent(context, ZimAnchorDetailActivity_yueduiwangluo.class);

        // Concatenating with "" turns the user id into a String extra, whatever numeric type
        // getUserid returns.
        intent.putExtra("userid", girlBean.getUserid() + "");
        intent.putExtra("name", girlBean.getName());
        intent.putExtra("anchorType", girlBean.getAnchorType());
        intent.putExtra("onlineState", girlBean.getOnlineState());
        intent.putExtra("isShowDistance", girlBean.isRandomShowKm());

        Log.d("jumpDetails", "userid : " + girlBean.getUserid());
        Log.d("jumpDetails", "name : " + girlBean.getName());
        Log.d("jumpDetails", "anchorType : " + girlBean.getAnchorType());
        Log.d("jumpDetails", "onlineState : " + girlBean.getOnlineState());

        context.startActivity(intent);
      }
    });

    ChatUtils.loadRoundedImage(viewHolder.photo, context,girlBean.getPhotoUrl());

    // Only read on the vip path below, where any value other than "voice" gets the video icon.
    String str_anchorType = girlBean.getAnchorType();

    //本地已登录Vip
    vip = (SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "vip", 0) > 0);

    // For a vip the status text is hidden and the button becomes a voice or video call button; the
    // grey button is hidden whatever the online state or click record.
    if (vip) {
      viewHolder.status_txt.setVisibility(View.INVISIBLE);
      if (str_anchorType.equals("voice")){
        viewHolder.clickBtn.setBackgroundResource(R.drawable.icon_dt_voice);
        viewHolder.clickBtn.setVisibility(View.VISIBLE);
        viewHolder.clickBtnGrey.setVisibility(View.GONE);
      } else {
        viewHolder.clickBtn.setBackgroundResource(R.drawable.icon_dt_video);
        viewHolder.clickBtn.setVisibility(View.VISIBLE);
        viewHolder.clickBtnGrey.setVisibility(View.GONE);
      }
    } else {
      // For a non-vip both the status text and the button icon depend on the online state, and the
      // button also depends on the click record.
      viewHolder.status_txt.setVisibility(View.VISIBLE);

      // Online rows show a dot in the online colour. A recorded click gives icon_dt_siliao;
      // otherwise the row shows icon_dt_xihuan.
      if(girlBean.getOnlineState().equals("在线")){
        viewHolder.status_txt.setText("●");
        viewHolder.status_txt.setTextColor(context.getResources().getColor(R.color.online_txt));

        // The click record counts only when the prefs value equals the user id as a string; the
        // button listener writes it. Example: userid 42 is stored under the key "42click_item"
        // with the value "42".
        String anchorUserId =
            SharedPrefsUtil.getString2(context, girlBean.getUserid() + "click_item",
                "");

        if(anchorUserId.equals(String.valueOf(girlBean.getUserid()))){
          viewHolder.clickBtn.setBackgroundResource(R.drawable.icon_dt_siliao);
          viewHolder.clickBtn.setVisibility(View.VISIBLE);
          viewHolder.clickBtnGrey.setVisibility(View.GONE);
        } else {
          viewHolder.clickBtn.setBackgroundResource(R.drawable.icon_dt_xihuan);
          viewHolder.clickBtn.setVisibility(View.VISIBLE);
          viewHolder.clickBtnGrey.setVisibility(View.GONE);
        }

      } else if (girlBean.getOnlineState().equals("离线") || girlBean.getOnlineState().
          equals("在线")){
        viewHolder.status_txt.setTextColor(context.getResources().getColor(R.color.gray_1d));
        viewHolder.status_txt.setText("");
        String anchorUserId =
            SharedPrefsUtil.getString2(context, girlBean.getUserid() + "click_item",
                "");

        if(anchorUserId.equals(String.valueOf(girlBean.getUserid()))){
          viewHolder.clickBtn.setBackgroundResource(R.drawable.ic_like);
          viewHolder.clickBtn.setVisibility(View.GONE);
          viewHolder.clickBtnGrey.setVisibility(View.VISIBLE);
        }
        else{
          viewHolder.clickBtn.setBackgroundResource(R.drawable.icon_dt_xihuan);
          viewHolder.clickBtn.setVisibility(View.VISIBLE);
          viewHolder.clickBtnGrey.setVisibility(View.GONE);
        }
      } else {
        // Any other state string is shown as-is in grey, and the button follows the same
        // recorded/unrecorded choice as the online branch.
        viewHolder.status_txt.setText(girlBean.getOnlineState());
        viewHolder.status_txt.setTextColor(context.getResources().getColor(R.color.gray_1d));
        String anchorUserId =
            SharedPrefsUtil.getString2(context, girlBean.getUserid() + "click_item",
                "");
        if(anchorUserId.equals(String.valueOf(girlBean.getUserid()))){
          viewHolder.clickBtn.setBackgroundResource(R.drawable.icon_dt_siliao);
          viewHolder.clickBtn.setVisibility(View.VISIBLE);
          viewHolder.clickBtnGrey.setVisibility(View.GONE);
        }
        else {
          viewHolder.clickBtn.setBackgroundResource(R.drawable.icon_dt_xihuan);
          viewHolder.clickBtn.setVisibility(View.VISIBLE);
          viewHolder.clickBtnGrey.setVisibility(View.GONE);
        }
      }
    }

    //通过比较背景图标判断按钮当前的类型
    Drawable.ConstantState itemloveType = viewHolder.clickBtn.getBackground().
        getConstantState();

    // These reference states are compared with the button's background state captured above. The
    // comparison relies on drawables loaded from the same resource sharing one ConstantState.
    // Because the background is captured at bind time, the action a click triggers stays fixed
    // until the row is bound again.
    Drawable.ConstantState chatConstantState =
        context.getResources().getDrawable(R.drawable.icon_dt_siliao).getConstantState();

    Drawable.ConstantState callConstantState =
        context.getResources().getDrawable(R.drawable.icon_dt_xihuan).getConstantState();

    Drawable.ConstantState voiceType =
        context.getResources().getDrawable(R.drawable.icon_dt_voice).getConstantState();

    Drawable.ConstantState videoType =
        context.getResources().getDrawable(R.drawable.icon_dt_video).getConstantState();

    // Clicks do nothing while the fragment's static popupShowing flag is true.
    viewHolder.clickBtn.setOnClickListener(v -> {
     if(!ZimNavHomeFragment_yueduiwangluo.popupShowing){
         // icon_dt_siliao opens messages. icon_dt_xihuan calls onHiClick for "voice" anchors and
         // onVoiceCallClick otherwise. The voice icon calls requestCall and the video icon calls
         // onVideoCallClick. A background matching none of these calls nothing, but the click can
         // still be recorded below.
         if (itemloveType.equals(chatConstantState)) {
          fragment.openMessage(position);
      } else if (itemloveType.equals(callConstantState)) {
         if (girlBean.getAnchorType().equals("voice")) {
           fragment.onHiClick(position);
         } else {
           fragment.onVoiceCallClick(position);
         }
      } else if (itemloveType.equals(voiceType)) {
        fragment.requestCall(girlBean);
      } else if (itemloveType.equals(videoType)) {
        fragment.onVideoCallClick(position);
      }

      // After the record is saved, notifyDataSetChanged rebinds every row. A non-vip online row
      // then shows icon_dt_siliao, and an offline row switches to the grey button. Vip rows ignore
      // the record.
      if (clickRecordEnabled) {
        SharedPrefsUtil.putString(context,
            girlBean.getUserid() + "click_item", String.valueOf(girlBean.getUserid()));
        girlBean.setClick(true);
        notifyDataSetChanged();
      }
     }
    });

    //底部距离显示
    viewHolder.bottom_km.setText(girlBean.getDistance() + "km");
    // A latitude of exactly 0 hides the distance block; INVISIBLE keeps its space. Otherwise the
    // block shows, and "--" replaces a value such as "3km" when isRandomShowKm is false.
    if(ZimMyDateService_yueduiwangluo.latitude == 0){
      viewHolder.km_view.setVisibility(View.INVISIBLE);
    }else{
      if(!girlBean.isRandomShowKm()){
        viewHolder.km_view.setVisibility(View.VISIBLE);
        viewHolder.bottom_km.setText("--");
      } else {
        viewHolder.km_view.setVisibility(View.VISIBLE);
      }
    }


    // A null or empty sign shows "......" instead.
    if (TextUtils.isEmpty(girlBean.getSign())) {
      viewHolder.sign.setText("......");
    } else {
      viewHolder.sign.setText(girlBean.getSign());
    }
  }

  /**
   * No rebind is needed, because the listener reads the flag each time it is clicked.
   */
  public void setClickRecordEnabled(boolean clickRecordEnabled) {
    this.clickRecordEnabled = clickRecordEnabled;
  }


  public void setVip(boolean vip) {
    this.vip = vip;
  }

  @Override
  public int getItemCount() {
    return girls.size();
  }

  /**
   * Inner holder whose views ButterKnife fills from the ids in
   * item_home_recommend_003_yueduiwangluo when it is constructed.
   */
  class RecommendViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.status_txt)
    TextView status_txt;
    @BindView(R.id.bottom_km)
    TextView bottom_km;
    @BindView(R.id.km_view)
    RelativeLayout km_view;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.clickBtn)
    ImageButton clickBtn;
    @BindView(R.id.clickBtn_grey)
    ImageButton clickBtnGrey;

    public RecommendViewHolder(final View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
  }

  public interface OnPhotoClickListener {
  }

  public void setOnItemSelectListener(OnItemSelectListener listener) {
  }

  public interface OnItemSelectListener {
  }
}
