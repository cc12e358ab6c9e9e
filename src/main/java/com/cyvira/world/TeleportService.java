package com.cyvira.world;

import com.cyvira.capability.ArtifactSlotUtil;
import com.cyvira.capability.ReturnPointData;
import com.cyvira.capability.ReturnPointUtil;
import com.cyvira.registry.Destination;
import com.cyvira.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * The teleport logic behind the Path Shard: travelling to a {@link Destination} and returning to
 * the stored origin point.
 */
public final class TeleportService {

    private TeleportService() {}

    /** Whether {@code player} carries a Path Shard in the artifact slot. */
    public static boolean hasShard(ServerPlayer player) {
        return ArtifactSlotUtil.getItem(player).m_150930_(ModItems.PATH_SHARD.get());
    }

    /**
     * Teleport to a centrally-registered {@link Destination}, capturing the current position as
     * the return point first.
     *
     * @return whether the player moved
     */
    public static boolean travelTo(ServerPlayer player, Destination destination) {
        ServerLevel target = player.f_8924_.m_129880_(destination.dimension());
        // Null means the destination dimension is not available on this server. The player is
        // told, and the stored return point is left untouched.
        if (target == null) {
            player.m_5661_(
                    Component.m_237110_("message.cyvira.teleport.missing_dimension",
                            destination.dimension().m_135782_().toString()), true);
            return false;
        }
        // The return point is captured after the dimension check but before the move. It records
        // where the player stood before travelling, and a failed trip leaves any earlier return
        // point alone.
        ReturnPointUtil.capture(player);
        Vec3 spawn = destination.resolveSpawn(target);
        player.m_8999_(target, spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, destination.yRot(), destination.xRot());
        ArtifactSlotUtil.sync(player);
        ReturnPointUtil.sync(player);
        return true;
    }

    /**
     * Return to the stored origin point and clear it.
     *
     * @return whether the player moved
     */
    public static boolean returnToOrigin(ServerPlayer player) {
        ReturnPointData origin = ReturnPointUtil.getOrigin(player);
        if (origin == null) {
            player.m_5661_(Component.m_237115_("message.cyvira.teleport.no_origin"), true);
            return false;
        }
        ServerLevel target = player.f_8924_.m_129880_(origin.dimension());
        if (target == null) {
            player.m_5661_(Component.m_237110_("message.cyvira.teleport.missing_dimension",
                    origin.dimension().m_135782_().toString()), true);
            return false;
        }
        player.m_8999_(target, origin.position().f_82479_, origin.position().f_82480_, origin.position().f_82481_,
                origin.yRot(), origin.xRot());
        // The origin is cleared only after a successful move. When its dimension is missing, the
        // origin is kept so the return can be tried again.
        ReturnPointUtil.clear(player);
        ArtifactSlotUtil.sync(player);
        return true;
    }
}
