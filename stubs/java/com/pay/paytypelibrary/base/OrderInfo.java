package com.pay.paytypelibrary.base;

/**
 * Stand-in for the sand cashier's OrderInfo: the mini-program payment details a successful
 * cashier call would hand back. The PayUtil stand-in never succeeds, so it makes none.
 */
public class OrderInfo {

    private String wxAppId;
    private String ghOriId;
    private String pathUrl;
    private String tokenId;
    private String miniProgramType;

    public String getWxAppId() {
        return wxAppId;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }
}
