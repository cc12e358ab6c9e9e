package com.cyvira.block;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.block.state.properties.BlockSetType;

/**
 * The Ice Shutter — a trapdoor of ice.
 *
 * <p>It does not occlude, no mob spawns on it, it does not conduct
 * redstone, and it never suffocates or blocks view.</p>
 */
public class IceShutterBlock extends TrapDoorBlock {

    /** Custom block set type, openable by hand. */
    public static final BlockSetType ICE = BlockSetType.m_272115_(
            new BlockSetType("cyvira:ice", true,
                    SoundType.f_56744_,
                    SoundEvents.f_144052_, SoundEvents.f_144053_,
                    SoundEvents.f_144052_, SoundEvents.f_144053_,
                    SoundEvents.f_11987_, SoundEvents.f_11987_,
                    SoundEvents.f_11985_, SoundEvents.f_11985_));

    /**
     * ICE is static, so it is built once when the class loads and every shutter shares it.
     */
    public IceShutterBlock() {
        // Each predicate below returns false for every state, position and entity type, so none of
        // these behaviours changes when the shutter opens or closes.
        super(Properties.m_284310_()
                        .m_284180_(MapColor.f_283828_)
                        .m_60978_(0.5F)
                        .m_60918_(SoundType.f_56744_)
                        .m_60955_()
                        .m_60922_((state, level, pos, type) -> false)  // no mob spawns
                        .m_60924_((state, level, pos) -> false)        // not a redstone conductor
                        .m_60960_((state, level, pos) -> false)
                        .m_60971_((state, level, pos) -> false),
                ICE);
    }
}
