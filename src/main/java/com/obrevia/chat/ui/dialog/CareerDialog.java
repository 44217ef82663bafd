/*
 * Shows the fixed career list as single-choice labels and, on confirm, passes the picked labels to
 * the listener. The static showLabels helper builds the label list, its colours and the selection
 * mode for any dialog in this package whose layout has a dialog_labels view.
 */
package com.obrevia.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.ZimLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one career from the labels. Confirming with none picked does nothing, since callers read
 * the first pick.
 */
public class CareerDialog extends Dialog {

    public interface OnCareerSelectedListener {
        void onCareerSelected(List<ZimLabelBean> selectedLabels);
    }

    /**
     * A career's index in this array becomes its label's number in showLabels.
     */
    private static final String[] CAREERS = {"学生", "教师", "医生", "护士", "销售", "设计师", "程序员", "经理", "自由职业"};

    private final OnCareerSelectedListener listener;

    public CareerDialog(Context context, OnCareerSelectedListener listener) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_labels_yueduiwangluo);
        ((TextView) findViewById(R.id.dialog_title)).setText("职业");
        // SINGLE mode allows at most one pick, so the list passed on holds exactly one label.
        LabelsView labelsView = showLabels(this, CAREERS, LabelsView.SelectType.SINGLE);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            List<ZimLabelBean> selected = labelsView.getSelectLabelDatas();
            if (selected.isEmpty()) {
                return;
            }
            dismiss();
            listener.onCareerSelected(selected);
        });
    }

    /**
     * Fills the dialog's labels with the names, a picked one drawn in pink.
     */
    static LabelsView showLabels(Dialog dialog, String[] names, LabelsView.SelectType selectType) {
        // Each name is wrapped with its index; for example, "医生" becomes label 2.
        List<ZimLabelBean> labels = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            labels.add(new ZimLabelBean(names[i], i));
        }
        // Selector order matters: the selected state is matched first and shown in pink, and the
        // empty state set matches everything else in dark grey. If the empty set came first, it
        // would match every label.
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{dialog.getContext().getResources().getColor(R.color.pink), 0xFF333333});
        LabelsView labelsView = dialog.findViewById(R.id.dialog_labels);
        // The provider runs for every label, giving it the colour list and using the bean's name
        // as its text.
        labelsView.setLabels(labels, (label, position, data) -> {
            label.setTextColor(colors);
            return data.getName();
        });
        labelsView.setSelectType(selectType);
        return labelsView;
    }
}
