package com.cyvira.world.structure;

import com.cyvira.block.RimeSealBlock;
import com.cyvira.block.RimeThroneBlock;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModStructures;
import com.cyvira.world.feature.IceSpireFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

import org.jetbrains.annotations.NotNull;

/**
 * A hall built downward from a surface facade: an entrance stair, a gallery of
 * shrines, a spiral shaft, a warded reliquary and an enclosed arena with a
 * throne, plus ice spires along the approach.
 */
public class RimeHallPiece extends StructurePiece {

    /** Floor and ceiling heights of each level, relative to the origin. */
    private static final int GALLERY_FLOOR = -9;
    private static final int GALLERY_CEILING = -4;
    private static final int RELIQUARY_FLOOR = -19;
    private static final int RELIQUARY_CEILING = -14;
    /**
     * RELIQUARY_FLOOR - 1 = -20 = ARENA_CEILING, so the reliquary's floor shell and the arena's
     * ceiling are the same layer.
     */
    private static final int ARENA_FLOOR = -31;
    private static final int ARENA_CEILING = -20;
    /** Axis Z and radius of the spiral shaft. */
    private static final int SHAFT_Z = 20;
    /**
     * Cells out to SHAFT_RADIUS + 1.4 become wall. Treads run on radius SHAFT_RADIUS - 1.7 = 4.3,
     * which leaves room inside the bore for each tread's 3x3 platform.
     */
    private static final int SHAFT_RADIUS = 6;

    /** Spiral staircase: tread positions around the shaft axis (local coordinates). */
    public static final int SPIRAL_STEPS = 22;

    /**
     * Step k sits k blocks below GALLERY_FLOOR and 0.4 rad further round, starting at -π/2. Step 0
     * is at Y -9. Step SPIRAL_STEPS = 22 is at -31, exactly ARENA_FLOOR, after 8.8 rad (about 1.4
     * turns). Changing the step count or either floor breaks that meeting.
     */
    public static BlockPos treadLocal(int step) {
        double angle = -Math.PI / 2 + step * 0.4;
        int y = GALLERY_FLOOR - step;
        int x = Mth.m_14107_(Math.cos(angle) * (SHAFT_RADIUS - 1.7) + 0.5);
        int z = SHAFT_Z + Mth.m_14107_(Math.sin(angle) * (SHAFT_RADIUS - 1.7) + 0.5);
        return new BlockPos(x, y, z);
    }

    /**
     * World position of a tread, mapped with this piece's rotation and origin.
     */
    public BlockPos tread(int step) {
        BlockPos localPos = treadLocal(step);
        return toWorld(localPos.m_123341_(), localPos.m_123342_(), localPos.m_123343_());
    }

    /** Arena centre Z and half-width. */
    private static final int ARENA_Z = 38;
    private static final int ARENA_RADIUS = 12;
    /** Z of the arena door and the reliquary door. */
    private static final int DOOR_Z = 26;

    private static final ResourceLocation GALLERY_LOOT =
            new ResourceLocation("cyvira", "chests/rime_gallery");
    private static final ResourceLocation RELIQUARY_LOOT =
            new ResourceLocation("cyvira", "chests/rime_reliquary");
    private static final ResourceLocation ARMOURY_LOOT =
            new ResourceLocation("cyvira", "chests/rime_armoury");

    /**
     * THE AVENUE SPIRES {x, z, height}: thin spires flanking the approach to the facade.
     */
    private static final int[][] AVENUE = {
            {9, -3, 24}, {-9, -3, 24},
            {16, -7, 18}, {-16, -7, 18},
            {23, -11, 12}, {-23, -11, 12},
    };

    private final BlockPos origin;
    private final Rotation rotation;
    private final long seed;

    public RimeHallPiece(BlockPos origin, Rotation rotation, long seed) {
        // bounds() is static and takes origin and rotation as arguments, because instance fields
        // cannot be read before super() returns.
        super(ModStructures.RIME_HALL_PIECE.get(), 0, bounds(origin, rotation));
        this.origin = origin;
        this.rotation = rotation;
        this.seed = seed;
    }

    public RimeHallPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(ModStructures.RIME_HALL_PIECE.get(), tag);
        // These keys must match the ones written in m_183620_.
        this.origin = new BlockPos(tag.m_128451_("OX"), tag.m_128451_("OY"), tag.m_128451_("OZ"));
        // Rotation is stored by its enum name. valueOf throws IllegalArgumentException for a name
        // that is not a Rotation constant.
        this.rotation = Rotation.valueOf(tag.m_128461_("Rot"));
        this.seed = tag.m_128454_("Seed");
    }

    @Override
    protected void m_183620_(@NotNull StructurePieceSerializationContext context, @NotNull CompoundTag tag) {
        tag.m_128405_("OX", origin.m_123341_());
        tag.m_128405_("OY", origin.m_123342_());
        tag.m_128405_("OZ", origin.m_123343_());
        tag.m_128359_("Rot", rotation.name());
        tag.m_128356_("Seed", seed);
    }

    /**
     * The whole hall spans the surface facade and the deep levels. Rotation mixes the
     * X/Z extents, so take the min/max of the rotated corners.
     */
    private static BoundingBox bounds(BlockPos origin, Rotation rotation) {
        // X -30..30 covers the avenue spires at ±23. Y runs from ARENA_FLOOR - 3 = -34 to 14. Z
        // runs from -16 to ARENA_Z + ARENA_RADIUS + 4 = 54.
        BoundingBox local = new BoundingBox(-30, ARENA_FLOOR - 3, -16, 30, 14, ARENA_Z + ARENA_RADIUS + 4);
        BlockPos a = rotate(rotation, local.m_162395_(), local.m_162398_());
        BlockPos b = rotate(rotation, local.m_162399_(), local.m_162398_());
        BlockPos c = rotate(rotation, local.m_162395_(), local.m_162401_());
        BlockPos d = rotate(rotation, local.m_162399_(), local.m_162401_());
        // With CLOCKWISE_90, (x, z) becomes (-z, x), so local Z -16..54 turns into X offsets
        // -54..16 and local X -30..30 into Z offsets -30..30.
        int minX = Math.min(Math.min(a.m_123341_(), b.m_123341_()), Math.min(c.m_123341_(), d.m_123341_()));
        int maxX = Math.max(Math.max(a.m_123341_(), b.m_123341_()), Math.max(c.m_123341_(), d.m_123341_()));
        int minZ = Math.min(Math.min(a.m_123343_(), b.m_123343_()), Math.min(c.m_123343_(), d.m_123343_()));
        int maxZ = Math.max(Math.max(a.m_123343_(), b.m_123343_()), Math.max(c.m_123343_(), d.m_123343_()));
        // Rotation leaves Y alone, so Y comes straight from the local box.
        return new BoundingBox(origin.m_123341_() + minX, origin.m_123342_() + local.m_162396_(),
                origin.m_123343_() + minZ,
                origin.m_123341_() + maxX, origin.m_123342_() + local.m_162400_(),
                origin.m_123343_() + maxZ);
    }

    /**
     * Rotates a horizontal offset about the origin; Y is always 0. Any value not listed leaves the
     * offset unchanged. world() and bounds() share this mapping.
     */
    private static BlockPos rotate(Rotation rotation, int x, int z) {
        return switch (rotation) {
            case CLOCKWISE_90 -> new BlockPos(-z, 0, x);
            case CLOCKWISE_180 -> new BlockPos(-x, 0, -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, 0, -x);
            default -> new BlockPos(x, 0, z);
        };
    }

    public Rotation rotationForTest() {
        return rotation;
    }

    public BlockPos worldForTest(int lx, int ly, int lz) {
        return world(lx, ly, lz);
    }

    /** World coordinates of a spot given in the hall's own frame. */
    public BlockPos toWorld(int lx, int ly, int lz) {
        return world(lx, ly, lz);
    }

    public BlockPos origin() {
        return origin;
    }

    /** A spot on the floor of the east gallery shrine. */
    public BlockPos flintSpot() {
        return world(9, GALLERY_FLOOR, 12);
    }

    private BlockPos world(int lx, int ly, int lz) {
        BlockPos r = rotate(rotation, lx, lz);
        return new BlockPos(origin.m_123341_() + r.m_123341_(), origin.m_123342_() + ly,
                origin.m_123343_() + r.m_123343_());
    }

    @Override
    public void m_213694_(@NotNull WorldGenLevel level, @NotNull StructureManager structureManager,
                          @NotNull ChunkGenerator generator, @NotNull RandomSource random,
                          @NotNull BoundingBox chunkBox, @NotNull ChunkPos chunkPos, @NotNull BlockPos pivot) {
        // Rebuilt from the stored seed on every call, so draws here never come from the random
        // passed in for this chunk.
        RandomSource own = RandomSource.m_216335_(seed);

        // put() overwrites without checking, so where volumes overlap the later step wins.
        // reliquary() follows arena() so its floor hole cuts the shared layer at -20. doors()
        // follows arena() and shaft(), which both write Z 26. entrance() comes last so its stair
        // cuts the gallery hall's north wall at Z 8.
        arena(level, chunkBox, own);
        reliquary(level, chunkBox, own);
        shaft(level, chunkBox);
        doors(level, chunkBox);
        gallery(level, chunkBox, own);
        avenue(level, chunkBox);
        facade(level, chunkBox);
        entrance(level, chunkBox);
    }

    /**
     * The SURFACE FACADE: a rimestone wall with carved pillars, an open arch over the
     * entrance and two frostlight sconces.
     */
    private void facade(WorldGenLevel level, BoundingBox chunkBox) {
        BlockState rime = ModBlocks.RIMESTONE_BRICKS.get().m_49966_();
        BlockState carved = ModBlocks.CARVED_RIMESTONE.get().m_49966_();
        // The whole facade is one layer at Z 0; the stair starts at Z 1 behind it.
        int lz = 0;
        for (int lx = -8; lx <= 8; lx++) {
            for (int ly = 0; ly <= 9; ly++) {
                // The arch's X -2..2 matches the air width of the stair behind it.
                boolean arch = lx >= -2 && lx <= 2 && ly >= 1 && ly <= 5;
                BlockState wall = (Math.abs(lx) == 4 || Math.abs(lx) == 7) ? carved : rime;
                put(level, chunkBox, lx, ly, lz, arch ? Blocks.f_50016_.m_49966_() : wall);
            }
            // Extend the facade downward, filling only empty or replaceable blocks.
            for (int ly = -1; ly >= -6; ly--) {
                fillIfEmpty(level, chunkBox, lx, ly, lz, rime);
            }
        }
        // Two frostlight sconces flank the door.
        put(level, chunkBox, -3, 4, lz, ModBlocks.FROSTLIGHT.get().m_49966_());
        put(level, chunkBox, 3, 4, lz, ModBlocks.FROSTLIGHT.get().m_49966_());
    }

    /** The FROZEN AVENUE: small decorative ice-spires flanking the approach, set on the surface. */
    private void avenue(WorldGenLevel level, BoundingBox chunkBox) {
        for (int[] s : AVENUE) {
            BlockPos p = world(s[0], 0, s[1]);
            // Height is read at each spire's own rotated column, so spires follow the ground
            // rather than the origin's height.
            int surface = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, p.m_123341_(), p.m_123343_());
            BlockPos base = new BlockPos(p.m_123341_(), surface - 1, p.m_123343_());
            // Seeded from the piece seed and the spire's local X and Z, so each spire's random
            // starts from the same state in every chunk that builds it. Mirrored pairs differ
            // because s[0] changes sign.
            RandomSource spireRandom = RandomSource.m_216335_(
                    seed ^ (s[0] * 0x9E3779B9L) ^ (s[1] * 0x85EBCA6BL));
            IceSpireFeature.build(level, base, spireRandom, s[2], chunkBox);
        }
    }

    /**
     * RECESSED STAIR ENTRANCE: the stair descends from the facade into the hill,
     * walled and roofed with rimestone, with a frostlight on every fourth step.
     */
    private void entrance(WorldGenLevel level, BoundingBox chunkBox) {
        BlockState rime = ModBlocks.RIMESTONE_BRICKS.get().m_49966_();
        // Step z has its floor at -z. The last step, z = 9, lands at -9 = GALLERY_FLOOR with its
        // roof at -3, flush with the gallery shell.
        for (int z = 1; z <= 9; z++) {
            int floor = -z;              // one step down per block inward
            for (int lx = -3; lx <= 3; lx++) {
                put(level, chunkBox, lx, floor - 1, z, rime);                  // step
                for (int ly = floor; ly <= floor + 5; ly++) {                  // headroom
                    boolean wall = Math.abs(lx) == 3;
                    put(level, chunkBox, lx, ly, z, wall ? rime : Blocks.f_50016_.m_49966_());
                }
                put(level, chunkBox, lx, floor + 6, z, rime);                  // roof
            }
            // Lights at z 4 and 8, hung at X -2 inside the air column, three above the step.
            if (z % 4 == 0) {
                put(level, chunkBox, -2, floor + 3, z, ModBlocks.FROSTLIGHT.get().m_49966_());
            }
        }
    }

    // === 1 -- CHILLY GALLERY (shrines) ===

    private void gallery(WorldGenLevel level, BoundingBox chunkBox, RandomSource random) {
        BlockState rime = ModBlocks.RIMESTONE_BRICKS.get().m_49966_();
        final int f = GALLERY_FLOOR;
        final int c = GALLERY_CEILING;

        // room() takes interior bounds, adds a one-block shell outside them and overwrites the
        // whole box. The doorways must therefore follow the rooms.
        room(level, chunkBox, -3, 9, 3, 16, f, c, rime);     // the gallery hall
        room(level, chunkBox, -13, 7, -6, 14, f, c, rime);   // west shrine
        room(level, chunkBox, 6, 7, 13, 14, f, c, rime);     // east shrine
        room(level, chunkBox, -13, 16, -7, 23, f, c, rime);  // south shrine

        // Each doorway spans the shells between two rooms. Here X -6..-3 covers the west shrine's
        // wall at -5 and the hall's at -4.
        doorway(level, chunkBox, -6, -3, 10, 12, f);
        doorway(level, chunkBox, 3, 6, 10, 12, f);
        // Opens the south shrine's east wall (X -6) toward the shaft bore.
        doorway(level, chunkBox, -8, -5, 18, 20, f);
        // Reopens the hall's south wall at Z 17 into the shaft, which room() has just walled over.
        doorway(level, chunkBox, -2, 2, 16, 18, f);
        // Crosses the shell row at Z 15 between the west and south shrines.
        doorway(level, chunkBox, -11, -9, 14, 16, f);

        chest(level, chunkBox, -10, f, 11, Direction.EAST, GALLERY_LOOT, random);
        chest(level, chunkBox, 10, f, 11, Direction.WEST, GALLERY_LOOT, random);
        chest(level, chunkBox, -10, f, 21, Direction.EAST, GALLERY_LOOT, random);

        lamp(level, chunkBox, -12, c - 2, 9);
        lamp(level, chunkBox, 12, c - 2, 9);
        lamp(level, chunkBox, -12, c - 2, 22);
        lamp(level, chunkBox, -2, c - 2, 12);
        lamp(level, chunkBox, 2, c - 2, 12);
    }

    /** Round shaft from the gallery down to the arena level, with a spiral stair. */
    private void shaft(WorldGenLevel level, BoundingBox chunkBox) {
        BlockState rime = ModBlocks.RIMESTONE_BRICKS.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        // Solid floor at ARENA_FLOOR - 1. The top layer is GALLERY_CEILING, with no cap.
        for (int ly = ARENA_FLOOR - 1; ly <= GALLERY_CEILING; ly++) {
            for (int lx = -SHAFT_RADIUS - 1; lx <= SHAFT_RADIUS + 1; lx++) {
                for (int lz = SHAFT_Z - SHAFT_RADIUS - 1; lz <= SHAFT_Z + SHAFT_RADIUS + 1; lz++) {
                    int dx = lx;
                    int dz = lz - SHAFT_Z;
                    double d = Math.sqrt(dx * dx + dz * dz);
                    // Beyond radius 7.4 the terrain is left as is; 6 < d ≤ 7.4 is wall.
                    if (d > SHAFT_RADIUS + 1.4) continue;
                    boolean wall = d > SHAFT_RADIUS;
                    boolean floor = ly == ARENA_FLOOR - 1;
                    put(level, chunkBox, lx, ly, lz, (wall || floor) ? rime : air);
                }
            }
        }
        // Landings at the reliquary and arena levels.
        for (int lx = -3; lx <= 3; lx++) {
            for (int lz = SHAFT_Z + 2; lz <= SHAFT_Z + 5; lz++) {
                put(level, chunkBox, lx, ARENA_CEILING, lz, rime);
                put(level, chunkBox, lx, ARENA_FLOOR - 1, lz, rime);
                for (int ly = RELIQUARY_FLOOR; ly <= RELIQUARY_CEILING - 1; ly++) {
                    put(level, chunkBox, lx, ly, lz, Blocks.f_50016_.m_49966_());
                }
                for (int ly = ARENA_FLOOR; ly <= ARENA_FLOOR + 4; ly++) {
                    put(level, chunkBox, lx, ly, lz, Blocks.f_50016_.m_49966_());
                }
            }
        }
        // THE SPIRAL DESCENT: a 3x3 platform under each tread around the open bore.
        for (int k = 0; k <= SPIRAL_STEPS; k++) {
            BlockPos t = treadLocal(k);
            int sx = t.m_123341_();
            int sy = t.m_123342_();
            int sz = t.m_123343_();
            for (int ox = -1; ox <= 1; ox++) {
                for (int oz = -1; oz <= 1; oz++) {
                    put(level, chunkBox, sx + ox, sy - 1, sz + oz, rime);
                }
            }
        }
    }

    // === 2 -- WARDED RELIQUARY ===

    /** The arena door (an active rime seal in a carved frame) and the reliquary door
     *  (a rime vault in a warded wall). */
    private void doors(WorldGenLevel level, BoundingBox chunkBox) {
        BlockState rime = ModBlocks.RIMESTONE_BRICKS.get().m_49966_();
        BlockState carved = ModBlocks.CARVED_RIMESTONE.get().m_49966_();
        BlockState frost = ModBlocks.FROST_CRYSTAL_BLOCK.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        // The ENTRANCE SPUR: a short passage (Z 25..28) at arena level.
        for (int lx = -2; lx <= 2; lx++) {
            for (int lz = 25; lz <= 28; lz++) {
                put(level, chunkBox, lx, ARENA_FLOOR - 1, lz, rime);             // spur floor
                for (int h = 0; h <= 3; h++) {
                    put(level, chunkBox, lx, ARENA_FLOOR + h, lz, air);           // open spur
                }
                put(level, chunkBox, lx, ARENA_FLOOR + 4, lz, rime);              // spur lintel
            }
        }
        // The spur arch frame, facing the arena door.
        for (int lx = -3; lx <= 3; lx++) {
            for (int h = -1; h <= 4; h++) {
                if (Math.abs(lx) <= 2 && h >= 0 && h <= 3) continue; // arch opening
                put(level, chunkBox, lx, ARENA_FLOOR + h, DOOR_Z, carved);
            }
        }
        // The frostlights below overwrite these pillars, so they must come after them.
        for (int h = 0; h <= 3; h++) {
            put(level, chunkBox, -3, ARENA_FLOOR + h, 25, carved);
            put(level, chunkBox, 3, ARENA_FLOOR + h, 25, carved);
        }
        // Frostlight mounted in each spur wall.
        put(level, chunkBox, -3, ARENA_FLOOR + 2, 25, ModBlocks.FROSTLIGHT.get().m_49966_());
        put(level, chunkBox, 3, ARENA_FLOOR + 2, 25, ModBlocks.FROSTLIGHT.get().m_49966_());
        // Lintel with frost-crystal centre.
        for (int lx = -3; lx <= 3; lx++) {
            put(level, chunkBox, lx, ARENA_FLOOR + 4, 25, Math.abs(lx) <= 1 ? frost : carved);
        }
        // shaft()'s wall at Z 27 and the spur lintel covered the arena's two ring lamps at X 0,
        // so they are hung again here.
        lamp(level, chunkBox, 0, ARENA_FLOOR + 4, 27);
        lamp(level, chunkBox, 0, ARENA_FLOOR + 8, 27);
        // THE ARENA DOOR: active rime seal blocks fill the doorway.
        BlockState rimeGlass = ModBlocks.RIME_SEAL.get().m_49966_()
                .m_61124_(RimeSealBlock.ACTIVE, true);
        for (int lx = -2; lx <= 2; lx++) {
            for (int h = 0; h <= 3; h++) {
                put(level, chunkBox, lx, ARENA_FLOOR + h, DOOR_Z, rimeGlass);
            }
        }

        // Clear the passage behind the reliquary door.
        for (int lx = -2; lx <= 2; lx++) {
            for (int lz = 27; lz <= 28; lz++) {
                for (int h = 0; h <= 3; h++) {
                    put(level, chunkBox, lx, RELIQUARY_FLOOR + h, lz, air);
                }
            }
        }
        // RELIQUARY DOOR: a warded wall across the door Z, leaving the opening free.
        BlockState warded = ModBlocks.WARDED_RIMESTONE.get().m_49966_();
        // shaft() rewrote Z 26 for X -4..4 after reliquary() laid its shell, so the warded wall is
        // laid again here. Y -20..-13 also covers the floor and ceiling shell rows.
        for (int lx = -6; lx <= 6; lx++) {
            for (int ly = RELIQUARY_FLOOR - 1; ly <= RELIQUARY_CEILING + 1; ly++) {
                int h = ly - RELIQUARY_FLOOR;
                if (Math.abs(lx) <= 2 && h >= 0 && h <= 3) continue; // the opening
                put(level, chunkBox, lx, ly, DOOR_Z, warded);
            }
        }
        // The opening is filled with rime vault blocks.
        BlockState vault = ModBlocks.RIME_VAULT.get().m_49966_();
        for (int lx = -2; lx <= 2; lx++) {
            for (int h = 0; h <= 3; h++) {
                put(level, chunkBox, lx, RELIQUARY_FLOOR + h, DOOR_Z, vault);
            }
        }
    }

    private void reliquary(WorldGenLevel level, BoundingBox chunkBox, RandomSource random) {
        BlockState warded = ModBlocks.WARDED_RIMESTONE.get().m_49966_();
        final int f = RELIQUARY_FLOOR;
        final int c = RELIQUARY_CEILING;

        // One large warded reliquary hall (Z 27..49).
        room(level, chunkBox, -12, 27, 12, 49, f, c, warded);
        // An opening in the hall floor over the arena below.
        for (int lx = -4; lx <= 4; lx++) {
            for (int lz = 34; lz <= 42; lz++) {
                put(level, chunkBox, lx, f - 1, lz, Blocks.f_50016_.m_49966_());
            }
        }
        // Two carved rows flank the opening.
        for (int lx = -5; lx <= 5; lx++) {
            put(level, chunkBox, lx, f, 33, ModBlocks.CARVED_RIMESTONE.get().m_49966_());
            put(level, chunkBox, lx, f, 43, ModBlocks.CARVED_RIMESTONE.get().m_49966_());
        }
        // Two reliquary chests near the door.
        chest(level, chunkBox, -8, f, 31, Direction.SOUTH, RELIQUARY_LOOT, random);
        chest(level, chunkBox, 8, f, 31, Direction.SOUTH, RELIQUARY_LOOT, random);
        // The armoury chest at the far end.
        chest(level, chunkBox, 0, f, 47, Direction.NORTH, ARMOURY_LOOT, random);
        lamp(level, chunkBox, -11, c - 2, 30);
        lamp(level, chunkBox, 11, c - 2, 30);
        lamp(level, chunkBox, -11, c - 2, 45);
        lamp(level, chunkBox, 11, c - 2, 45);
    }

    /**
     * ENCLOSED ARENA: a rimestone room with clipped corners, a ring of riven ice in the
     * floor, the throne dais on the far side and two rings of frostlights.
     */
    private void arena(WorldGenLevel level, BoundingBox chunkBox, RandomSource random) {
        BlockState rime = ModBlocks.RIMESTONE_BRICKS.get().m_49966_();
        BlockState ice = ModBlocks.RIVEN_ICE.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        final int floor = ARENA_FLOOR;

        // A full diamond-ish SHELL (solid enclosure on every side + floor and ceiling, interior air).
        for (int lx = -ARENA_RADIUS - 1; lx <= ARENA_RADIUS + 1; lx++) {
            for (int lz = ARENA_Z - ARENA_RADIUS - 1; lz <= ARENA_Z + ARENA_RADIUS + 1; lz++) {
                int dx = lx;
                int dz = lz - ARENA_Z;
                // Cells with |dx| + |dz| > 17 are skipped, which clips the corners. Cells at
                // exactly 17 form the diagonal wall. For example, (12, 12) sums to 24 and is
                // skipped, (10, 7) is wall and (9, 7) is air. The ±13 loop edge is always skipped.
                boolean inDisc = Math.abs(dx) + Math.abs(dz) <= ARENA_RADIUS + 5; // soft diamond wall
                if (!inDisc || Math.abs(dx) > ARENA_RADIUS || Math.abs(dz) > ARENA_RADIUS) continue;
                boolean rimCap = Math.abs(dx) + Math.abs(dz) > ARENA_RADIUS + 4; // the diagonal walls
                boolean edgeWall = Math.abs(dx) == ARENA_RADIUS || Math.abs(dz) == ARENA_RADIUS
                        || rimCap;
                // Solid walls, floor and ceiling; open air between.
                for (int ly = floor - 1; ly <= ARENA_CEILING; ly++) {
                    // Floor at -32. The ceiling at ARENA_CEILING is later opened by reliquary().
                    boolean wall = ly == floor - 1 || ly == ARENA_CEILING || edgeWall;
                    if (!wall) {
                        put(level, chunkBox, lx, ly, lz, air);
                    } else {
                        BlockState block = rime;
                        if (ly == floor - 1) {
                            double d = Math.sqrt(dx * dx + dz * dz);
                            if (d > 6.5 && d < 9.5) block = ice;   // riven-ice ring in the floor
                        }
                        put(level, chunkBox, lx, ly, lz, block);
                    }
                }
            }
        }

        // The carved dais under the throne.
        for (int lx = -2; lx <= 2; lx++) {
            for (int lz = 45; lz <= 47; lz++) {
                put(level, chunkBox, lx, floor, lz, ModBlocks.CARVED_RIMESTONE.get().m_49966_());
            }
        }

        // The throne on the dais, facing back toward the door.
        BlockState throne = ModBlocks.RIME_THRONE.get().m_49966_()
                .m_61124_(RimeThroneBlock.FACING, rotation.m_55954_(Direction.NORTH));
        put(level, chunkBox, 0, floor + 1, 46, throne);
        put(level, chunkBox, -1, floor + 1, 46, ModBlocks.FROST_CRYSTAL_BLOCK.get().m_49966_());
        put(level, chunkBox, 1, floor + 1, 46, ModBlocks.FROST_CRYSTAL_BLOCK.get().m_49966_());

        // Two rings of eight frostlights just inside the walls.
        for (int i = 0; i < 8; i++) {
            // 45° steps at radius 11. A diagonal lamp comes to about (8, 46), where |dx| + |dz| =
            // 16, one block inside the clipped wall.
            double ang = i * Math.PI / 4.0;
            int lx = Mth.m_14107_(Math.cos(ang) * (ARENA_RADIUS - 1) + 0.5);
            int lz = ARENA_Z + Mth.m_14107_(Math.sin(ang) * (ARENA_RADIUS - 1) + 0.5);
            lamp(level, chunkBox, lx, floor + 4, lz);
            lamp(level, chunkBox, lx, floor + 8, lz);
        }
    }

    // === primitives ===

    private void room(WorldGenLevel level, BoundingBox chunkBox, int x0, int z0, int x1, int z1,
                      int floor, int ceiling, BlockState shell) {
        // Interior x0..x1, z0..z1, floor..ceiling (all inclusive) becomes air, and the one-block
        // band around it becomes shell. Nothing already there is checked.
        for (int lx = x0 - 1; lx <= x1 + 1; lx++) {
            for (int lz = z0 - 1; lz <= z1 + 1; lz++) {
                for (int ly = floor - 1; ly <= ceiling + 1; ly++) {
                    boolean wall = lx < x0 || lx > x1 || lz < z0 || lz > z1
                            || ly < floor || ly > ceiling;
                    put(level, chunkBox, lx, ly, lz, wall ? shell : Blocks.f_50016_.m_49966_());
                }
            }
        }
    }

    private void doorway(WorldGenLevel level, BoundingBox chunkBox, int x0, int x1, int z0, int z1,
                         int floor) {
        // Clears four blocks up from floor. It has no frame of its own and relies on the shells
        // around it.
        for (int lx = x0; lx <= x1; lx++) {
            for (int lz = z0; lz <= z1; lz++) {
                for (int ly = floor; ly <= floor + 3; ly++) {
                    put(level, chunkBox, lx, ly, lz, Blocks.f_50016_.m_49966_());
                }
            }
        }
    }

    private void chest(WorldGenLevel level, BoundingBox chunkBox, int lx, int ly, int lz,
                       Direction facing, ResourceLocation loot, RandomSource random) {
        BlockPos world = world(lx, ly, lz);
        // Returns before m_222766_ receives random, so a chest outside this chunk draws nothing
        // from it. The facing turns with the piece rotation.
        if (!chunkBox.m_71051_(world)) return;
        level.m_7731_(world, Blocks.f_50087_.m_49966_()
                .m_61124_(ChestBlock.f_51478_, rotation.m_55954_(facing)), 2);
        RandomizableContainerBlockEntity.m_222766_(level, random, world, loot);
    }

    private void lamp(WorldGenLevel level, BoundingBox chunkBox, int lx, int ly, int lz) {
        put(level, chunkBox, lx, ly, lz, ModBlocks.FROSTLIGHT.get().m_49966_());
    }

    private void put(WorldGenLevel level, BoundingBox chunkBox, int lx, int ly, int lz, BlockState state) {
        BlockPos world = world(lx, ly, lz);
        // Writes only inside chunkBox, so each call fills just its own chunk's slice of the piece.
        if (chunkBox.m_71051_(world)) level.m_7731_(world, state, 2);
    }

    private void fillIfEmpty(WorldGenLevel level, BoundingBox chunkBox, int lx, int ly, int lz,
                             BlockState state) {
        BlockPos world = world(lx, ly, lz);
        // Existing states that fail both checks are kept.
        if (chunkBox.m_71051_(world)
                && (level.m_8055_(world).m_60795_() || level.m_8055_(world).m_247087_())) {
            level.m_7731_(world, state, 2);
        }
    }
}
