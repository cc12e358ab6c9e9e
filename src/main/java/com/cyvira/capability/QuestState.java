package com.cyvira.capability;

/**
 * The states of the quest's progression.
 */
public enum QuestState {
    UNMET,
    ASKED,
    WAITING,
    REFUSED,
    HELPED,
    EPILOGUE,
    SAVED;

    /**
     * EPILOGUE counts as open and also as epilogue(). REFUSED, HELPED and SAVED are closed.
     */
    public boolean open() {
        return this == UNMET || this == ASKED || this == WAITING || this == EPILOGUE;
    }

    public boolean ally() {
        return this == HELPED;
    }

    public boolean epilogue() {
        return this == EPILOGUE;
    }

    /** Resolves a saved name, defaulting to UNMET for an unknown one. */
    public static QuestState byName(String name) {
        for (QuestState state : values()) {
            // Exact, case-sensitive match against names written by QuestLog.save. A null name
            // matches nothing and gives UNMET.
            if (state.name().equals(name)) {
                return state;
            }
        }
        return UNMET;
    }
}
