// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour (not the game's code): the overridable per-block behaviour, the block properties and the state base.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    private ResourceLocation lootTable;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    /** Scheduled block tick (the level runs it when a tick scheduled for this block comes due). */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** Random tick; plain blocks do nothing. */
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.isAir ? Shapes.m_83040_() : Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    /** The block's loot table id: {@code <ns>:blocks/<path>}, or {@code minecraft:empty} without drops. */
    public ResourceLocation m_60589_() {
        if (lootTable == null) {
            ResourceLocation id = properties.noLootTable ? null : BuiltInRegistries.f_256975_.m_7981_((Block) this);
            lootTable = id == null
                    ? new ResourceLocation("minecraft", "empty")
                    : new ResourceLocation(id.toString().substring(0, id.toString().indexOf(':')), "blocks/" + id.m_135815_());
        }
        return lootTable;
    }

    public boolean m_6104_(BlockState state, BlockState neighbour, Direction side) {
        return false;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Default: a position is pathfindable when the block has no collision there. */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // LAND and AIR here need an empty collision shape, where Minecraft only needs the shape
        // not to be a full block; WATER reads this state's own fluid, where Minecraft reads the
        // level's fluid at pos.
        return switch (type) {
            case LAND, AIR -> state.m_60812_(level, pos).m_83281_();
            case WATER -> !state.m_60819_().m_76178_();
        };
    }

    public RenderShape m_7514_(BlockState state) {
        return properties.isAir ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean test(BlockState state, BlockGetter level, BlockPos pos, A argument);
    }

    /** What the stand-in's blocks read: shape, light, loot, friction and the air/replaceable/liquid kinds. */
    public static class Properties {
        ToIntFunction<BlockState> lightEmission = state -> 0;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean noLootTable;
        boolean requiresCorrectToolForDrops;
        float friction = 0.6F;
        boolean isAir;
        boolean replaceable;
        boolean liquid;

        private Properties() {
        }

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * This copy leaves out the tool requirement, which Minecraft's copy carries over, so a
         * copied block here starts without it unless it is set again.
         */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties from = block.properties;
            Properties p = new Properties();
            p.lightEmission = from.lightEmission;
            p.hasCollision = from.hasCollision;
            p.canOcclude = from.canOcclude;
            p.noLootTable = from.noLootTable;
            p.friction = from.friction;
            p.isAir = from.isAir;
            p.replaceable = from.replaceable;
            p.liquid = from.liquid;
            return p;
        }

        // Map colour, hardness, sound, push reaction, tool need and the spawn, redstone, suffocation and
        // view predicates: nothing here reads them, so they are not kept.

        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties m_60978_(float strength) {
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_278166_(PushReaction reaction) {
            return this;
        }

        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties m_60922_(StateArgumentPredicate<EntityType<?>> predicate) {
            return this;
        }

        public Properties m_60924_(StatePredicate predicate) {
            return this;
        }

        public Properties m_60960_(StatePredicate predicate) {
            return this;
        }

        public Properties m_60971_(StatePredicate predicate) {
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> light) {
            this.lightEmission = light;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_222994_() {
            this.noLootTable = true;
            return this;
        }

        public Properties m_60911_(float friction) {
            this.friction = friction;
            return this;
        }

        // Stand-in setters for the vanilla blocks (air, water, torch, ice).
        public Properties noCollision() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties air() {
            // Minecraft's air() only marks the block as air; this one also makes it replaceable,
            // lootless and collision-free.
            this.isAir = true;
            this.replaceable = true;
            this.noLootTable = true;
            return noCollision();
        }

        public Properties liquid() {
            // Likewise, Minecraft's liquid() only sets the liquid flag, without the replaceable,
            // loot and collision changes made here.
            this.liquid = true;
            this.replaceable = true;
            this.noLootTable = true;
            return noCollision();
        }

    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        public Block m_60734_() {
            return owner;
        }

        public boolean m_60713_(Block block) {
            return owner == block;
        }

        public boolean m_204336_(TagKey<Block> tag) {
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(owner);
            return id != null && TagLoader.contains(tag, id);
        }

        public boolean m_60795_() {
            return owner.properties().isAir;
        }

        public boolean requiresCorrectToolForDrops() {
            return owner.properties().requiresCorrectToolForDrops;
        }

        public boolean m_247087_() {
            return owner.properties().replaceable;
        }

        public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.randomTick(asState(), level, pos, random);
        }

        public FluidState m_60819_() {
            // Every liquid state is a water source here; Minecraft asks the block, so lava and
            // flowing levels give their own fluid states.
            return owner.properties().liquid ? FluidState.WATER_SOURCE : FluidState.EMPTY;
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return owner.m_5939_(asState(), level, pos, CollisionContext.empty());
        }

        /** Opacity to light: 15 for solid occluding cubes, 0 where skylight passes, else 1. */
        public int m_60739_(BlockGetter level, BlockPos pos) {
            BlockState state = asState();
            // Any occluding state with a non-empty shape gets 15 here; Minecraft gives 15 only for
            // a solid full-cube render, so partial occluding shapes differ.
            if (owner.properties().canOcclude && !owner.m_5940_(state, level, pos, CollisionContext.empty()).m_83281_()) {
                return 15;
            }
            return owner.m_7420_(state, level, pos) ? 0 : 1;
        }

        /** Light the state emits (Forge's IForgeBlockState entry point). */
        public int getLightEmission(BlockGetter level, BlockPos pos) {
            return getLightEmission();
        }

        public int getLightEmission() {
            return owner.properties().lightEmission.applyAsInt(asState());
        }

        private BlockState asState() {
            return (BlockState) this;
        }
    }
}
