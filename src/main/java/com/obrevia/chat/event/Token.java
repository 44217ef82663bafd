package com.obrevia.chat.event;

/**
 * EventBus signal that location work may start (location permission granted).
 */
public class Token {
}
