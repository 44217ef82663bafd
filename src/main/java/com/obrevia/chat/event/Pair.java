package com.obrevia.chat.event;

/**
 * EventBus signal from the home page, after a greeting is sent, for the dynamics tab to refresh.
 */
public class Pair {
}
