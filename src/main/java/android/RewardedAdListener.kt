/*
 * Told how a rewarded ad ended; RewardedAdHelper.show always calls onFailure.
 */
package android

interface RewardedAdListener {
    fun onSuccess()
    fun onFailure()
}
