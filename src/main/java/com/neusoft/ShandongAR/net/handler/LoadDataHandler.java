/*
 * Callback with one method, which is passed an integer result code when data loading finishes.
 */
package com.neusoft.ShandongAR.net.handler;

public interface LoadDataHandler {

    /**
     * 加载完成
     */
    void onLoadDataFinish(int code);
}
