/*
 * Exposes PendingTaskBase as an open, module-internal class with no added members.
 */
package android

internal open class PendingTask : PendingTaskBase()
