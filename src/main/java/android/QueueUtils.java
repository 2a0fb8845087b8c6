package android;

import java.util.ArrayDeque;
import java.util.Queue;

public final class QueueUtils {

    /**
     * An unbounded FIFO queue; size is only its starting capacity.
     */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }
}
