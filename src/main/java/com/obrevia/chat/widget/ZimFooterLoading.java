/*
 * Footer for lists that load more content. It inflates a layout holding a text view and a progress
 * bar into itself and binds both fields with ButterKnife. All three constructors run the same
 * init.
 */
package com.obrevia.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.chat.R;

public class ZimFooterLoading extends RelativeLayout {
    @BindView(R.id.load_full)
    TextView loadFull;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;

    public ZimFooterLoading(Context context) {
        super(context);
        init(context);
    }

    public ZimFooterLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZimFooterLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attach set to true returns this layout itself, so the binding fills this
     * view's annotated fields.
     */
    private void init(Context context) {
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.layout_loading_more_yueduiwangluo, this, true));
    }
}
