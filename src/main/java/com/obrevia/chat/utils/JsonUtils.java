/*
 * Reports whether fastjson can parse the string as a JSON object or, failing that, as a JSON
 * array; an object parse that returns null counts as not JSON.
 */
package com.obrevia.chat.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

public class JsonUtils {
    public static boolean isJson(String content) {
        try {
            if (JSON.parseObject(content) == null) {
                return false;
            }
        } catch (JSONException e) {
            try {
                JSON.parseArray(content);
            } catch (JSONException e2) {
                return false;
            }
        }
        return true;
    }

}
