package com.obrevia.chat.ui.entity.message;

/**
 * A state update from the robot chat socket.
 */
public class ZimMsgStateEntity {
}
