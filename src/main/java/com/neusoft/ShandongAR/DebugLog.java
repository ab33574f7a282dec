/*
 * Routes info and error messages to Android's Log under one fixed tag, so all of the app's output
 * can be filtered together.
 */
package com.neusoft.ShandongAR;

import android.util.Log;

/**
 * 日志输出，全部使用同一个标签
 */
public class DebugLog {
	private static final String LOGTAG = "ShandongAR";

	public static void LOGI(String message) {
		Log.i(LOGTAG, message);
	}

	public static void LOGE(String message) {
		Log.e(LOGTAG, message);
	}
}
