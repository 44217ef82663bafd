/*
 * Shows the eight fixed personality labels through CareerDialog.showLabels in multi-select mode.
 * Confirm closes the dialog and passes every selected label to the listener; cancel closes without
 * a call.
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
 * Picks any number of self-description labels; confirming with none picked hands back an empty
 * list.
 */
public class LabelDialog extends Dialog {

    public interface OnLabelsSelectedListener {
        void onLabelsSelected(List<ZimLabelBean> selectedLabels);
    }

    private static final String[] LABELS = {"温柔", "可爱", "成熟", "幽默", "文艺", "爱运动", "宅", "吃货"};

    private final OnLabelsSelectedListener listener;

    public LabelDialog(Context context, OnLabelsSelectedListener listener) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_labels_yueduiwangluo);
        ((TextView) findViewById(R.id.dialog_title)).setText("个性标签");
        // MULTI lets any number of labels be on at once, and the returned view is kept so confirm
        // can read its selection later.
        LabelsView labelsView = CareerDialog.showLabels(this, LABELS, LabelsView.SelectType.MULTI);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            // The dialog closes first and then reports; there is no empty check, so every confirm
            // reaches the listener.
            dismiss();
            listener.onLabelsSelected(labelsView.getSelectLabelDatas());
        });
    }
}
