package com.obrevia.chat.ui.entity;

/**
 * A user of a dynamic's comment list.
 */
public class ZimUserEntity {
}
