/*
 * At process start, before any activity is created, starts billing and then configures analytics,
 * both given the Application.
 */
package com.pritador.instasaver

import android.app.Application
import com.pritador.instasaver.utils.AnalyticsTracker
import com.pritador.instasaver.utils.RemoveAdsManager

class StorySaverApp : Application() {
    override fun onCreate() {
        super.onCreate()
        RemoveAdsManager.getInstance().initBilling(this)
        AnalyticsTracker.configure(this)
    }
}
