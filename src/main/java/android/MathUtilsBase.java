package android;

import java.util.concurrent.ThreadLocalRandom;

public class MathUtilsBase {

    public static IntRange obtainRange(int min, int max) {
        return new IntRange(min, max);
    }

    /**
     * A random value from min to max, both included.
     */
    public static int pickInt(int min, int max) {
        // The bound is widened to long so that max = Integer.MAX_VALUE cannot overflow. When min
        // is above max, nextLong throws.
        return (int) ThreadLocalRandom.current().nextLong(min, (long) max + 1);
    }

    public static int clampInt(int minimum, int maximum, int number) {
        // If minimum exceeds maximum, the result is always minimum.
        return Math.max(minimum, Math.min(maximum, number));
    }

    /**
     * i1 fills the high 32 bits and the low 32 bits of i2 the low ones.
     */
    public static long combineLong(long i1, long i2) {
        // E.g. i1=1 and i2=-1 give 0x1FFFFFFFF. The mask stops i2's sign bits from covering i1.
        return (i1 << 32) | (i2 & 0xFFFFFFFFL);
    }

    /**
     * Plain sum: it wraps on overflow.
     */
    public static long addLong(long l1, long l2) {
        return l1 + l2;
    }

    public static Dimension obtainSize(int width, int height) {
        return new Dimension(width, height);
    }

    /**
     * Integer division, rounding toward zero.
     */
    public static int divideInt(int num, int denom) {
        return num / denom;
    }

    public static Dimension scaleSize(Dimension size, int scaleFactor) {
        return new Dimension(size.getWidth() * scaleFactor, size.getHeight() * scaleFactor);
    }
}
