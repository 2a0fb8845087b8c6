package android

/**
 * Told by a [Task] once its work is over, whether it ended normally or threw.
 */
interface TaskContext {
    /**
     * Called on the same thread that ran the task.
     */
    fun afterTask()
}
