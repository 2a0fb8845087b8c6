/*
 * Single-method callback that takes one value of type R.
 */
package com.tonyodev.fetch2core;

@FunctionalInterface
public interface ValueConsumer<R> {
    void accept(R r);
}
