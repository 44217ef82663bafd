package com.obrevia.chat.ui.entity;

/**
 * data of /charge/warning: flag true = show msg as a warning first.
 */
public class chargeTipsBean {
    private boolean flag;
    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
