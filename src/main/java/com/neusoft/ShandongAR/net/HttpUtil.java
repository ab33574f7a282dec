package com.neusoft.ShandongAR.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.DataAsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.neusoft.ShandongAR.net.dto.NetAddDto;

/**
 * Every call shares one static AsyncHttpClient. The 20000 ms timeout set below, and anything
 * changed through getClient(), applies to all requests.
 */
public class HttpUtil {
    /** AsyncHttpClient */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    static {
        // 设置超时
        httpClient.setTimeout(20000);
    }

    /**
     * @param urlString String
     * @param res AsyncHttpResponseHandler
     */
    public static void get(String urlString, AsyncHttpResponseHandler res) {
        // Returns at once; the result arrives later through the handler.
        httpClient.get(urlString, res);
    }

    /**
     * @param urlString String
     * @param params RequestParams
     * @param res AsyncHttpResponseHandler
     */
    public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
        httpClient.get(urlString, params, res);
    }

    /**
     * @param urlString String
     * @param res BaseJsonHttpResponseHandler
     */
    public static void get(String urlString, BaseJsonHttpResponseHandler<NetAddDto> res) {
        // The overloads differ only in handler type and all forward to the same client call. Java
        // picks the most specific matching overload.
        httpClient.get(urlString, res);
    }

    /**
     * @param urlString String
     * @param params RequestParams
     * @param res JsonHttpResponseHandler
     */
    public static void get(String urlString, RequestParams params, JsonHttpResponseHandler res) {
        httpClient.get(urlString, params, res);
    }

    /**
     * @param urlString String
     * @param handler BinaryHttpResponseHandler
     */
    public static void get(String urlString, BinaryHttpResponseHandler handler) {
        httpClient.get(urlString, handler);
    }

    /**
     * @return the httpClient
     */
    public static AsyncHttpClient getClient() {
        // Returns the shared instance itself, so changes to it affect every other caller.
        return httpClient;
    }

    /**
     * @param urlString String
     * @param handler DataAsyncHttpResponseHandler
     */
    public static void get(String urlString, DataAsyncHttpResponseHandler handler) {
        httpClient.get(urlString, handler);
        
    }

    /**
     * @param urlString String
     * @param handler FileAsyncHttpResponseHandler
     */
    public static void get(String urlString, FileAsyncHttpResponseHandler handler) {
        httpClient.get(urlString,handler);
    }
}
