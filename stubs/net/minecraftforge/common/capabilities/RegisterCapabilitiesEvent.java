// Stand-in for Forge's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent (not Forge's code): mod-bus event that marks capability interfaces as registered.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.byName(type.getName()).markRegistered();
    }
}
