// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (not the game's code): the player who runs a command, its level and permission level; feedback goes to the player's sendSystemMessage (m_213846_).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    @Nullable
    private final Entity entity;
    private final ServerLevel level;
    private final int permissionLevel;
    private final MinecraftServer server;

    public CommandSourceStack(@Nullable Entity entity, ServerLevel level, Vec3 position, int permissionLevel,
                              MinecraftServer server) {
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.server = server;
    }

    /** hasPermission. */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getLevel. */
    public ServerLevel m_81372_() {
        return level;
    }

    /** getServer. */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** getPlayer: the player running the command, or null. */
    @Nullable
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer p ? p : null;
    }

    /** getPlayerOrException: every source here is a player's. */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        return m_230896_();
    }

    /** sendSuccess: the message is built only when it goes somewhere (here: always). */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        deliver(message.get());
    }

    /** sendFailure: shown in red. */
    public void m_81352_(Component message) {
        MutableComponent red = Component.m_237113_("").append(message).m_130940_(ChatFormatting.RED);
        deliver(red);
    }

    /** sendSystemMessage. */
    public void m_243053_(Component message) {
        deliver(message);
    }

    private void deliver(Component message) {
        m_230896_().m_213846_(message);
    }
}
