// Stand-in for Mojang authlib's com.mojang.authlib.GameProfile (not authlib's code): a player's UUID (the name is not kept).
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;

    public GameProfile(UUID id, String name) {
        this.id = id;
    }

    public UUID getId() {
        return id;
    }
}
