package com.obrevia.chat.model.entity;

/**
 * data of /api/activation/info/flow (Gson): the install's promotion channel and channel number.
 */
public class ActiveData2 {
    private String promotionChannel;
    private String channelNo;

    public String getPromotionChannel() {
        return promotionChannel;
    }

    public String getChannelNo() {
        return channelNo;
    }
}
