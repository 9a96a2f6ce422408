/*
 * Static logging helpers that hand each tag and message, and optionally a throwable, straight to
 * android.util.Log at debug, info, warning or error level.
 */
package com.norvolio.util;

import android.util.Log;

/**
 * The project's log calls, handed on to android.util.Log.
 */
public class LogUtil {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
