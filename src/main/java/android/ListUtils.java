/*
 * Wraps varargs as a fixed-size List that writes through to the array.
 */
package android;

import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return Arrays.asList(items);
    }
}
