package com.obrevia.chat.ui.entity;

/**
 * EventBus signal: a customer-service message arrived.
 */
public class KefuEntity {
}
