/*
 * Lookup tables from fetch2 Status ordinals to small case numbers, the shape a switch on an enum
 * uses. Both arrays are sized to Status.values(), and any status not assigned maps to 0, so
 * ADDED_QUEUED_COMPLETED_MAP gives 0 for every state but those three.
 */
package android;

import com.tonyodev.fetch2.Status;

public final class FetchStatusSwitchMap {

    public static final int[] ADDED_QUEUED_COMPLETED_MAP = new int[Status.values().length];
    public static final int[] ALL_STATUS_MAP;

    static {
        Status added = Status.ADDED;
        ADDED_QUEUED_COMPLETED_MAP[added.ordinal()] = 1;
        Status queued = Status.QUEUED;
        ADDED_QUEUED_COMPLETED_MAP[queued.ordinal()] = 2;
        Status completed = Status.COMPLETED;
        ADDED_QUEUED_COMPLETED_MAP[completed.ordinal()] = 3;
        ALL_STATUS_MAP = new int[Status.values().length];
        ALL_STATUS_MAP[completed.ordinal()] = 1;
        ALL_STATUS_MAP[Status.FAILED.ordinal()] = 2;
        ALL_STATUS_MAP[Status.CANCELLED.ordinal()] = 3;
        ALL_STATUS_MAP[Status.DELETED.ordinal()] = 4;
        ALL_STATUS_MAP[Status.PAUSED.ordinal()] = 5;
        ALL_STATUS_MAP[queued.ordinal()] = 6;
        ALL_STATUS_MAP[Status.REMOVED.ordinal()] = 7;
        ALL_STATUS_MAP[Status.DOWNLOADING.ordinal()] = 8;
        // ADDED is 9 here but 1 in the other map; the two numberings are independent.
        ALL_STATUS_MAP[added.ordinal()] = 9;
        ALL_STATUS_MAP[Status.NONE.ordinal()] = 10;
    }
}
