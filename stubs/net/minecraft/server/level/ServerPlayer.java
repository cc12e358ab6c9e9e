// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (not the game's code): a player on the server: messages captured, game mode, permissions, advancements, teleport across levels.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection: set when the player is placed in the world (or by whoever builds it). */
    public ServerGamePacketListenerImpl f_8906_;
    /** Every chat and action-bar message sent to this player, in order (contract). */
    public final List<Component> messages = new ArrayList<>();
    private boolean creative;
    private boolean spectator;
    private int permissionLevel;
    @Nullable
    private PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }

    /** getAdvancements: one progress record per player. */
    public PlayerAdvancements m_8960_() {
        if (advancements == null) {
            advancements = new PlayerAdvancements(this);
        }
        return advancements;
    }

    /**
     * initInventoryMenu: the game hooks the menu to the connection so slot changes reach the
     * client; client and server share the menu object here, so there is nothing to hook.
     */
    public void m_143429_() {
    }

    // ---------------------------------------------------------------- game mode and permissions

    @Override
    public boolean m_7500_() {
        return creative;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    /** Creative gives the creative abilities, as the game mode does. */
    public void setCreative(boolean creative) {
        this.creative = creative;
        this.abilities.f_35937_ = creative;
        this.abilities.invulnerable = creative;
        this.abilities.mayfly = creative;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    /** The player's own command source: at the player, in its level, with its permission level. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_284548_(), m_20182_(), permissionLevel, f_8924_);
    }

    // ---------------------------------------------------------------- messages

    /** sendSystemMessage: kept and printed. */
    @Override
    public void m_213846_(Component message) {
        receive(message);
    }

    /** displayClientMessage: chat or action bar, kept and printed alike. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        receive(message);
    }

    private void receive(Component message) {
        messages.add(message);
        System.out.println("[chat] " + message.getString());
    }

    // ---------------------------------------------------------------- teleport

    /**
     * teleportTo(level, ...): within the same level a plain move; otherwise the player leaves its
     * level, enters the other one at the spot, and Forge's PlayerChangedDimensionEvent follows.
     */
    public void m_8999_(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_284548_();
        if (target == from) {
            this.m_7678_(x, y, z, yRot, xRot);
            return;
        }
        ResourceKey<Level> fromKey = from.m_46472_();
        from.removeEntity(this);
        this.m_7678_(x, y, z, yRot, xRot);
        this.m_20256_(Vec3.f_82478_);
        target.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, fromKey, target.m_46472_()));
    }
}
