package android

/**
 * A set of [Element]s, each found by its [Key].
 */
interface CoroutineContext {
    operator fun <E : Element> get(key: Key<E>): E?
    fun <R> fold(initial: R, operation: Function2<R, Element, R>): R
    operator fun plus(context: CoroutineContext): CoroutineContext
    fun minusKey(key: Key<*>): CoroutineContext

    interface Element : CoroutineContext

    interface Key<E : Element>
}
