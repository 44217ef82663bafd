/*
 * Binds the report screen's eight views onto the target activity by layout id, and clears them in
 * unbind. unbind then drops the target, so a second call throws. Views are only stored; no
 * listeners are set on back, commit or sure here.
 */
package com.obrevia.chat.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ReportActivityBinding<T extends ZimActivity_Report_yueduiwangluo> implements Unbinder {
  protected T target;

  public ReportActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.editv = finder.findRequiredViewAsType(source, R.id.report_editv, "field 'editv'", EditText.class);
    // back is bound as a plain ImageView field rather than through a click binding, so the
    // layout's back view must be an ImageView.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.addIv = finder.findRequiredViewAsType(source, R.id.report_add_image, "field 'addIv'", ImageView.class);
    target.rv = finder.findRequiredViewAsType(source, R.id.report_rv, "field 'rv'", RecyclerView.class);
    target.commit = finder.findRequiredViewAsType(source, R.id.report_commit, "field 'commit'", TextView.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.report_ll, "field 'linearLayout'", LinearLayout.class);
    target.sure = finder.findRequiredViewAsType(source, R.id.report_sure, "field 'sure'", TextView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the order they were bound, so any field added to the constructor needs
    // a matching line here.
    target.editv = null;
    target.back = null;
    target.addIv = null;
    target.rv = null;
    target.commit = null;
    target.linearLayout = null;
    target.sure = null;
    target.progressBar = null;

    this.target = null;
  }
}
