/*
 * Gives each role a fixed trades flag. byId wraps any int, negatives included, onto the
 * declaration order, so byId(6) is RESIDENT and byId(-1) is CHILD.
 */
package com.cyvira.entity;

/**
 * Roles of Crest residents. CELLAR, SMITH and WATCH trade.
 */
public enum CrestRole {
    RESIDENT(false),
    KEEPER(false),
    CELLAR(true),
    SMITH(true),
    WATCH(true),
    CHILD(false);

    private final boolean trades;

    CrestRole(boolean trades) {
        this.trades = trades;
    }

    public boolean trades() {
        return trades;
    }

    public static CrestRole byId(int id) {
        CrestRole[] roles = values();
        return roles[Math.floorMod(id, roles.length)];
    }
}
