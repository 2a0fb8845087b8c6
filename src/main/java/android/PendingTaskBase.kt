package android

/**
 * Root of PendingTask; it carries no state of its own.
 */
abstract class PendingTaskBase
