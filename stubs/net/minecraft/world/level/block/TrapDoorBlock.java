// Stand-in for Minecraft's net.minecraft.world.level.block.TrapDoorBlock (not the game's code): a facing, openable half-block panel.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike the game's trapdoor, this stub ignores the BlockSetType argument and defines no powered
 * or waterlogged property.
 */
public class TrapDoorBlock extends HorizontalDirectionalBlock {
    public static final BooleanProperty f_57514_ = BlockStateProperties.OPEN;
    public static final EnumProperty<Half> f_57515_ = BlockStateProperties.HALF;

    public TrapDoorBlock(Properties properties, BlockSetType type) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(f_57514_, Boolean.FALSE)
                .m_61124_(f_57515_, Half.BOTTOM));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, f_57514_, f_57515_);
    }

    /** An open trapdoor stands against its wall and is walked through here; a shut one is solid. */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The game uses thin panels placed by facing and half here, not these empty and full-cube
        // shapes.
        return state.m_61143_(f_57514_) ? Shapes.m_83040_() : Shapes.m_83144_();
    }
}
