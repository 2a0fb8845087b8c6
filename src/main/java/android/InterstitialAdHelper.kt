package android

import android.app.Activity

/**
 * Full-screen ads. No ad network fills an ad in this build, so there is never one to show and
 * the task runs at once.
 */
class InterstitialAdHelper {
    fun show(task: RunnableTask) {
        task.run()
    }

    /**
     * Shows nothing and calls nothing back.
     */
    fun show(activity: Activity) {
    }
}
