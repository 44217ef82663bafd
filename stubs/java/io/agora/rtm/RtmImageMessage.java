package io.agora.rtm;

/**
 * Stand-in for Agora RTM's RtmImageMessage: a type the app's listeners name; the in-process
 * stand-in sends no image messages.
 */
public class RtmImageMessage extends RtmMessage {
}
