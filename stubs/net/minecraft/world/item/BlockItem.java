// Stand-in for Minecraft's net.minecraft.world.item.BlockItem (not the game's code): a block's item; registers itself in Item.BY_BLOCK.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** Block items show the block's name. */
    @Override
    public String getDescriptionId() {
        return "block." + String.valueOf(BuiltInRegistries.f_256975_.m_7981_(block)).replace(':', '.').replace('/', '.');
    }
}
