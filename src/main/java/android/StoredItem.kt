package android

/**
 * One item kept by a [PostStore].
 */
interface StoredItem
