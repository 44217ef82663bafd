/*
 * Keeps one process-wide in-memory list of message list beans that addMessage appends to. The list
 * is created once in the static initializer and is not synchronized, and no code in this class
 * reads or removes entries.
 */
package com.obrevia.chat.utils;

import com.obrevia.chat.model.entity.ZimMessageListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 消息列表缓存
 */
public class MessageCache {

    private static List<ZimMessageListBean> messageBeans;

    static {
        Random random = new Random();

        messageBeans = new ArrayList<>();
    }

    public static void addMessage(ZimMessageListBean bean){
        messageBeans.add(bean);
    }

}
