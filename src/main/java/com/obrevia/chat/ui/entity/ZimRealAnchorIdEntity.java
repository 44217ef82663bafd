package com.obrevia.chat.ui.entity;

/**
 * The real anchor behind a virtual one (/api/video/real/anchor).
 */
public class ZimRealAnchorIdEntity {
    public static class DataBean {
        private int anchorid;

        public int getAnchorid() {
            return anchorid;
        }
    }
}
