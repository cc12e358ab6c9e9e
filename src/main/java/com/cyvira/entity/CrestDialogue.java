package com.cyvira.entity;

import com.cyvira.capability.QuestState;

/**
 * Crest resident dialogue resolution: pure functions of the player's
 * {@link QuestState}.
 */
public final class CrestDialogue {
    private CrestDialogue() {}

    /** The player's standing with the Crest. */
    public enum Standing { STRANGER, FRIEND, SAVIOUR }

    /** Standing for a quest state. */
    public static Standing standing(QuestState state) {
        // Only HELPED and EPILOGUE map to friend, and only SAVED maps to saviour. Every other
        // state, including any added later, falls to STRANGER.
        return switch (state) {
            case HELPED, EPILOGUE -> Standing.FRIEND;
            case SAVED -> Standing.SAVIOUR;
            default -> Standing.STRANGER;
        };
    }

    /** Merchant price discount for the player's standing. */
    public static double discount(QuestState state) {
        // This is the fraction taken off the price: a price of 20 becomes 15 for a friend and 12
        // for a saviour.
        return switch (standing(state)) {
            case STRANGER -> 0.0;
            case FRIEND -> 0.25;
            case SAVIOUR -> 0.40;
        };
    }

    /** Greeting for the first conversation, branched on standing. */
    public static String firstLine(QuestState state) {
        return switch (standing(state)) {
            case STRANGER -> "villager.cyvira.first.stranger";
            case FRIEND -> "villager.cyvira.first.friend";
            case SAVIOUR -> "villager.cyvira.first.saved";
        };
    }

    /** The resident's line for its role. */
    public static String roleLine(CrestRole role) {
        // There is no default branch, so adding a CrestRole constant will not compile until it
        // gets a line here.
        return switch (role) {
            case KEEPER -> "villager.cyvira.keeper";
            case CELLAR -> "villager.cyvira.cellar";
            case SMITH -> "villager.cyvira.smith";
            case WATCH -> "villager.cyvira.watch";
            case CHILD -> "villager.cyvira.child";
            case RESIDENT -> "villager.cyvira.resident";
        };
    }

    /** Rotating ambient line, one of three. */
    public static String ambient(int index) {
        // floorMod keeps the result in 0..2 even for negative indices: -1 gives 2 and 4 gives 1.
        return "villager.cyvira.ambient." + Math.floorMod(index, 3);
    }

    /**
     * Translation key appended to trade-screen titles, or null when none
     * applies.
     */
    public static String titleSuffix(QuestState state, boolean slayer) {
        // Strangers get a suffix only when slayer is set, so callers must handle null.
        return switch (standing(state)) {
            case STRANGER -> slayer ? "trade.cyvira.slayer" : null;
            case FRIEND -> "trade.cyvira.friend";
            case SAVIOUR -> "trade.cyvira.saved";
        };
    }
}
