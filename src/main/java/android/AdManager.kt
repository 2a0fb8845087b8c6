/*
 * Coordinates ads through one lazily created instance. initAds sets the AppLovin mediation
 * provider, starts the AppLovin and Google Mobile Ads SDKs, and creates the interstitial and
 * rewarded helpers. The show methods first check the remove-ads flag held by AppHolder, which also
 * stores the loaded Google native ad. initAds must run first, because until then both helper
 * fields are null and the interstitial and rewarded calls do nothing.
 */
package android

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.mango.storysaver.instant.R
import com.pritador.instasaver.utils.RemoveAdsManager as AppHolder
import com.pritador.instasaver.utils.DebugLog

class AdManager private constructor() {
    private var interstitialAd: InterstitialAdHelper? = null
    private var rewardedAd: RewardedAdHelper? = null

    companion object {
        /**
         * SYNCHRONIZED lazy builds the instance only once, even when several threads reach it
         * first.
         */
        private val instanceHolder: kotlin.Lazy<AdManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AdManager() }

        fun getInstance(): AdManager {
            return instanceHolder.value
        }
    }

    /**
     * Requests one unified native ad with the unit id from resources. The ad is not returned but
     * handed to AppHolder, and a failure stores null there.
     */
    fun loadNativeAd(context: Context) {
        val adId: String = context.getString(R.string.admob_native_addunit_id)

        val adLoader = AdLoader.Builder(context, adId)
            .forUnifiedNativeAd { ad ->
                DebugLog.logDebug("AdsHelper loadSingleNativeAd success")
                AppHolder.getInstance().setNativeAd(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    Log.d("NativeAdsHelper", "onAdFailedToLoad" + errorCode)
                    AppHolder.getInstance().setNativeAd(null)
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun initAds(context: Context) {
        // The mediation provider is set before initializeSdk runs.
        AppLovinSdk.getInstance(context).let { sdk ->
            sdk.mediationProvider = "max"
        }

        AppLovinSdk.initializeSdk(context, object :
            com.applovin.sdk.AppLovinSdk.SdkInitializationListener {
            override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
                DebugLog.logDebug("AppLovinSdk initializeSdk")
            }

        })
        MobileAds.initialize(context) { DebugLog.logDebug("MobileAds initialize") }
        // The helpers are created without waiting for either SDK's initialization callback.
        interstitialAd = InterstitialAdHelper()
        rewardedAd = RewardedAdHelper()
    }

    fun showInterstitialAd(adCompleteListener: RunnableTask) {
        // With ads removed, the listener runs at once so the caller's flow goes on without an ad.
        if (AppHolder.getInstance().isRemoveAds()) {
            adCompleteListener.run()
            return
        }

        interstitialAd?.show(adCompleteListener)
    }

    fun showInterstitial(context: Context) {
        // A context that is not an Activity throws ClassCastException here. Unlike
        // showInterstitialAd, this method skips the remove-ads check.
        interstitialAd?.show(context as Activity)
    }

    fun showRewardedAd(showRewardListener: RewardedAdListener) {
        // With ads removed, the reward is granted straight away through onSuccess.
        if (AppHolder.getInstance().isRemoveAds()) {
            showRewardListener.onSuccess()
            return
        }

        rewardedAd?.show(showRewardListener)
    }

    fun showNativeAd(adContainer: ViewGroup, activity: Activity) {
        if (AppHolder.getInstance().isRemoveAds()) {
            return
        }

        // A new AppLovinNativeAdManager is created on every call.
        AppLovinNativeAdManager().loadAndDisplayNativeAd(adContainer, activity)
    }


    fun onActivityDestroy(activity: Activity) {
        // Only the rewarded helper receives the destroyed activity.
        rewardedAd?.destroy(activity)
    }
}
