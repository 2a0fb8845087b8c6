package android

/**
 * Names one group of items in a [PostStore]; keys that are equal name the same group.
 */
interface ItemKey
