/*
 * ButterKnife binding for the loading footer. On construction it looks up the progress bar and the
 * completion text view by resource id and stores them in the target's fields. unbind nulls those
 * fields and drops the target, and a second unbind call throws IllegalStateException.
 */
package com.obrevia.chat.widget;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ZimFooterLoadingBinding<T extends ZimFooterLoading> implements Unbinder {
    protected T target;

    public ZimFooterLoadingBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has the wrong type, and the
        // quoted field name appears in that error message.
        target.loadingProgressBar = finder.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
        target.loadFull = finder.findRequiredViewAsType(source, R.id.load_full, "field 'loadFull'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loadingProgressBar = null;
        target.loadFull = null;

        this.target = null;
    }
}
