/*
 * Looks up five required text views in the source and stores them on the info fragment, then nulls
 * them all in unbind; the constructor must run before unbind, and unbind can succeed only once per
 * instance.
 */
package com.obrevia.chat.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

/**
 * 资料
 */
public class AnchorInfoFragmentUnbinder<T extends ZimAnchorInfoFragment_yueduiwangluo> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with an exception naming the field if the id is absent or is not a
     * TextView, so a layout without one of these ids cannot be bound.
     */
    public AnchorInfoFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tvPersonalName = finder.findRequiredViewAsType(source, R.id.tvPersonalName, "field 'tvPersonalName'", TextView.class);
        target.tvGrilHeight = finder.findRequiredViewAsType(source, R.id.tvGrilHeight, "field 'tvGrilHeight'", TextView.class);
        target.tvGrilWeight = finder.findRequiredViewAsType(source, R.id.tvGrilWeight, "field 'tvGrilWeight'", TextView.class);
        target.tvGrilHobby = finder.findRequiredViewAsType(source, R.id.tvGrilHobby, "field 'tvGrilHobby'", TextView.class);
        target.tvGrilJob = finder.findRequiredViewAsType(source, R.id.tvGrilJob, "field 'tvGrilJob'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvPersonalName = null;
        target.tvGrilHeight = null;
        target.tvGrilWeight = null;
        target.tvGrilHobby = null;
        target.tvGrilJob = null;

        this.target = null;
    }
}
