/*
 * Binds the back icon, the radio group with its two radio buttons and the list view of a
 * ZimChatManagerActivity_yueduiwangluo to the activity's fields by resource id, and nulls them
 * again in unbind. Lookups happen only in the constructor, and unbind throws if it is called a
 * second time, since target is then null.
 */
package com.obrevia.chat.ui.activity;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;

public class ChatManagerActivityBinding<T extends ZimChatManagerActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  public ChatManagerActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.radiogroup = finder.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.tvMyCreat = finder.findRequiredViewAsType(source, R.id.tvMyCreat, "field 'tvMyCreat'", RadioButton.class);
    target.tvMyAccept = finder.findRequiredViewAsType(source, R.id.tvMyAccept, "field 'tvMyAccept'", RadioButton.class);
    target.managerRecycler = finder.findRequiredViewAsType(source, R.id.managerRecycler, "field 'managerRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivLeft = null;
    target.radiogroup = null;
    target.tvMyCreat = null;
    target.tvMyAccept = null;
    target.managerRecycler = null;

    this.target = null;
  }
}
