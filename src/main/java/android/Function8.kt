/*
 * Declares a marker interface that extends Function<R> and adds no members.
 */
package android

interface Function8<P1, P2, P3, P4, P5, P6, P7, R> : Function<R>
