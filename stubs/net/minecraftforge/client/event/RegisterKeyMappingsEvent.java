// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent (not Forge's code): adds key mappings to the client's controls.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public RegisterKeyMappingsEvent() {
    }

    public void register(KeyMapping mapping) {
        KeyMapping.REGISTERED.add(mapping);
    }
}
