/*
 * Static float helpers for distances, interpolation and reach tests.
 */
package android;

public final class GeometryUtils {

    public static float distance(float x1, float y1, float x2, float y2) {
        final float dh = x2 - x1;
        final float dv = y2 - y1;
        return (float) Math.hypot(dh, dv);
    }

    /**
     * Measures from (x1, y1) to each corner of the box spanned by x2..x3 and y2..y3 and returns
     * the farthest; for (0,0) with x 3..6 and y 4..8 the corners give 5, 7.21, 10 and 8.54, so the
     * result is 10.
     */
    public static float maxCornerDistance(float x1, float y1, float x2, float y2, float x3,
                                  float y3) {
        final float topLeft = GeometryUtils.distance(x1, y1, x2, y2);
        final float topRight = GeometryUtils.distance(x1, y1, x3, y2);
        final float bottomRight = GeometryUtils.distance(x1, y1, x3, y3);
        final float bottomLeft = GeometryUtils.distance(x1, y1, x2, y3);
        return maxOf4(topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * A factor of 0 gives start and 1 gives end; factors outside 0..1 extrapolate, e.g. lerp(2, 4,
     * 1.5) = -1 + 6 = 5.
     */
    public static float lerp(float start, float end, float interpolationFactor) {
        return (start * (1f - interpolationFactor)) + (end * interpolationFactor);
    }

    /**
     * On ties the later argument wins, because each test uses a strict greater-than.
     */
    private static float maxOf4(float f1, float f2, float f3, float f4) {
        if (f1 > f2 && f1 > f3 && f1 > f4) {
            return f1;
        }
        if (f2 > f3 && f2 > f4) {
            return f2;
        } else {
            return f3 > f4 ? f3 : f4;
        }
    }

    /**
     * fraction acts as a tolerance added to reach.
     */
    public static boolean canReach(float reach, float distance, float fraction) {
        return reach + fraction >= distance;
    }
}
