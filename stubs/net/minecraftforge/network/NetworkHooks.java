// Stand-in for Forge's net.minecraftforge.network.NetworkHooks (not Forge's code): builds the packet that tells a client a modded entity appeared.
package net.minecraftforge.network;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity.m_19879_(), entity.m_20148_(), entity.m_6095_(), entity.m_20182_(), entity.m_20184_());
    }

    /** A snapshot of the entity at the moment it was sent: network id, UUID, type, position and motion. */
    public record SpawnEntity(int id, UUID uuid, EntityType<?> type, Vec3 position, Vec3 motion)
            implements Packet<ClientGamePacketListener> {
        @Override
        public void handle(ClientGamePacketListener listener) {
            // The in-process client sees the server's entities directly, so there is nothing to create on arrival.
        }
    }
}
