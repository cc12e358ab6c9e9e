// Stand-in for Forge's net.minecraftforge.event.server.ServerStartingEvent (not Forge's code): posted by the launcher once the levels exist, before commands are registered.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
