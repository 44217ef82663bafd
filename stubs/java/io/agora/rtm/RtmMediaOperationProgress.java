package io.agora.rtm;

/**
 * Stand-in for Agora RTM's RtmMediaOperationProgress: a type the app's listeners name; the
 * in-process stand-in moves no media, so it never reports progress.
 */
public class RtmMediaOperationProgress {
}
