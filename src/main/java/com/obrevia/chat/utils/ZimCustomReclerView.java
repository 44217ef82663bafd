/*
 * A RecyclerView drawn at half opacity that swallows every touch: dispatchTouchEvent returns true
 * without calling super, so neither the list nor its children scroll or get clicks.
 */
package com.obrevia.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ZimCustomReclerView extends RecyclerView {

    public ZimCustomReclerView(Context context) {
        super(context);
        setTranslucent();
    }

    public void setTranslucent(){
        setAlpha((float) 0.5);
    }

    public ZimCustomReclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranslucent();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return  true;
    }
}
