/*
 * Spawns Flint in the Rime Hall for players in the Icy Depths, once per second on the server tick.
 * consider reads the player's quest log, skips players already served or who refused, finds the
 * hall under the player with hallAt and binds the player to the first hall they enter. If a Flint
 * already stands within range of the hall's Flint spot, the player is only marked as served;
 * otherwise a persistent Flint is spawned there and the player is marked.
 */
package com.cyvira.event;

import com.cyvira.capability.IQuestLog;
import com.cyvira.capability.QuestLogUtil;
import com.cyvira.capability.QuestState;
import com.cyvira.entity.FlintEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.registry.ModDimensions;
import com.cyvira.world.structure.RimeHallPiece;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Решает, когда Флинт появляется в Зале Инея: игрок стоит в зале, квест не отклонён
 * и Флинт для него ещё не появлялся.
 */
@Mod.EventBusSubscriber(modid = "cyvira")
public final class FlintSpawner {

    private FlintSpawner() {}

    /**
     * Registry key of the hall structure, resolved through the level's structure registry in
     * hallAt.
     */
    private static final ResourceKey<Structure> RIME_HALL =
            ResourceKey.m_135785_(Registries.f_256944_,
                    new ResourceLocation("cyvira", "rime_hall"));

    /** Раз в секунду. */
    private static final int INTERVAL = 20;

    /** Радиус поиска уже стоящего Флинта вокруг его места. */
    private static final double CROWD_CHECK = 96.0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Runs when the server tick count divides evenly by 20.
        if (event.getServer().m_129921_() % INTERVAL != 0) return;
        ServerLevel icy = event.getServer().m_129880_(ModDimensions.ICY_DEPTHS);
        if (icy == null) return;
        for (ServerPlayer player : icy.m_6907_()) {
            consider(icy, player);
        }
    }

    private static void consider(ServerLevel icy, ServerPlayer player) {
        IQuestLog log = QuestLogUtil.get(player).orElse(null);
        // Players without a quest log, or already marked as spawned, are skipped; the spawned flag
        // is what stops repeat spawns for a player.
        if (log == null || log.isSpawned()) return;
        if (log.getState() == QuestState.REFUSED) return;

        RimeHallPiece hall = hallAt(icy, player.m_20183_());
        if (hall == null) return; // игрок не в зале

        // Флинт привязан к первому залу игрока.
        BlockPos claimed = log.getClaimedHall();
        // A player who claimed another hall gets nothing here; the first hall visited is claimed,
        // and claiming the same one again changes nothing.
        if (claimed != null && !claimed.equals(hall.origin())) return;
        QuestLogUtil.claimHall(player, hall.origin());

        BlockPos flintSpot = hall.flintSpot();
        // The search box is the spot's block inflated by 96 on every side, a cube 193 blocks wide,
        // so a Flint spawned for another player nearby also counts.
        List<FlintEntity> existing = icy.m_45976_(
                FlintEntity.class, new AABB(flintSpot).m_82400_(CROWD_CHECK));
        if (!existing.isEmpty()) {
            // Флинт уже рядом — только отмечаем.
            QuestLogUtil.setSpawned(player, true);
            return;
        }

        FlintEntity entity = ModEntities.FLINT.get().m_20615_(icy);
        if (entity == null) return;
        // Centres Flint on the spot's block and faces him at yaw 180.
        entity.m_7678_(flintSpot.m_123341_() + 0.5, flintSpot.m_123342_(), flintSpot.m_123343_() + 0.5, 180f, 0f);
        // Finalizes the spawn with the local difficulty at the spot and the structure spawn type.
        entity.m_6518_(icy, icy.m_6436_(flintSpot), MobSpawnType.STRUCTURE, null, null);
        // Не исчезает сам по себе.
        entity.m_21530_();
        icy.m_7967_(entity);
        // Marked only after the add; if entity creation returned null above, the player is retried
        // next second.
        QuestLogUtil.setSpawned(player, true);
    }

    /**
     * Scans every piece of the start and returns the first RimeHallPiece, or null when the
     * structure is not registered or pos is not inside a valid hall.
     */
    public static RimeHallPiece hallAt(ServerLevel level, BlockPos pos) {
        Structure structure = level.m_9598_().m_175515_(Registries.f_256944_).m_6246_(RIME_HALL);
        if (structure == null) return null;
        StructureStart start = level.m_215010_().m_220494_(pos, structure);
        if (start == null || !start.m_73603_()) return null;
        for (StructurePiece piece : start.m_73602_()) {
            if (piece instanceof RimeHallPiece hall) return hall;
        }
        return null;
    }
}
