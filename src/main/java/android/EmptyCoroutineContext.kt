/*
 * Represents a coroutine context with no elements. Lookups return null, folding returns the
 * initial value unchanged, and removing a key returns the same object. The object is serializable.
 */
package android

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

object EmptyCoroutineContext : CoroutineContext, Serializable {
    private const val serialVersionUID: Long = 0
    // keeps the single instance after deserialization
    private fun readResolve(): Any = EmptyCoroutineContext

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: Function2<R, CoroutineContext.Element, R>): R = initial
    /**
     * Adding any context to this empty one returns that context, so the empty context acts as the
     * identity.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
