package com.obrevia.chat.ui.entity;

/**
 * EventBus signal to close the call page.
 */
public class ClosePageEntity {
}
