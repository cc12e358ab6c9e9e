// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockSetType (not the game's code): the sounds and hand-openability of a door/trapdoor family.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;

public record BlockSetType(String name, boolean canOpenByHand, SoundType soundType,
                           SoundEvent doorClose, SoundEvent doorOpen,
                           SoundEvent trapdoorClose, SoundEvent trapdoorOpen,
                           SoundEvent pressurePlateClickOff, SoundEvent pressurePlateClickOn,
                           SoundEvent buttonClickOff, SoundEvent buttonClickOn) {
    /** register: no lookup by name happens here, so the type is only handed back. */
    public static BlockSetType m_272115_(BlockSetType type) {
        return type;
    }
}
