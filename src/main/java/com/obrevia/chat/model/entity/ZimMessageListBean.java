package com.obrevia.chat.model.entity;

/**
 * A chat list page kept by MessageCache.
 */
public class ZimMessageListBean {
}
