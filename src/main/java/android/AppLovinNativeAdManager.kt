package android

import android.app.Activity
import android.view.ViewGroup

/**
 * Native ads in a container. No ad network fills an ad in this build, so the container stays empty.
 */
class AppLovinNativeAdManager {
    /**
     * Both arguments are ignored and no view is added.
     */
    fun loadAndDisplayNativeAd(adContainer: ViewGroup, activity: Activity) {
    }
}
