package com.obrevia.chat.event;

/**
 * EventBus signal that a payment went through.
 */
public class Slot {
}
