package com.pritador.instasaver.fragments;

import android.u37af;

/**
 * Holds the case numbers a switch over u37af uses, keyed by ordinal so the mapping survives enum
 * reordering.
 */
public final class ActionSwitchMap {

    // Case index for each action, looked up by the action's ordinal.
    public static final int[] actionSwitchMap = new int[u37af.values().length];

    static {
        // Ordinals not set here stay 0, so a switch on this map falls to its default for any other
        // action.
        actionSwitchMap[u37af.SAVE_ALBUM.ordinal()] = 1;
        actionSwitchMap[u37af.DELETE.ordinal()] = 2;
        actionSwitchMap[u37af.REPOST.ordinal()] = 3;
        actionSwitchMap[u37af.SHARE.ordinal()] = 4;
    }

}
