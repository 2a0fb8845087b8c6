package android

/**
 * Root of ScopedTask; it carries no state of its own.
 */
abstract class ScopedTaskBase
