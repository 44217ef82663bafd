package io.agora.rtm;

/**
 * Stand-in for Agora RTM's ResultCallback (io.agora.rtm, 1.x): the answer to an asynchronous
 * client call, as the app's callers implement it.
 */
public interface ResultCallback<T> {

    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
