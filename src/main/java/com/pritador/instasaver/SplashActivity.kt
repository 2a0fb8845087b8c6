package com.pritador.instasaver

import android.PreferencesStore
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pritador.instasaver.utils.RemoveAdsManager

/**
 * Launcher: the main screen when a session cookie is stored, else the sign-in screen. While ads
 * are not removed, the remove-ads offer opens over it.
 */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cookies = PreferencesStore(this).getString("InstaCookies", "")
        startActivity(Intent(this, if (cookies.isNullOrEmpty()) LoginActivity::class.java else MainActivity::class.java))
        RemoveAdsManager.getInstance().refreshRemoveAds()
        if (!RemoveAdsManager.getInstance().isRemoveAds) {
            // Started after the main or sign-in screen, so the offer opens on top of it.
            startActivity(Intent(this, SubActivity::class.java))
        }
        // Finishing keeps the launcher out of the back stack.
        finish()
    }
}
