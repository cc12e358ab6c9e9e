// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem (not the game's code): a tiered tool for the blocks of its mineable tag; a hit costs two durability.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.TierSortingRegistry;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;

    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, 2, properties);
        this.blocks = blocks;
    }

    /** Correct for a block of its mineable tag that its tier is strong enough for. */
    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return state.m_204336_(blocks) && TierSortingRegistry.isCorrectTierForDrops(getTier(), state);
    }
}
