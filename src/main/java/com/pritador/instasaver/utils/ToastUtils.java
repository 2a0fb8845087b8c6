package com.pritador.instasaver.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a fresh Toast per call; showToast fixes the duration to short, while showToastWithDuration
 * passes the caller's value through.
 */
public class ToastUtils {
    public static void showToast(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
