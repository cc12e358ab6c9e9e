/*
 * Places one camp whose blocks all come from a CrestPlan built from the stored parameters, turned
 * by a quarter-turn rotation about a world origin. The first constructor derives the piece's box
 * by rotating the plan bounds, and the tag constructor and the save method round-trip origin,
 * rotation and parameters under matching keys. The plan is built at most once per piece, on first
 * call to plan(), and shared by placement and CrestVillagers. Placement rotates every plan cell
 * into the world and writes only those inside the box it is given, filling each written chest with
 * CACHE_LOOT. It then spawns the villagers whose posts fall in that same box.
 */
package com.cyvira.world.structure;

import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModStructures;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

import org.jetbrains.annotations.NotNull;

/**
 * A rime-crest camp.
 *
 * <p>{@link CrestPlan} is a pure function of the parameters stored here, so the
 * plan is built lazily on whichever thread first asks for it. Placement stamps
 * only the cells that fall inside the box handed to it.</p>
 */
public class CrestPiece extends StructurePiece {

    /** World position of the plan's local origin. */
    private final BlockPos origin;
    /**
     * Applied to every plan offset through rotate, so blocks, chest facings, shutters and villager
     * posts all turn together.
     */
    private final Rotation rotation;
    /**
     * The only input to CrestPlan.build, and persisted key by key in m_183620_.
     */
    private final CrestPlan.Params params;

    /**
     * Null until plan() first runs; volatile so a thread that sees it non-null also sees the
     * finished plan without taking the lock.
     */
    private volatile CrestPlan plan;

    /**
     * The box is computed statically from the arguments because the superclass needs it before any
     * field of this piece can be set.
     */
    public CrestPiece(BlockPos origin, Rotation rotation, CrestPlan.Params params) {
        super(ModStructures.CREST_PIECE.get(), 0, bounds(origin, rotation, params));
        this.origin = origin;
        this.rotation = rotation;
        this.params = params;
    }

    /**
     * Reads back exactly the keys written by m_183620_; "Rot" must hold a Rotation constant name,
     * or valueOf throws IllegalArgumentException.
     */
    public CrestPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(ModStructures.CREST_PIECE.get(), tag);
        this.origin = new BlockPos(tag.m_128451_("OX"), tag.m_128451_("OY"), tag.m_128451_("OZ"));
        this.rotation = Rotation.valueOf(tag.m_128461_("Rot"));
        this.params = new CrestPlan.Params(
                tag.m_128451_("Len"), tag.m_128451_("Height"), tag.m_128451_("Over"),
                tag.m_128459_("Bend"), tag.m_128459_("Collapse"),
                tag.m_128471_("RubbleRight"), tag.m_128451_("Seed"));
    }

    /**
     * Any key renamed or added here has to change in the tag constructor too, or saved camps
     * reload with different parameters and so a different plan.
     */
    @Override
    protected void m_183620_(@NotNull StructurePieceSerializationContext context,
                             @NotNull CompoundTag tag) {
        tag.m_128405_("OX", origin.m_123341_());
        tag.m_128405_("OY", origin.m_123342_());
        tag.m_128405_("OZ", origin.m_123343_());
        tag.m_128359_("Rot", rotation.name());
        tag.m_128405_("Len", params.length());
        tag.m_128405_("Height", params.height());
        tag.m_128405_("Over", params.overhang());
        tag.m_128347_("Bend", params.bend());
        tag.m_128347_("Collapse", params.collapse());
        tag.m_128379_("RubbleRight", params.rubbleRight());
        tag.m_128405_("Seed", params.seed());
    }

    /**
     * Slots 0 to 2 of the bounds array are used as the minimum x, y, z and slots 3 to 5 as the
     * maximum; y is never rotated. For example, bounds {-2,0,-1,5,9,3} with CLOCKWISE_90 turn the
     * corners into (1,-2), (-3,-2), (1,5) and (-3,5), giving x from -3 to 1 and z from -2 to 5.
     */
    private static BoundingBox bounds(BlockPos origin, Rotation rotation, CrestPlan.Params params) {
        int[] b = CrestPlan.boundsFor(params);
        // Rotate all four corners and take their extent.
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        // Checking the four corners is enough, because a quarter turn maps the extremes of an
        // axis-aligned box onto corners of the turned box.
        for (int x : new int[]{b[0], b[3]})
            for (int z : new int[]{b[2], b[5]}) {
                BlockPos r = rotate(rotation, x, z);
                minX = Math.min(minX, r.m_123341_());
                maxX = Math.max(maxX, r.m_123341_());
                minZ = Math.min(minZ, r.m_123343_());
                maxZ = Math.max(maxZ, r.m_123343_());
            }
        return new BoundingBox(origin.m_123341_() + minX, origin.m_123342_() + b[1], origin.m_123343_() + minZ,
                               origin.m_123341_() + maxX, origin.m_123342_() + b[4], origin.m_123343_() + maxZ);
    }

    /** Turns a plan-local offset into the same offset after a rotation (rotated about the pivot at the origin). */
    static BlockPos rotate(Rotation rotation, int x, int z) {
        // Quarter turns about the vertical axis; y in the result is always 0 and callers add their
        // own. CLOCKWISE_90 maps (2,1) to (-1,2), and NONE keeps the offset as it is.
        return switch (rotation) {
            case CLOCKWISE_90 -> new BlockPos(-z, 0, x);
            case CLOCKWISE_180 -> new BlockPos(-x, 0, -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, 0, -x);
            default -> new BlockPos(x, 0, z);
        };
    }

    /**
     * Same transform as placement, so CrestVillagers can put people exactly on or beside the
     * stamped blocks.
     */
    public BlockPos world(int x, int y, int z) {
        BlockPos r = rotate(rotation, x, z);
        return new BlockPos(origin.m_123341_() + r.m_123341_(), origin.m_123342_() + y, origin.m_123343_() + r.m_123343_());
    }

    public BlockPos origin() { return origin; }
    public Rotation rotation() { return rotation; }
    public CrestPlan.Params params() { return params; }

    /**
     * Re-reading the field inside the lock keeps two threads that both saw null from each building
     * the plan.
     */
    public CrestPlan plan() {
        CrestPlan p = plan;
        if (p == null) {
            synchronized (this) {
                p = plan;
                if (p == null) plan = p = CrestPlan.build(params);
            }
        }
        return p;
    }

    /**
     * Stamps the plan's cells that lie inside {@code box}, skipping air over
     * air, fills chests with the cache loot and then spawns the villagers.
     */
    @Override
    public void m_213694_(@NotNull WorldGenLevel level, @NotNull StructureManager manager,
                          @NotNull ChunkGenerator generator, @NotNull RandomSource random,
                          @NotNull BoundingBox box, @NotNull ChunkPos chunkPos, @NotNull BlockPos pos) {
        CrestPlan plan = plan();
        BlockPos.MutableBlockPos world = new BlockPos.MutableBlockPos();
        // Keys are packed plan-local positions that unpack splits into x, y, z; values are the
        // block codes handled by stateFor.
        for (Map.Entry<Long, Byte> cell : plan.cells().entrySet()) {
            int[] c = CrestPlan.unpack(cell.getKey());
            BlockPos r = rotate(rotation, c[0], c[2]);
            world.m_122178_(origin.m_123341_() + r.m_123341_(), origin.m_123342_() + c[1], origin.m_123343_() + r.m_123343_());
            if (!box.m_71051_(world)) continue; // another piece of this camp owns it
            BlockState state = stateFor(cell.getValue(), c[1], plan);
            // Chest cells take their state from chestState instead, so the chest's facing comes
            // from the plan's landmarks.
            if (cell.getValue() == CrestPlan.CHEST) state = chestState(c, plan);
            // Air is only written where something would be cleared.
            if (!state.m_60795_() || !level.m_8055_(world).m_60795_()) {
                level.m_7731_(world, state, 2);
                if (cell.getValue() == CrestPlan.CHEST) {
                    RandomizableContainerBlockEntity.m_222766_(
                            level, random, world.m_7949_(), CACHE_LOOT);
                }
            }
        }
        // Runs after the blocks so villagers land on stamped terrain, and gets the same box so
        // only spots whose post lies in it are spawned here.
        CrestVillagers.populate(this, level, box);
    }

    /**
     * Codes not listed, including air, become air; y is only consulted to set the shutter half.
     */
    private BlockState stateFor(byte cell, int y, CrestPlan plan) {
        return switch (cell) {
            case CrestPlan.BLUE -> Blocks.f_50568_.m_49966_();
            case CrestPlan.PACKED -> Blocks.f_50354_.m_49966_();
            case CrestPlan.RIVEN -> ModBlocks.RIVEN_ICE.get().m_49966_();
            case CrestPlan.BRICKS -> ModBlocks.RIMESTONE_BRICKS.get().m_49966_();
            case CrestPlan.CARVED -> ModBlocks.CARVED_RIMESTONE.get().m_49966_();
            case CrestPlan.CRYSTAL -> ModBlocks.FROST_CRYSTAL_BLOCK.get().m_49966_();
            case CrestPlan.LIGHT -> ModBlocks.FROSTLIGHT.get().m_49966_();
            case CrestPlan.SEA -> Blocks.f_50126_.m_49966_();
            // An open shutter facing the rotated north; on a home row it sits
            // in the bottom half of its block.
            case CrestPlan.SHUTTER -> ModBlocks.ICE_SHUTTER.get().m_49966_()
                    .m_61124_(TrapDoorBlock.f_54117_, rotation.m_55954_(Direction.NORTH))
                    .m_61124_(TrapDoorBlock.f_57514_, true)
                    .m_61124_(TrapDoorBlock.f_57515_,
                            isBottomRow(y, plan) ? Half.BOTTOM : Half.TOP);
            case CrestPlan.RELIQUARY -> ModBlocks.SHARD_RELIQUARY.get().m_49966_();
            default -> Blocks.f_50016_.m_49966_();
        };
    }

    /** The loot table every cache chest in this camp rolls. */
    public static final ResourceLocation CACHE_LOOT =
            new ResourceLocation("cyvira", "chests/crest_cache");

    /**
     * Chest landmarks hold x, y, z and a facing code. The last entry matching this cell wins, and
     * a chest with no entry keeps code 2. Codes 0, 1 and 3 mean north, east and west, and any
     * other code means south, before the piece's rotation turns it.
     */
    private BlockState chestState(int[] c, CrestPlan plan) {
        int facing = 2;
        for (int[] cell : plan.landmarks.getOrDefault("chests", List.of())) {
            if (cell[0] == c[0] && cell[1] == c[1] && cell[2] == c[2]) facing = cell[3];
        }
        Direction f = switch (facing) {
            case 0 -> Direction.NORTH;
            case 1 -> Direction.EAST;
            case 3 -> Direction.WEST;
            default -> Direction.SOUTH;
        };
        return ModBlocks.FROZEN_CHEST.get().m_49966_()
                .m_61124_(ChestBlock.f_51478_, rotation.m_55954_(f));
    }

    /**
     * True when any home sits on row y, so a shutter on that row goes to the bottom half.
     */
    private static boolean isBottomRow(int y, CrestPlan plan) {
        for (CrestPlan.Cell home : plan.homes) if (home.y() == y) return true;
        return false;
    }
}
