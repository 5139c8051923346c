/*
 * Thin wrappers over android.util.Log: one logs info messages, the other logs errors with the
 * throwable's text and stack trace.
 */
package com.welrerio.ge.util;

import android.util.Log;

public class MMYLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, Throwable e) {
		Log.e(tag, e.toString(), e);
	}
}
