package android

/**
 * Posted on the EventBus to make visible activities reload their downloads.
 */
class MessageEvent
