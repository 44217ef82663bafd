package io.agora.rtm;

/**
 * Stand-in for Agora RTM's RtmFileMessage: a type the app's listeners name; the in-process
 * stand-in sends no file messages.
 */
public class RtmFileMessage extends RtmMessage {
}
