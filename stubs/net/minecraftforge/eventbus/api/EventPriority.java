// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority (not Forge's code): listener order, earlier constants run first.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    // Only the default and the one the mod asks for; declaration order is run order.
    NORMAL,
    LOWEST
}
