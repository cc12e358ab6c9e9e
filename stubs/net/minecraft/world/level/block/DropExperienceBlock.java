// Stand-in for Minecraft's net.minecraft.world.level.block.DropExperienceBlock (not the game's code): a block that in the game also yields experience when mined.
package net.minecraft.world.level.block;

import net.minecraft.util.valueproviders.IntProvider;

public class DropExperienceBlock extends Block {
    /** The stand-in drops no experience, so the range is not kept. */
    public DropExperienceBlock(Properties properties, IntProvider xpRange) {
        super(properties);
    }
}
