/*
 * Builds one equal-width TextView tab per title. Tapping a tab recolours the row through
 * setSelectItem and then passes that tab's index to the optional OnItemClickListener. The tabs
 * list keeps only the tab views, so children a subclass adds later sit in the same row but are
 * never recoloured.
 */
package com.obrevia.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs (the anchor page's album and profile). A tap selects the tab and reports its
 * position; setSelectItem only moves the highlight.
 */
public class ZimTabLayoutAnchorView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<TextView> tabs = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ZimTabLayoutAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, new String[]{"相册", "资料"});
    }

    /**
     * Lets a subclass supply its own titles and append more views after the tabs; the first tab
     * starts selected.
     */
    protected ZimTabLayoutAnchorView(Context context, AttributeSet attrs, String[] titles) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItem(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // Zero width with weight 1 splits the space left after any fixed-width children
            // equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        setSelectItem(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * A position outside 0..size-1 leaves every tab unselected, and no listener is called here.
     */
    public void setSelectItem(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == position;
            tabs.get(i).setTextColor(selected ? Color.parseColor("#E91E63") : Color.parseColor("#333333"));
            tabs.get(i).setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
