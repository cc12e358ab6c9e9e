// Stand-in for Forge's net.minecraftforge.network.NetworkHooks (not Forge's code): the packet that tells a client a modded entity appeared.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity();
    }

    /** The in-process client sees the server's entities directly, so the packet carries nothing. */
    public record SpawnEntity() implements Packet<ClientGamePacketListener> {
    }
}
