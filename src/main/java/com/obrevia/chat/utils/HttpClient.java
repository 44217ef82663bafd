/*
 * Singleton wrapper around one OkHttpClient for asynchronous GET and form-POST requests. get2 and
 * post2 each read the stored login token from SharedPrefsUtil, send it as the UTOKEN header and
 * enqueue the call. They report through StringCallback: onError with the exception message on
 * network failure, onSuccess with the full body text for any response, including non-2xx codes.
 * Callbacks run on OkHttp worker threads, not the main thread.
 */
package com.obrevia.chat.utils;

import android.util.Log;

import com.obrevia.chat.ui.app.ZimChatApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HttpClient 类，用于处理post、get请求
 */
public class HttpClient {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) instance = new HttpClient();
            }
        }
        return instance;
    }

    private HttpClient() {
    }

    /**
     * One client is reused for all calls, so they share its connection pool and thread pool.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder().build();

    public void get2(String url, HashMap<String, String> params, final StringCallback c) {
        StringBuilder stringBuilder = null;
        // An empty map adds no '?'. Otherwise the pairs are joined in HashMap order with each key
        // and value URL-encoded, e.g. {a=1, b=x y} gives "?a=1&b=x+y".
        if (params.size() == 0) {
            stringBuilder = new StringBuilder().append("");
        } else {
            for (String key : params.keySet()) {
                if (null == stringBuilder) {
                    stringBuilder = new StringBuilder().append("?");
                } else {
                    stringBuilder.append("&");
                }
                // A null value becomes the text "null" through String.valueOf.
                stringBuilder.append(encode(key)).append("=").append(encode(String.valueOf(params.get(key))));
            }
        }
        Log.d("hzl", "doGet" + url + stringBuilder.toString());
        Request request = new Request.Builder()
                .header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", ""))
                .url(url + stringBuilder.toString()).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                c.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it.
                String result = response.body().string();
                c.onSuccess(result);
                Log.d("hzl", "onResponse: " + result);
            }
        });
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this fallback is not reached in practice.
            return s;
        }
    }

    public void post2(String url, Map<String, String> params, final StringCallback c) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBuilder.add(key, params.get(key));
        }
        FormBody submitBody = formBuilder.build();
        Request request = new Request.Builder().header("UTOKEN", SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "loginToken", "")).url(url).post(submitBody).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                c.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                c.onSuccess(result);
                Log.d("hzl", "onResponse: " + result);
            }
        });
    }

}
