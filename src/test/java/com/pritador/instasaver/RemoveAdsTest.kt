/*
 * Tests the remove-ads flow while billing is unavailable and no ad ever loads. The first test
 * waits for the price on SubActivity, clicks remove ads and reads the toast. It then reports a
 * purchase without details and checks that RemoveAdsManager still sees nothing paid. The other
 * tests check that a rewarded step rewards at once with empty ad containers, and time the
 * manager's double-click guard.
 */
package com.pritador.instasaver

import android.view.View
import android.view.ViewGroup
import com.mango.storysaver.instant.R
import com.pritador.instasaver.fragments.UserFeedFragment
import com.pritador.instasaver.utils.RemoveAdsManager
import instagram.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The remove-ads purchase, which stays unpaid here, and ads that never fill. */
class RemoveAdsTest : AppTestBase() {
    @Test
    fun removeAdsShowsThePriceAndBillingAnswersUnavailable() {
        // Without a stored session the launch ends on SubActivity, as StartTest also checks.
        val sub = AppHost.launch().last() as SubActivity
        AppHost.waitFor { AppHost.texts(sub).contains("$ 0.99") }
        sub.findViewById<View>(R.id.removeAds).performClick()
        assertEquals("Google Play billing is unavailable", ShadowToast.getTextOfLatestToast())

        // A purchase reported without its listing details removes nothing, and the check stays unpaid.
        RemoveAdsManager.getInstance().billingHelper.onProductPurchased("com.storysaver.instastory.downloader.noads", null)
        RemoveAdsManager.getInstance().refreshRemoveAds()
        assertFalse(RemoveAdsManager.getInstance().isRemoveAds)
        assertFalse(RemoveAdsManager.getInstance().billingHelper.isPurchased("com.storysaver.instastory.downloader.noads"))
    }

    @Test
    fun adsNeverFillSoTheRewardedStepContinuesAtOnce() {
        val main = signIn()
        var earned = false
        fragment<UserFeedFragment>(main).showRewardedAd { earned = true }
        assertTrue(earned)
        // Elvis binds tighter than ==, so a fragment with no view or no ad container counts as
        // empty.
        assertTrue(fragments(main).all { fragment -> fragment.view?.findViewById<ViewGroup>(R.id.ad_container)?.childCount ?: 0 == 0 })
    }

    @Test
    fun aSecondClickWithinHalfASecondIsADoubleClick() {
        // Only primes the click time; its own result is not checked.
        RemoveAdsManager.isDoubleClick()
        assertTrue(RemoveAdsManager.isDoubleClick())
        // 550 ms is past the half-second window, so this call is no longer a double click.
        Thread.sleep(550)
        assertFalse(RemoveAdsManager.isDoubleClick())
    }
}
