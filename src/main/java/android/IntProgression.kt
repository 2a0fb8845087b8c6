package android

/**
 * Ints from [first] toward endInclusive by a non-zero step; [last] is the final value actually reached.
 */
open class IntProgression(start: Int, endInclusive: Int, private val step: Int) {
    val first: Int = start

    val last: Int = when {
        // E.g. 0 to 10 by 3: mod gives 1, so last is 9.
        step > 0 && start < endInclusive -> endInclusive - mod(endInclusive, start, step)
        step < 0 && start > endInclusive -> endInclusive + mod(start, endInclusive, -step)
        else -> endInclusive
    }

    /**
     * A descending progression is empty when first is below last.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    /** (a - b) mod m, without overflowing on a - b. */
    private fun mod(a: Int, b: Int, m: Int): Int = Math.floorMod(Math.floorMod(a, m) - Math.floorMod(b, m), m)
}
