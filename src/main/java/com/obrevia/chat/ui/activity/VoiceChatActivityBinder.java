/*
 * Attaches nineteen views of a ZimVoiceChatViewActivity_yueduiwangluo layout to fields of the
 * activity, looking each up by resource id with a type check and adding no listeners. unbind nulls
 * the same nineteen fields and drops target, so it must follow construction and may run once.
 */
package com.obrevia.chat.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.wang.avi.AVLoadingIndicatorView;

public class VoiceChatActivityBinder<T extends ZimVoiceChatViewActivity_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * Assignments run in order, so if the layout lacks one id, for example R.id.tipFrameLayout, the
   * finder throws after the seventeen earlier fields are set and avTvPrompt stays unset.
   */
  public VoiceChatActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivScaleVoice = finder.findRequiredViewAsType(source, R.id.ivScaleVoice, "field 'ivScaleVoice'", ImageView.class);
    target.ivCancleVoice = finder.findRequiredViewAsType(source, R.id.ivCancleVoice, "field 'ivCancleVoice'", ImageView.class);
    target.ivSmallPhoto = finder.findRequiredViewAsType(source, R.id.ivSmallPhoto, "field 'ivSmallPhoto'", ImageView.class);
    target.ivBigPhoto = finder.findRequiredViewAsType(source, R.id.ivBigPhoto, "field 'ivBigPhoto'", ImageView.class);
    target.ivGift = finder.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.voiceAddress = finder.findRequiredViewAsType(source, R.id.voiceAddress, "field 'voiceAddress'", TextView.class);
    target.voiceTime = finder.findRequiredViewAsType(source, R.id.voiceTime, "field 'voiceTime'", TextView.class);
    target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.llRefuse = finder.findRequiredViewAsType(source, R.id.llRefuse, "field 'llRefuse'", LinearLayout.class);
    target.tvRefuseText = finder.findRequiredViewAsType(source, R.id.tvRefuseText, "field 'tvRefuseText'", TextView.class);
    target.loadingTips = finder.findRequiredViewAsType(source, R.id.loadingTips, "field 'loadingTips'", TextView.class);
    target.llCloseVoice = finder.findRequiredViewAsType(source, R.id.llCloseVoice, "field 'llCloseVoice'", LinearLayout.class);
    target.llAnswerVoice = finder.findRequiredViewAsType(source, R.id.llAnswerVoice, "field 'llAnswerVoice'", LinearLayout.class);
    target.noMoneyTip = finder.findRequiredViewAsType(source, R.id.noMoneyTip, "field 'noMoneyTip'", ImageView.class);
    target.ivAnswerVoice = finder.findRequiredViewAsType(source, R.id.ivAnswerVoice, "field 'ivAnswerVoice'", ImageView.class);
    // loading must be an AVLoadingIndicatorView from the third-party indicator library; a plain
    // ProgressBar at that id would fail the type check and throw.
    target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    target.tipFrameLayout = finder.findRequiredViewAsType(source, R.id.tipFrameLayout, "field 'tipFrameLayout'", FrameLayout.class);
    target.avTvPrompt = finder.findRequiredViewAsType(source, R.id.avTvPrompt, "field 'avTvPrompt'", TextView.class);
  }

  /**
   * Only fields are cleared here because this binder registered no listeners to remove.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // The local copy lets the fields be nulled through target while this.target itself is cleared
    // last, after all nineteen assignments.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScaleVoice = null;
    target.ivCancleVoice = null;
    target.ivSmallPhoto = null;
    target.ivBigPhoto = null;
    target.ivGift = null;
    target.name = null;
    target.voiceAddress = null;
    target.voiceTime = null;
    target.tips = null;
    target.llRefuse = null;
    target.tvRefuseText = null;
    target.loadingTips = null;
    target.llCloseVoice = null;
    target.llAnswerVoice = null;
    target.noMoneyTip = null;
    target.ivAnswerVoice = null;
    target.loading = null;
    target.tipFrameLayout = null;
    target.avTvPrompt = null;

    // Clearing target last marks the binding as finished; any later unbind hits the check above
    // and throws.
    this.target = null;
  }
}
