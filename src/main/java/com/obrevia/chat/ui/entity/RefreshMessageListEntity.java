package com.obrevia.chat.ui.entity;

/**
 * EventBus signal to reload the conversation list.
 */
public class RefreshMessageListEntity {
}
