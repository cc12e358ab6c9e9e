/*
 * Runs a timed summoning ritual on a block that faces back toward whoever placed it. Using a raw
 * frost crystal on an idle throne sets SUMMON to 1 and schedules a block tick; each scheduled tick
 * advances one stage with rising sound and particles, and stage 5 resets the throne and summons
 * the Sovereign a set distance in front. Both the use handler and every tick check for a living
 * Sovereign nearby, and a tick that finds one cancels the ritual. While a stage is running the
 * client draws an inward-drifting ring of particles, and light rises with the stage.
 */
package com.cyvira.block;

import com.cyvira.entity.FlintEntity;
import com.cyvira.entity.FloeSovereignEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * The Rime Throne. Used with a raw frost crystal, it steps through its
 * summon stages on scheduled block ticks and then summons the Floe
 * Sovereign in front of it.
 *
 * <p>The summon is cancelled if a living Sovereign is already nearby.
 * Light level rises with each stage.</p>
 */
public class RimeThroneBlock extends HorizontalDirectionalBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /** 0 = idle; 1..5 = current summon stage. */
    public static final IntegerProperty SUMMON =
            IntegerProperty.m_61631_("summon", 0, 5);

    /**
     * Must not exceed the SUMMON property's maximum of 5, because the tick writes stage + 1 for
     * every stage below this value.
     */
    public static final int SUMMON_STAGES = 5;
    /** Game ticks per summon stage. */
    public static final int SUMMON_STAGE_TICKS = 9;

    /** Blocks in front of the altar where the Sovereign takes form. */
    private static final int SUMMON_REACH = 6;
    /** Radius searched for a living Sovereign. */
    private static final double CROWD_CHECK = 64.0D;

    public RimeThroneBlock() {
        // Light is 5 + 2 × stage: 5 when idle, 7 at stage 1, up to 15 at stage 5.
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283743_)
                .m_60913_(3.0F, 9.0F)
                .m_60999_()
                .m_60918_(SoundType.f_154654_)
                .m_60953_(state -> 5 + state.m_61143_(SUMMON) * 2));
        // A new throne starts idle, facing north until placement sets its real direction.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(SUMMON, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.@NotNull Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, SUMMON);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces opposite to the placer's horizontal direction, so the throne faces the player and
        // the Sovereign later appears on that side.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level,
                                              @NotNull BlockPos pos, @NotNull Player player,
                                              @NotNull InteractionHand hand,
                                              @NotNull BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        if (!held.m_150930_(ModItems.RAW_FROST_CRYSTAL.get())) {
            return InteractionResult.PASS;
        }
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // The crystal is kept and CONSUME returned when a ritual is already running or a living
        // Sovereign is within range, so the ritual cannot be restarted or doubled.
        if (state.m_61143_(SUMMON) != 0 || alreadyPresent(level, pos)) {
            // already summoning, or a Sovereign is already nearby
            return InteractionResult.CONSUME;
        }
        level.m_7731_(pos, state.m_61124_(SUMMON, 1), 3);
        // Stage 1 is written first and the tick scheduled 9 ticks later; with five stage advances
        // the Sovereign appears 45 game ticks after use, e.g. ticks at 9, 18, 27, 36 lift stages
        // 2–5 and the tick at 45 summons.
        level.m_186460_(pos, this, SUMMON_STAGE_TICKS);
        if (!player.m_150110_().f_35937_) {
            held.m_41774_(1);
        }
        level.m_5594_(null, pos, SoundEvents.f_12326_, SoundSource.BLOCKS, 1.0F, 0.6F);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_213897_(@NotNull BlockState state, @NotNull ServerLevel level,
                          @NotNull BlockPos pos, @NotNull RandomSource random) {
        int stage = state.m_61143_(SUMMON);
        // An idle throne ignores any tick, so a stray scheduled tick after a reset does nothing.
        if (stage == 0) {
            return;
        }
        // Checked on every stage, so a Sovereign arriving mid-ritual resets the throne to idle;
        // the spent crystal is not returned.
        if (alreadyPresent(level, pos)) {
            level.m_7731_(pos, state.m_61124_(SUMMON, 0), 3);
            return;
        }
        // Each stage below 5 schedules the next tick itself; stopping this reschedule would freeze
        // the throne at that stage.
        if (stage < SUMMON_STAGES) {
            level.m_7731_(pos, state.m_61124_(SUMMON, stage + 1), 3);
            level.m_186460_(pos, this, SUMMON_STAGE_TICKS);
            // Pitch is 0.7 + 0.18 × stage, so stage 1 sounds at 0.88 and stage 4 at 1.42;
            // particles number 10 + 6 × stage, 16 up to 34.
            level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS,
                    1.0F, 0.7F + stage * 0.18F);
            level.m_8767_(ParticleTypes.f_175821_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5,
                    10 + stage * 6, 0.4, 0.5, 0.4, 0.04);
            return;
        }
        // final stage: reset the throne and summon
        level.m_7731_(pos, state.m_61124_(SUMMON, 0), 3);
        // The throne is reset before summoning, so it is idle even when summon bails out because
        // the entity could not be created.
        summon(state, level, pos);
    }

    /** Client-side particles while a summon is in progress. */
    @Override
    public void m_214162_(@NotNull BlockState state, @NotNull Level level,
                          @NotNull BlockPos pos, @NotNull RandomSource random) {
        // Runs on the client, reading the stage that the server's ticks keep writing.
        int stage = state.m_61143_(SUMMON);
        if (stage == 0) {
            return;
        }
        // a ring of particles drifting inward, tightening as the stage rises
        for (int i = 0; i < stage * 2; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            // Spawns 2 × stage particles at radius 1.6 × (1 − stage/6) + 0.2, about 1.53 blocks at
            // stage 1 down to about 0.47 at stage 5, each moving toward the centre.
            double reach = 1.6 * (1 - stage / (double) (SUMMON_STAGES + 1)) + 0.2;
            level.m_7106_(ParticleTypes.f_175821_,
                    pos.m_123341_() + 0.5 + Math.cos(angle) * reach,
                    pos.m_123342_() + 0.6 + random.m_188500_() * 1.4,
                    pos.m_123343_() + 0.5 + Math.sin(angle) * reach,
                    -Math.cos(angle) * 0.04, 0.02, -Math.sin(angle) * 0.04);
        }
    }

    /** Whether a living Sovereign is within range of the throne. */
    private static boolean alreadyPresent(Level level, BlockPos pos) {
        // The box is the throne's block grown 64 in every direction, so it is a cube rather than a
        // sphere; only Sovereigns that are alive count.
        List<FloeSovereignEntity> already = level.m_6443_(FloeSovereignEntity.class,
                new AABB(pos).m_82400_(CROWD_CHECK), LivingEntity::m_6084_);
        return !already.isEmpty();
    }

    private static void summon(BlockState state, ServerLevel level, BlockPos pos) {
        Direction facing = state.m_61143_(FACING);
        // The spawn point is 6 blocks along the throne's facing, at the throne's height.
        BlockPos where = pos.m_5484_(facing, SUMMON_REACH);
        FloeSovereignEntity sovereign =
                ModEntities.FLOE_SOVEREIGN.get().m_20615_(level);
        // If creation fails the ritual just ends with no Sovereign and nothing spent back.
        if (sovereign == null) {
            return;
        }
        Vec3 centre = Vec3.m_82539_(where);
        // Centres the Sovereign on the spawn block at its floor height and turns it to the
        // facing's opposite, so it looks back at the throne.
        sovereign.m_7678_(centre.f_82479_, where.m_123342_(), centre.f_82481_,
                facing.m_122424_().m_122435_(), 0.0F);
        // Spawn setup uses the difficulty at the spawn point and the EVENT spawn type.
        sovereign.m_6518_(level, level.m_6436_(where), MobSpawnType.EVENT, null, null);
        sovereign.m_21530_();
        sovereign.rememberThrone(pos);
        // The Sovereign is added to the level first; sealArena and beginEmergence run on it only
        // after this.
        level.m_7967_(sovereign);
        // seal the arena before the emergence begins
        sovereign.sealArena();
        sovereign.beginEmergence();
        // every Flint within 32 blocks joins the fight
        for (FlintEntity flint : level.m_45976_(FlintEntity.class, new AABB(where).m_82400_(32.0))) {
            // The 32-block search is centred on the spawn point, not on the throne.
            flint.joinFight(sovereign);
        }

        // A burst of 140 particles and a loud hostile-channel sound mark the arrival at the spawn
        // point.
        level.m_8767_(ParticleTypes.f_123754_, centre.f_82479_, where.m_123342_() + 0.2,
                centre.f_82481_, 140, 1.2, 0.3, 1.2, 0.35);
        level.m_5594_(null, where, SoundEvents.f_215781_, SoundSource.HOSTILE, 3.0F, 0.7F);
    }
}
