/*
 * Declares a function type with five contravariant parameters that returns R.
 */
package android

public interface Action5<in P1, in P2, in P3, in P4, in P5, R> : kotlin.Function<R>
