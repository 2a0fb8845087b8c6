/*
 * Wraps a Runnable as a Task that has a submission time and a context, and runs the block, then
 * calls taskContext.afterTask.
 */
package android

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

class TaskImpl(
        @JvmField val block: Runnable,
        submissionTime: Long,
        taskContext: TaskContext
) : Task(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.afterTask()
        }
    }

    override fun toString(): String =
            "Task[" + block.classSimpleName + '@' + block.hexAddress + ", " + submissionTime + ", " + taskContext + ']'
}
