package com.obrevia.chat.ui.activity;

/**
 * Finishes the given video chat activity when run.
 */
class FinishActivityRunnable implements Runnable {
  /**
   * Holds the activity strongly until this runnable is run or released.
   */
  final ZimVideoChatViewActivity_yueduiwangluo activity;

  FinishActivityRunnable(ZimVideoChatViewActivity_yueduiwangluo activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.finish();
  }
}
