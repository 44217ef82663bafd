package com.obrevia.chat.event;

/**
 * EventBus signal for the home screen to finish (the user logged out).
 */
public class Tag {
}
