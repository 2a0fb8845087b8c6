/*
 * Debug and error logging that writes to Logcat only when the static debugEnabled flag is true;
 * the flag starts false, so calls do nothing until it is set.
 */
package com.pritador.instasaver.utils;

import android.util.Log;

public class DebugLog {

    private static boolean debugEnabled;

    public static void logDebug(String message) {
        if (debugEnabled) {
            // Uses the fixed tag "StorySaver"; logDebugWithTag lets callers choose the tag.
            Log.d("StorySaver", message);
        }
    }

    public static void logError(String message) {
        if (debugEnabled) {
            Log.e("StorySaver", message);
        }
    }

    public static void logDebugWithTag(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }
}
