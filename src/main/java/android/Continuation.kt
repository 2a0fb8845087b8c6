/*
 * Declares a resumable callback that holds a coroutine context and accepts an untyped result.
 */
package android

import kotlin.coroutines.CoroutineContext

interface Continuation<T> {
    val context: CoroutineContext
    fun resumeWith(result: Any?)
}
