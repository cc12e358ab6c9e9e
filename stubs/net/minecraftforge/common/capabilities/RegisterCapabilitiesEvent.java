// Stand-in for Forge's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent (not Forge's code): mod-bus event for registering capability interfaces.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    /** A capability exists once a token asks for it, so registering records nothing. */
    public <T> void register(Class<T> type) {
    }
}
