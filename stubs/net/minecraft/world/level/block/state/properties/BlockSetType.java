// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockSetType (not the game's code): the sounds and hand-openability of a door/trapdoor family.
package net.minecraft.world.level.block.state.properties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;

public record BlockSetType(String name, boolean canOpenByHand, SoundType soundType,
                           SoundEvent doorClose, SoundEvent doorOpen,
                           SoundEvent trapdoorClose, SoundEvent trapdoorOpen,
                           SoundEvent pressurePlateClickOff, SoundEvent pressurePlateClickOn,
                           SoundEvent buttonClickOff, SoundEvent buttonClickOn) {
    private static final Map<String, BlockSetType> VALUES = new ConcurrentHashMap<>();

    public static BlockSetType m_272115_(BlockSetType type) {
        VALUES.put(type.name(), type);
        return type;
    }
}
