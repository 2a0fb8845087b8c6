package android

import android.app.Activity

/**
 * Rewarded ads. No ad network fills an ad in this build, so showing one fails at once and the
 * caller falls back to its interstitial path.
 */
class RewardedAdHelper {
    /**
     * onSuccess is never called here, so no reward is ever granted.
     */
    fun show(listener: RewardedAdListener) {
        listener.onFailure()
    }

    fun destroy(activity: Activity) {
    }
}
