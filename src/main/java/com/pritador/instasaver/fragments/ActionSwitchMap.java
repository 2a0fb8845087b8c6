package com.pritador.instasaver.fragments;

import com.pritador.instasaver.adapters.PostAction;

/**
 * Holds the case numbers a switch over PostAction uses, keyed by ordinal so the mapping survives enum
 * reordering.
 */
public final class ActionSwitchMap {

    // Case index for each action, looked up by the action's ordinal.
    public static final int[] actionSwitchMap = new int[PostAction.values().length];

    static {
        // Ordinals not set here stay 0, so a switch on this map falls to its default for any other
        // action.
        actionSwitchMap[PostAction.SAVE_ALBUM.ordinal()] = 1;
        actionSwitchMap[PostAction.DELETE.ordinal()] = 2;
        actionSwitchMap[PostAction.REPOST.ordinal()] = 3;
        actionSwitchMap[PostAction.SHARE.ordinal()] = 4;
    }

}
