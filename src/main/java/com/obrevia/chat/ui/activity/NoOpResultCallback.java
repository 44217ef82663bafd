/*
 * Result callback whose success and failure handlers both do nothing; it ignores the listener
 * passed to its constructor.
 */
package com.obrevia.chat.ui.activity;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class NoOpResultCallback implements ResultCallback<Void> {
  NoOpResultCallback(ZimHomeActivity_yueduiwangluo.RtmEventListener listener) {
  }

  @Override
  public void onSuccess(Void responseInfo) {
  }

  @Override
  public void onFailure(ErrorInfo errorInfo) {
  }
}
