package com.obrevia.chat.model;

/**
 * Profile choices for anchors: heights, weights and what they look for in friends.
 */
public class AnchorConfigData {
    private String[] heights;
    private String[] wights;
    private String[] makeFriends;

    public String[] getHeights() {
        return heights;
    }

    public String[] getWights() {
        return wights;
    }

    public String[] getMakeFriends() {
        return makeFriends;
    }
}
