/*
 * Shows messages through one shared Toast, so a new message replaces the text of the current one
 * instead of queueing another toast. The Toast is built once from the application context of the
 * first caller, and later contexts are ignored.
 */
package com.pritador.instasaver.utils;

import android.content.Context;
import android.widget.Toast;

public class SingleToast {
    private static Toast toast = null;
    private static SingleToast instance = null;

    private SingleToast(Context context) {
        if (toast == null) {
            // Created with empty text and a long duration; showMessage sets the real text and
            // changes the duration to short before each show.
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
        }
    }

    public static SingleToast getInstance(Context context) {
        if (instance == null) {
            instance = new SingleToast(context.getApplicationContext());
        }
        return instance;
    }

    public void showMessage(String text) {
        if (toast == null) {
            return;
        }
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
