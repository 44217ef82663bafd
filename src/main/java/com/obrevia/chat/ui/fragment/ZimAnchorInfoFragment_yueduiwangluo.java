/*
 * Fills a profile panel with the anchor's height and nickname from the wrapper, and weight, job
 * and hobby from the user info entity. The no-arg constructor supplies fresh empty objects, so
 * both fields are non-null whichever constructor is used. Views are bound in onCreateView, filled
 * in onViewCreated and unbound in onDestroyView.
 */
package com.obrevia.chat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.ZimAnchorWrapper;
import com.obrevia.chat.ui.entity.ZimUserInfoEntity;

public class ZimAnchorInfoFragment_yueduiwangluo extends Fragment {

    private ZimUserInfoEntity userInfo;

    private ZimAnchorWrapper anchorWrapper;

    private Unbinder unbinder;

    public ZimAnchorInfoFragment_yueduiwangluo() {
        this(new ZimUserInfoEntity(), new ZimAnchorWrapper());
    }

    public ZimAnchorInfoFragment_yueduiwangluo(ZimUserInfoEntity entity, ZimAnchorWrapper wrapper) {
        this.userInfo = entity;
        this.anchorWrapper = wrapper;
    }


    @BindView(R.id.tvGrilHeight)
    TextView tvGrilHeight;
    @BindView(R.id.tvGrilWeight)
    TextView tvGrilWeight;
    @BindView(R.id.tvPersonalName)
    TextView tvPersonalName;
    @BindView(R.id.tvGrilJob)
    TextView tvGrilJob;
    @BindView(R.id.tvGrilHobby)
    TextView tvGrilHobby;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_anchor_info_yueduiwangluo, container, false);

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
        // initData runs on userInfo before its weight, hobby and job are read below.
        userInfo.initData();
        // Units are added by string concatenation: a height value of 165 shows as "165cm", and a
        // weight of 50 shows as "50kg".
        tvGrilHeight.setText(anchorWrapper.getHeight()+"cm");
        tvPersonalName.setText(anchorWrapper.getNickName());

        tvGrilWeight.setText(userInfo.getWeight() + "kg");
        tvGrilHobby.setText(userInfo.getHobby());
        tvGrilJob.setText(userInfo.getJob());
    }
}
