/*
 * Holds only the msg string of the response, with a getter and setter.
 */
package com.obrevia.chat.ui.entity;

/**
 * Answer of /api/fee/sign.
 */
public class ZimSignInEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
