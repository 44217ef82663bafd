/*
 * Reuses the anchor tab row with two other titles, then appends a city label and a tappable place
 * button after the tabs. The two tabs still report through the inherited OnItemClickListener,
 * while the place button reports through OnChatPlaceClickListener. The city text stays empty until
 * setCity is called.
 */
package com.obrevia.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The appointment tab bar: the people and places tabs, then the current city and a "my wanted
 * places" button.
 */
public class ZimTabLayoutView extends ZimTabLayoutAnchorView {

    public interface OnChatPlaceClickListener {
        void onChatPlaceClick();
    }

    public interface OnChatPeopleClickListener {
    }

    private final TextView cityView;
    private OnChatPlaceClickListener onChatPlaceClickListener;
    private OnChatPeopleClickListener onChatPeopleClickListener;

    public ZimTabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"约会", "地点"});
        cityView = new TextView(context);
        cityView.setTextColor(Color.parseColor("#333333"));
        cityView.setGravity(Gravity.CENTER);
        // Because they wrap their content, the city label and the place button take their own
        // width first, and the weighted tabs share the rest.
        addView(cityView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TextView placeView = new TextView(context);
        placeView.setText("我想去");
        placeView.setTextColor(Color.parseColor("#E91E63"));
        placeView.setGravity(Gravity.CENTER);
        // 8dp of horizontal padding, for example 16 px at density 2, widens the place button's tap
        // area.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        placeView.setPadding(padding, 0, padding, 0);
        placeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set does nothing.
                if (onChatPlaceClickListener != null) {
                    onChatPlaceClickListener.onChatPlaceClick();
                }
            }
        });
        addView(placeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setCity(String city) {
        cityView.setText(city);
    }

    public void setOnChatPalceClickListener(OnChatPlaceClickListener listener) {
        this.onChatPlaceClickListener = listener;
    }

    public void setOnChatPeopleClickListener(OnChatPeopleClickListener listener) {
        this.onChatPeopleClickListener = listener;
    }
}
