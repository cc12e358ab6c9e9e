/*
 * Lets a player holding a raw frost crystal open a whole sheet of shut seal panels at once, while
 * a second pair of static methods shuts and combat-locks single panels and later opens them again.
 * ACTIVE true means shut (solid, drawn, glowing), false means open (invisible, shape-less,
 * passable). COMBAT_LOCK only matters while shut: canBeUnlocked and isCombatLocked split shut
 * panels into crystal-openable and refusing ones. The use handler checks the lock, then calls
 * openPanel, which floods outward from the clicked panel through neighbouring panels that are also
 * openable. closeArena and openArena change only the one position they are given.
 */
package com.cyvira.block;

import com.cyvira.registry.ModItems;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

/**
 * An unbreakable seal panel. Using a raw frost crystal on it opens it
 * together with the connected panels around it.
 *
 * <p>Combat lock: a locked panel stays shut and refuses the crystal
 * until it is opened again through {@link #openArena}.</p>
 */
public class RimeSealBlock extends Block {

    /**
     * True means the panel is shut; every shape, light, render and pathing override below keys off
     * this flag.
     */
    public static final BooleanProperty ACTIVE = BlockStateProperties.f_61431_;
    /**
     * Only meaningful while ACTIVE is true; a shut panel with this set refuses the crystal and
     * stops the flood fill in openPanel.
     */
    public static final BooleanProperty COMBAT_LOCK = BlockStateProperties.f_61444_;

    /**
     * Caps the number of positions the flood fill records, not the number of panels opened, since
     * non-panel neighbours are recorded too.
     */
    private static final int PANEL_LIMIT = 256;

    public RimeSealBlock() {
        // Hardness -1 with a resistance of 3,600,000 gives the unbreakable panel; light is 4 while
        // shut and 0 once open.
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283828_)
                .m_60913_(-1.0F, 3_600_000.0F)
                .m_60918_(SoundType.f_154654_)
                .m_60953_(state -> state.m_61143_(ACTIVE) ? 4 : 0)
                .m_60955_()
                .m_222994_()
                .m_278166_(PushReaction.BLOCK));
        // New panels start shut and unlocked, so a freshly placed panel can be opened with a
        // crystal straight away.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(ACTIVE, Boolean.TRUE).m_61124_(COMBAT_LOCK, Boolean.FALSE));
    }

    @Override
    protected void m_7926_(StateDefinition.@NotNull Builder<Block, BlockState> builder) {
        builder.m_61104_(ACTIVE, COMBAT_LOCK);
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState state) {
        // An open panel is not drawn at all, which the face-culling rule in m_6104_ relies on.
        return state.m_61143_(ACTIVE) ? RenderShape.MODEL : RenderShape.INVISIBLE;
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, @NotNull BlockGetter level,
                                       @NotNull BlockPos pos, @NotNull CollisionContext context) {
        // Both shape methods use the same ACTIVE test, so what a shut panel shows and what it
        // collides with stay in step, and an open one gets the other shape for both.
        return state.m_61143_(ACTIVE) ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    @Override
    public @NotNull VoxelShape m_5939_(BlockState state, @NotNull BlockGetter level,
                                       @NotNull BlockPos pos, @NotNull CollisionContext context) {
        return state.m_61143_(ACTIVE) ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    @Override
    public boolean m_7357_(@NotNull BlockState state, @NotNull BlockGetter level,
                           @NotNull BlockPos pos, @NotNull PathComputationType type) {
        // Pathfinders of every computation type treat the panel as passable only once it is open.
        return !state.m_61143_(ACTIVE);
    }

    @Override
    public boolean m_7420_(BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        // skylight passes only through an open panel
        return !state.m_61143_(ACTIVE);
    }

    /** Glass-style adjacency: shut sheet-mates don't show internal faces; an open one is
     *  invisible, so the face toward it shows. */
    @Override
    public boolean m_6104_(BlockState state, @NotNull BlockState neighbour,
                           @NotNull Direction side) {
        // Culls a face only when the neighbour is a shut panel of this block; an open neighbour is
        // invisible, so the face toward it falls through to the parent check and can be drawn.
        return neighbour.m_60713_(this) && neighbour.m_61143_(ACTIVE)
                || super.m_6104_(state, neighbour, side);
    }

    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level,
                                              @NotNull BlockPos pos, @NotNull Player player,
                                              @NotNull InteractionHand hand,
                                              @NotNull BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Any other item passes, letting normal item use go ahead.
        if (!held.m_150930_(ModItems.RAW_FROST_CRYSTAL.get())) {
            return InteractionResult.PASS;
        }
        // The locked check comes before canBeUnlocked so a locked panel answers with the sealed
        // message and a low sound on the server, and CONSUME on both sides so the crystal's own
        // use does not run.
        if (isCombatLocked(state)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_(
                        "message.cyvira.gate_sealed"), true);
                level.m_5594_(null, pos, SoundEvents.f_12160_, SoundSource.BLOCKS, 0.8F, 0.5F);
            }
            return InteractionResult.CONSUME;
        }
        // Reached only for an open panel here, since a shut one is either locked or unlockable;
        // clicking an open panel does nothing.
        if (!canBeUnlocked(state)) {
            return InteractionResult.PASS;
        }
        // The client reports success at once for the arm swing; only the server changes blocks and
        // spends the crystal.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // Starts the flood from the clicked panel; the crystal is spent and sounds play only if at
        // least one panel opened.
        int broken = openPanel(level, pos, this);
        if (broken == 0) {
            return InteractionResult.PASS;
        }

        // One crystal is used per click however many panels open, and none when the player's
        // ability flag skips consumption.
        if (!player.m_150110_().f_35937_) {
            held.m_41774_(1);
        }
        level.m_5594_(null, pos, SoundEvents.f_144242_, SoundSource.BLOCKS, 1.4F, 0.6F);
        level.m_5594_(null, pos, SoundEvents.f_11738_, SoundSource.BLOCKS, 1.0F, 1.4F);
        return InteractionResult.CONSUME;
    }

    /** Shut and not combat-locked. */
    public static boolean canBeUnlocked(BlockState state) {
        return state.m_61143_(ACTIVE) && !state.m_61143_(COMBAT_LOCK);
    }

    /** Shut and combat-locked. */
    public static boolean isCombatLocked(BlockState state) {
        return state.m_61143_(ACTIVE) && state.m_61143_(COMBAT_LOCK);
    }

    /** Opens the unlocked panels connected to {@code start}, up to a search limit; returns the count. */
    public static int openPanel(Level level, BlockPos start, Block gate) {
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        // The start is recorded in seen before the loop so the neighbour scan can never queue it
        // again.
        queue.add(start.m_7949_());
        seen.add(start.m_7949_());
        int broken = 0;
        // A breadth-first search: seen holds every position already queued, so each position is
        // read at most once.
        while (!queue.isEmpty() && seen.size() <= PANEL_LIMIT) {
            BlockPos gatePos = queue.poll();
            BlockState state = level.m_8055_(gatePos);
            // A position that is another block, already open or combat-locked is dropped without
            // queuing its neighbours, so the flood spreads only through chains of openable panels.
            if (!state.m_60713_(gate) || !canBeUnlocked(state)) {
                continue;
            }
            // Flag 3 updates neighbours and sends the change to clients; particles are sent only
            // when the level is a server level.
            level.m_7731_(gatePos, state.m_61124_(ACTIVE, Boolean.FALSE), 3);
            broken++;
            if (level instanceof ServerLevel server) {
                server.m_8767_(ParticleTypes.f_175821_,
                        gatePos.m_123341_() + 0.5, gatePos.m_123342_() + 0.5,
                        gatePos.m_123343_() + 0.5, 6, 0.3, 0.3, 0.3, 0.02);
            }
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        // Of the 27 offsets in the 3×3×3 cube this keeps the 19 with summed
                        // distance at most 2, dropping the 8 corners; e.g. (1,1,0) stays and
                        // (1,1,1) is skipped, and (0,0,0) is already in seen.
                        if (Math.abs(dx) + Math.abs(dy) + Math.abs(dz) > 2) {
                            continue;
                        }
                        BlockPos next = gatePos.m_7918_(dx, dy, dz);
                        // The size test runs before add, so seen can grow to at most 257 entries;
                        // once it passes 256 no more are queued and the outer loop stops at its
                        // next check.
                        if (seen.size() <= PANEL_LIMIT && seen.add(next)) {
                            queue.add(next);
                        }
                    }
                }
            }
        }
        return broken;
    }

    /** Shuts and combat-locks the panel at {@code pos}. */
    public static void closeArena(LevelAccessor level, BlockPos pos, BlockState state) {
        // Writes only when the panel is not already shut and locked, so repeated calls cause no
        // block updates; the state is taken from the caller, not re-read from the level.
        if (!state.m_61143_(ACTIVE) || !state.m_61143_(COMBAT_LOCK)) {
            level.m_7731_(pos, state.m_61124_(ACTIVE, Boolean.TRUE)
                    .m_61124_(COMBAT_LOCK, Boolean.TRUE), 3);
        }
    }

    /** Opens and unlocks the panel at {@code pos}. */
    public static void openArena(LevelAccessor level, BlockPos pos, BlockState state) {
        // The mirror of closeArena: writes open-and-unlocked unless the given state already is,
        // which also clears a lock left on a shut panel.
        if (state.m_61143_(ACTIVE) || state.m_61143_(COMBAT_LOCK)) {
            level.m_7731_(pos, state.m_61124_(ACTIVE, Boolean.FALSE)
                    .m_61124_(COMBAT_LOCK, Boolean.FALSE), 3);
        }
    }
}
