/*
 * setItems builds the rows and sizes the view to show 2*offset+1 of them. While items exist, each
 * finger lift schedules settleCheck, which polls the scroll position every 50 ms until it stops
 * changing. It then snaps to the nearest item, highlights it through select and notifies the
 * listener. setSeletion highlights and scrolls without notifying.
 */
package com.obrevia.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items stacked in a scroll view with `offset` blank rows above and
 * below, so the middle row is the selection. When a drag or fling comes to rest the wheel snaps to
 * the nearest item and reports it (index into the items, and the item).
 */
public class ZimWheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout container;
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private OnWheelViewListener onWheelViewListener;
    /**
     * -1 never equals a real scroll position, so the first check after a lift always waits at
     * least one more 50 ms round.
     */
    private int lastScrollY = -1;

    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            lastScrollY = -1;
            // Rounds to the nearest row: with 80 px rows, scrollY 130 gives (130+40)/80 = 2, and
            // the result is then clamped to the item range.
            int index = Math.max(0, Math.min(items.size() - 1, (getScrollY() + itemHeight / 2) / itemHeight));
            smoothScrollTo(0, index * itemHeight);
            select(index);
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(index, items.get(index));
            }
        }
    };

    public ZimWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    /**
     * Takes effect only at the next setItems call, which builds the padding rows and the height
     * from it.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>(list);
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            addRow("");
        }
        for (String item : items) {
            addRow(item);
        }
        for (int i = 0; i < offset; i++) {
            addRow("");
        }
        // Needs layout params already in place, as when the view is inflated from XML; with offset
        // 1 the wheel is three rows tall.
        getLayoutParams().height = itemHeight * (offset * 2 + 1);
        select(0);
    }

    public void setSeletion(final int position) {
        select(position);
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolling to position*itemHeight puts that item in the middle row, because
                // offset padding rows sit above it. The scroll is posted so that it runs after
                // layout.
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && items.size() > 0) {
            // Dropping any pending check keeps a single polling chain per gesture.
            removeCallbacks(settleCheck);
            postDelayed(settleCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(18);
        row.setGravity(Gravity.CENTER);
        container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
    }

    private void select(int index) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView row = (TextView) container.getChildAt(i);
            // The children include the padding rows, so item index sits at child index+offset.
            row.setTextColor(i == index + offset ? Color.parseColor("#E91E63") : Color.parseColor("#BBBBBB"));
        }
    }
}
