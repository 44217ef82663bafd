package com.obrevia.chat.alipay;

import java.util.Map;

/**
 * The result map that the Alipay SDK's payV2 returns; its resultStatus "9000" means paid.
 */
public class AliPayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
