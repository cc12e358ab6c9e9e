// Stand-in for Forge's net.minecraftforge.client.settings.KeyConflictContext (not Forge's code): the in-game context, active while no screen is open.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    IN_GAME {
        @Override
        public boolean isActive() {
            return Minecraft.m_91087_().screen == null;
        }
    }
}
