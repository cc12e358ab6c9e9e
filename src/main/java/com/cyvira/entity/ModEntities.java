/*
 * Holds a DeferredRegister for entity types under the "cyvira" namespace and declares eight types
 * on it: six living mobs and two projectiles, eclipse_scythe and frost_shard.
 * register(modEventBus) attaches the register to the bus and adds onAttributeCreation, which gives
 * each of the six living types an attribute set. registerSpawnPlacements sets placement rules for
 * three of the mobs, each wrapped by outsideHall so that HallSpawnGuard can refuse a spawn before
 * the mob's own checkSpawnRules runs. The RegistryObjects are read through get() only inside those
 * methods, so the methods depend on the register having been filled.
 */
package com.cyvira.entity;

import com.cyvira.world.HallSpawnGuard;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the mod's entity types, their attributes and natural spawn
 * placements.
 */
public final class ModEntities {

    /**
     * Every entry below goes into this register, and nothing reaches the game registry until
     * register(modEventBus) attaches it.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "cyvira");

    /**
     * Each entry uses the same string both as its registry name and as the m_20712_ argument.
     */
    public static final RegistryObject<EntityType<RimeboundEntity>> RIMEBOUND =
            ENTITIES.register("rimebound",
                    () -> EntityType.Builder.m_20704_(RimeboundEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("rimebound"));

    public static final RegistryObject<EntityType<RimeMiteEntity>> RIME_MITE =
            ENTITIES.register("rime_mite",
                    () -> EntityType.Builder.m_20704_(RimeMiteEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.4F, 0.30F)
                            .m_20702_(8)
                            .m_20712_("rime_mite"));

    public static final RegistryObject<EntityType<AuroraWispEntity>> AURORA_WISP =
            ENTITIES.register("aurora_wisp",
                    () -> EntityType.Builder.m_20704_(AuroraWispEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.4F, 0.8F)
                            .m_20702_(8)
                            .m_20719_()
                            .m_20712_("aurora_wisp"));

    public static final RegistryObject<EntityType<FloeSovereignEntity>> FLOE_SOVEREIGN =
            ENTITIES.register("floe_sovereign",
                    () -> EntityType.Builder.m_20704_(FloeSovereignEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.4F, 3.0F)
                            .m_20702_(16)
                            .m_20719_()
                            .m_20712_("floe_sovereign"));

    /**
     * FLINT is the only type in MobCategory.CREATURE. CREST_VILLAGER and both projectiles use
     * MISC, and the other four use MONSTER.
     */
    public static final RegistryObject<EntityType<FlintEntity>> FLINT =
            ENTITIES.register("flint",
                    () -> EntityType.Builder.m_20704_(FlintEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(10)
                            .m_20712_("flint"));

    public static final RegistryObject<EntityType<CrestVillagerEntity>> CREST_VILLAGER =
            ENTITIES.register("crest_villager",
                    () -> EntityType.Builder.m_20704_(CrestVillagerEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(10)
                            .m_20712_("crest_villager"));

    /**
     * The two projectile types name their generic type explicitly on m_20704_. They are also the
     * only entries that call m_20717_, both with 10.
     */
    public static final RegistryObject<EntityType<EclipseScytheEntity>> ECLIPSE_SCYTHE_PROJECTILE =
            ENTITIES.register("eclipse_scythe",
                    () -> EntityType.Builder.<EclipseScytheEntity>m_20704_(EclipseScytheEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("eclipse_scythe"));

    /**
     * FrostShardEntity's shooter constructor reads this entry, so it must be filled before any
     * shard is built that way.
     */
    public static final RegistryObject<EntityType<FrostShardEntity>> FROST_SHARD =
            ENTITIES.register("frost_shard",
                    () -> EntityType.Builder.<FrostShardEntity>m_20704_(FrostShardEntity::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("frost_shard"));

    private ModEntities() {}

    /**
     * The DeferredRegister is attached first, then the attribute listener; both go on this same
     * mod event bus.
     */
    public static void register(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
        modEventBus.addListener(ModEntities::onAttributeCreation);
    }

    /**
     * Only the six living types get attributes here; the projectile types are left out. Each
     * attributes() builder is finished with m_22265_, and the RegistryObjects are resolved when
     * the event runs, not at class load.
     */
    private static void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(RIMEBOUND.get(), RimeboundEntity.attributes().m_22265_());
        event.put(RIME_MITE.get(), RimeMiteEntity.attributes().m_22265_());
        event.put(AURORA_WISP.get(), AuroraWispEntity.attributes().m_22265_());
        event.put(FLOE_SOVEREIGN.get(), FloeSovereignEntity.attributes().m_22265_());
        event.put(FLINT.get(), FlintEntity.attributes().m_22265_());
        event.put(CREST_VILLAGER.get(), CrestVillagerEntity.attributes().m_22265_());
    }

    /** Wraps a spawn predicate so that spawns refused by HallSpawnGuard never
     *  reach the inner check. */
    private static <T extends Mob> SpawnPlacements.SpawnPredicate<T>
            outsideHall(SpawnPlacements.SpawnPredicate<T> inner) {
        // && short-circuits. When refuses returns true, the lambda returns false without calling
        // inner; when it returns false, the result is whatever inner returns. So a spawn that
        // HallSpawnGuard refuses at a given pos is rejected even if checkSpawnRules would allow
        // it.
        return (type, level, reason, pos, random) ->
                !HallSpawnGuard.refuses(level, pos, reason)
                        && inner.m_217080_(type, level, reason, pos, random);
    }

    /** Registers the natural spawn placements, each guarded by outsideHall. */
    public static void registerSpawnPlacements() {
        // RIMEBOUND and RIME_MITE use ON_GROUND, while AURORA_WISP uses NO_RESTRICTIONS; all three
        // read MOTION_BLOCKING_NO_LEAVES. FLOE_SOVEREIGN, FLINT and CREST_VILLAGER get no
        // placement here.
        SpawnPlacements.m_21754_(
                RIMEBOUND.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                outsideHall(RimeboundEntity::checkSpawnRules));
        SpawnPlacements.m_21754_(
                RIME_MITE.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                outsideHall(RimeMiteEntity::checkSpawnRules));
        SpawnPlacements.m_21754_(
                AURORA_WISP.get(),
                SpawnPlacements.Type.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                outsideHall(AuroraWispEntity::checkSpawnRules));
    }
}
