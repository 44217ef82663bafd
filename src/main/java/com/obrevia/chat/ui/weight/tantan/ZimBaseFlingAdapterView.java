/*
 * Abstract AdapterView base that keeps the width and height measure specs from the latest
 * onMeasure for subclasses to read, and rejects setSelection.
 */
package com.obrevia.chat.ui.weight.tantan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

abstract class ZimBaseFlingAdapterView extends AdapterView {
    /**
     * Raw MeasureSpec ints, mode and size packed together, not pixel sizes; both are 0 until the
     * first measure pass.
     */
    private int heightMeasureSpec;

    public ZimBaseFlingAdapterView(Context context) {
        super(context);
    }

    public ZimBaseFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZimBaseFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private int widthMeasureSpec;
    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }



    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored after super.onMeasure, so the getters report the specs of the pass that just ran.
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
    }

    /**
     * Every call throws, so selection cannot be set through this method.
     */
    @Override
    public void setSelection(int i) {
        throw new UnsupportedOperationException("Not supported");
    }
}
