package android

/**
 * A width and a height.
 */
class Dimension(val width: Int, val height: Int)
