// Stand-in for Forge's net.minecraftforge.client.settings.IKeyConflictContext (not Forge's code): when a key mapping may fire.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
