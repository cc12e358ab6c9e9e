package com.cyvira.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

/**
 * The Shard Reliquary — a pane of clear ice with path shards shelved behind it, set into the
 * back wall of a crest's shelf alcove.
 *
 * <p>It glows faintly and is no floor: no mob spawns on it.</p>
 */
public class ShardReliquaryBlock extends Block {

    /**
     * Light 3 must stay in step with CrestPlan, whose pocket pass counts a reliquary as a source of
     * 3. A brighter block would leave the plan lighting pockets the world already lights.
     */
    public ShardReliquaryBlock() {
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283828_)
                .m_60913_(1.5F, 6.0F)
                .m_60953_(state -> 3)
                .m_60918_(SoundType.f_154654_)
                .m_60922_((state, level, pos, type) -> false));  // no mob spawns
    }
}
