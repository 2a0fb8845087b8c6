/*
 * Process-wide holder for ad-removal state: whether ads are removed, a cached native ad and the
 * billing helper. initBilling creates the helper, and refreshRemoveAds then reads the purchase
 * state from it. Before initBilling, refresh leaves removeAds at its last value, false at start.
 * It also offers a double-tap check and a store-rating launcher.
 */
package com.pritador.instasaver.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.BillingHelper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class RemoveAdsManager {
    private static final Object lock = new Object();
    private static volatile RemoveAdsManager instance = null;

    private boolean removeAds = false;
    private UnifiedNativeAd nativeAd;

    /**
     * Shared by every caller of isDoubleClick, since it is static.
     */
    private static long lastClickTime = 0;

    private BillingHelper billingHelper;

    /**
     * The first call sees lastClickTime 0, so the difference is huge and the result false. Clicks
     * at 1000 ms and then 1400 ms give 400, which is at most 500, so the result is true. The stamp
     * is updated on every call, so steady taps 400 ms apart keep returning true.
     */
    public static boolean isDoubleClick(){
        long time = System.currentTimeMillis();
        long difference = time - lastClickTime;

        // if a user tries clicking two times within 500 milliseconds
        boolean result = difference <= 500;
        lastClickTime = time;
        return result;
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads from both creating one.
     */
    public static RemoveAdsManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RemoveAdsManager();
                }
            }
        }
        return instance;
    }

    public RemoveAdsManager() {
        new ArrayList<>();
    }
    public void refreshRemoveAds()
    {
        DebugLog.logDebug("000 updateRemoveAds: " + this.removeAds);
        if(billingHelper != null)
        {
            // Overwrites removeAds with the purchase state of the no-ads product, so a value set
            // earlier through setRemoveAds does not survive a refresh once billing exists.
            this.removeAds = billingHelper.isPurchased("com.storysaver.instastory.downloader.noads");
        }
        DebugLog.logDebug("updateRemoveAds: " + removeAds);
    }


    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void initBilling(Context context)
    {
        billingHelper = new BillingHelper(context, null);
    }


    public boolean isRemoveAds() {
        DebugLog.logDebug("isRemoveAds: " + this.removeAds);

        return removeAds;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public void rateApp(Context context) {
        final String app_package_name = context.getPackageName();
        try {
            // Tries the Play Store app first through the market scheme; if no activity handles it,
            // the catch opens the same listing as a web page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));
        }
    }
    public void setRemoveAds(boolean removeAds) {
        this.removeAds = removeAds;
        DebugLog.logDebug("setRemoveAds: " + this.removeAds);
    }
}
