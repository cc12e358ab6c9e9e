// Stand-in for Forge's net.minecraftforge.common.util.FakePlayer (not Forge's code): a server player with no client behind it, used by code that needs "a player" to act.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerLevel;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile name) {
        super(level.m_7654_(), level, name);
    }

    /** No client reads a fake player's chat, so it is dropped. */
    @Override
    public void m_213846_(Component message) {
    }

    /** No client shows a fake player's chat or action bar, so it is dropped. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
    }
}
