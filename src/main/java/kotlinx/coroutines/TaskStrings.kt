package kotlinx.coroutines

/** Public counterparts of the library's internal debug-string helpers. */
val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))

/**
 * Empty for anonymous classes, since Java's simpleName is empty there.
 */
val Any.classSimpleName: String get() = this::class.java.simpleName
