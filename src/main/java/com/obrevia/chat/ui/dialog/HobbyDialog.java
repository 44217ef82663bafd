/*
 * Shows the eight fixed hobby labels through CareerDialog.showLabels in single-select mode and
 * waits for confirm. Only a non-empty selection closes the dialog and reaches the listener; cancel
 * closes without a call.
 */
package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.ZimLabelBean;

import java.util.List;

/**
 * Picks one hobby from the labels. Confirming with none picked does nothing, since callers read
 * the first pick.
 */
public class HobbyDialog extends Dialog {

    public interface OnHobbySelectedListener {
        void onHobbySelected(List<ZimLabelBean> selectedLabels);
    }

    private static final String[] HOBBIES = {"健身", "旅行", "美食", "电影", "音乐", "阅读", "摄影", "游戏"};

    private final OnHobbySelectedListener listener;

    public HobbyDialog(Context context, OnHobbySelectedListener listener) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_labels_yueduiwangluo);
        ((TextView) findViewById(R.id.dialog_title)).setText("兴趣爱好");
        LabelsView labelsView = CareerDialog.showLabels(this, HOBBIES, LabelsView.SelectType.SINGLE);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            List<ZimLabelBean> selected = labelsView.getSelectLabelDatas();
            // An empty selection returns early and leaves the dialog open, so the listener never
            // receives an empty list from this dialog.
            if (selected.isEmpty()) {
                return;
            }
            // The dialog closes first, and the list goes to the listener as LabelsView returned
            // it, with no copy made here.
            dismiss();
            listener.onHobbySelected(selected);
        });
    }
}
