package android

/**
 * A range of values of type `Int`.
 */
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    /**
     * An empty range of values of type Int.
     */
    companion object {
        public fun empty(): IntRange = EMPTY

        /**
         * Any start greater than the end is empty; 1..0 is the shared instance.
         */
        private val EMPTY = IntRange(1, 0)
    }

    val start: Int get() = first

    val endInclusive: Int get() = last

    override fun isEmpty(): Boolean = start > endInclusive

    /**
     * All empty ranges are equal, so 5..1 equals 1..0.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (this.isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    /**
     * Empty ranges all hash to -1 to match equals; 2..5 gives 31*2+5 = 67.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * start + endInclusive)

    override fun toString(): String = "$start..$endInclusive"
}
