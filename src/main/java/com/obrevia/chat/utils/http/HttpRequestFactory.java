/*
 * Builds OkHttp calls against a fixed chat server base path, either posting form data or issuing a
 * GET, but does not run them. Both methods attach the stored login token from shared preferences
 * as a UTOKEN header, read with an empty default. The caller then runs or enqueues the returned
 * Call.
 */
package com.obrevia.chat.utils.http;

import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.utils.SharedPrefsUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpRequestFactory {

    /**
     * The router string is appended to the base path as-is, and build() turns the caller's form
     * builder into the request body.
     */
    public static Call postRequest(FormBody.Builder builder, String router) {

        OkHttpClient okHttpClient = new OkHttpClient();

        FormBody requestBody = builder.build();

        okhttp3.Request request = new okhttp3.Request.Builder()
                .header("UTOKEN",
                        SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://chat.example/chatserver/" + router)
                .post(requestBody)
                .build();

        // The Call has not started yet; the caller runs it with execute() or enqueue().
        Call call = okHttpClient.newBuilder()
                .build().newCall(request);

        return call;
    }

    /**
     * The query string comes in param and is joined directly after router, so "user/info" with
     * "?id=5" targets .../chatserver/user/info?id=5.
     */
    public static Call getRequest(FormBody.Builder builder, String router, String param) {

        OkHttpClient okHttpClient = new OkHttpClient();

        okhttp3.Request request = new okhttp3.Request.Builder()
                .header("UTOKEN",
                        SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://chat.example/chatserver/" + router + param)
                .get()
                .build();

        Call call = okHttpClient.newBuilder()
                .build().newCall(request);

        return call;
    }
}
