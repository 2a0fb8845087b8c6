package android

/**
 * A unit of work stamped with when it was submitted and the context that is told when it ends.
 */
abstract class Task(
        @JvmField val submissionTime: Long,
        @JvmField val taskContext: TaskContext
) : Runnable
