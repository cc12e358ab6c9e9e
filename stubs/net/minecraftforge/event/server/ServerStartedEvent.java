// Stand-in for Forge's net.minecraftforge.event.server.ServerStartedEvent (not Forge's code): posted by the launcher when the server is up.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartedEvent extends ServerLifecycleEvent {
    public ServerStartedEvent(MinecraftServer server) {
        super(server);
    }
}
