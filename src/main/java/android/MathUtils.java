/*
 * Public facade whose static methods each forward straight to the MathUtilsBase method with the
 * same name and arguments, adding no behavior. Because the class also extends MathUtilsBase, these
 * methods hide the inherited statics with the same signatures.
 */
package android;

/**
 *
 * A Utility class for mathematic operations.
 */

public final class MathUtils extends MathUtilsBase {

    public static IntRange obtainRange(int min, int max) {
        return MathUtilsBase.obtainRange(min, max);
    }

    public static int pickInt(int min, int max) {
        return MathUtilsBase.pickInt(min, max);
    }

    public static int clampInt(int minimum, int maximum, int number) {
        return MathUtilsBase.clampInt(minimum, maximum, number);
    }

    public static long combineLong(long i1, long i2) {
        return MathUtilsBase.combineLong(i1, i2);
    }

    public static long addLong(long l1, long l2) {
        return MathUtilsBase.addLong(l1, l2);
    }

    public static Dimension obtainSize(int width, int height) {
        return MathUtilsBase.obtainSize(width, height);
    }

    /**
     * Any zero-divisor handling is whatever MathUtilsBase.divideInt does; nothing is added here.
     */
    public static int divideInt(int num, int denom) {
        return MathUtilsBase.divideInt(num, denom);
    }

    public static Dimension scaleSize(Dimension size, int scaleFactor) {
        return MathUtilsBase.scaleSize(size, scaleFactor);
    }

}
