/*
 * Exposes ScopedTaskBase as an open, module-internal class with no added members.
 */
package android

internal open class ScopedTask : ScopedTaskBase()
