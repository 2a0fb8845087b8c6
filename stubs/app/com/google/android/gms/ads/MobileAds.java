// Stand-in for Google Mobile Ads' MobileAds: initialization that starts nothing and reports completion on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public interface OnInitializationCompleteListener {
        /**
         * The real callback receives InitializationStatus.
         */
        void onInitializationComplete();
    }
}
