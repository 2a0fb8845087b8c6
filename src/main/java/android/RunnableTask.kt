package android

/**
 * A step to run once an ad has finished, or at once when there is none.
 */
interface RunnableTask {
    /**
     * Runs inside InterstitialAdHelper.show, on the caller's thread.
     */
    fun run()
}
