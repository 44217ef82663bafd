/*
 * Binds the fragment's container layout and its three IjkVideoView fields. It then gives each of
 * the frames fl_video_1 to fl_video_3 a debounced listener that forwards clicks to the fragment's
 * onClick. frames keeps those frame views in index order so that unbind can detach their
 * listeners. unbind also clears the four fields and target, and a second call throws.
 */
package com.obrevia.chat.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obrevia.chat.R;
import com.obrevia.chat.ijkplayer.media.IjkVideoView;

/**
 * Binds the three video views and sends clicks on their frames to the fragment's onClick.
 */
public class VideoContainerFragmentBinder<T extends ZimVideoContainerFragment_yueduiwangluo> implements Unbinder {
  protected T target;

  /**
   * Sized to match ids in the constructor, which fills every slot, so the loop in unbind meets no
   * null entry.
   */
  private View[] frames = new View[3];

  public VideoContainerFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_video_container, "field 'mLinearLayout'", LinearLayout.class);
    target.mVideoView1 = finder.findRequiredViewAsType(source, R.id.video1, "field 'mVideoView1'", IjkVideoView.class);
    target.mVideoView2 = finder.findRequiredViewAsType(source, R.id.video2, "field 'mVideoView2'", IjkVideoView.class);
    target.mVideoView3 = finder.findRequiredViewAsType(source, R.id.video3, "field 'mVideoView3'", IjkVideoView.class);
    int[] ids = {R.id.fl_video_1, R.id.fl_video_2, R.id.fl_video_3};
    // Index i pairs ids[i] with frames[i]; ids holding more than three entries would overflow
    // frames.
    for (int i = 0; i < ids.length; i++) {
      frames[i] = finder.findRequiredView(source, ids[i], "method 'onClick'");
      frames[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearLayout = null;
    target.mVideoView1 = null;
    target.mVideoView2 = null;
    target.mVideoView3 = null;
    for (View frame : frames) {
      frame.setOnClickListener(null);
    }

    // With target null, the check above throws on any later unbind.
    this.target = null;
  }
}
