/*
 * Holds one static quest state for the client. It starts as UNMET, clear() puts it back to UNMET,
 * and set() replaces it.
 */
package com.cyvira.client;

import com.cyvira.capability.QuestState;

/** Client-side mirror of the local player's quest state. */
public final class ClientQuestCache {
    private static QuestState state = QuestState.UNMET;

    private ClientQuestCache() {
    }

    public static QuestState get() {
        return state;
    }

    public static void set(QuestState s) {
        state = s;
    }

    public static void clear() {
        state = QuestState.UNMET;
    }
}
