/*
 * Ties three player capabilities, artifact slot, return point and quest log, to the player's
 * lifecycle and applies Icy Depths rules. Capabilities are attached to each player entity, copied
 * from the old entity to the new one on clone, and synced through each Util on login, dimension
 * change and respawn. The same dimension forbids sleeping and makes broken rimestone sometimes
 * release mites aimed at the breaker. Command registration is forwarded to ModCommands.
 */
package com.cyvira.event;

import com.cyvira.capability.ArtifactSlotCapability;
import com.cyvira.capability.ArtifactSlotProvider;
import com.cyvira.capability.ArtifactSlotUtil;
import com.cyvira.capability.QuestLogCapability;
import com.cyvira.capability.QuestLogProvider;
import com.cyvira.capability.QuestLogUtil;
import com.cyvira.capability.ReturnPointCapability;
import com.cyvira.capability.ReturnPointProvider;
import com.cyvira.capability.ReturnPointUtil;
import com.cyvira.command.ModCommands;
import com.cyvira.entity.ModEntities;
import com.cyvira.entity.RimeMiteEntity;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModDimensions;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cyvira")
public final class ModEvents {
    private ModEvents() {}

    private static final ResourceLocation ARTIFACT_SLOT_ID =
            new ResourceLocation("cyvira", "artifact_slot");

    private static final ResourceLocation RETURN_POINT_ID =
            new ResourceLocation("cyvira", "return_point");

    private static final ResourceLocation QUEST_LOG_ID =
            new ResourceLocation("cyvira", "quest_log");

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players receive these capabilities; any other entity returns at once.
        if (!(event.getObject() instanceof Player)) return;

        // Each capability is attached only if the entity does not already expose it, so a provider
        // added elsewhere is not duplicated.
        if (!event.getObject().getCapability(ArtifactSlotCapability.ARTIFACT_SLOT).isPresent()) {
            ArtifactSlotProvider provider = new ArtifactSlotProvider();
            event.addCapability(ARTIFACT_SLOT_ID, provider);
            // Добавили Listener, он invalidates capability когда Player навсегда разрегистрируется.
            event.addListener(provider::invalidate);
        }

        if (!event.getObject().getCapability(ReturnPointCapability.RETURN_POINT).isPresent()) {
            ReturnPointProvider provider = new ReturnPointProvider();
            event.addCapability(RETURN_POINT_ID, provider);
            event.addListener(provider::invalidate);
        }

        if (!event.getObject().getCapability(QuestLogCapability.QUEST_LOG).isPresent()) {
            QuestLogProvider provider = new QuestLogProvider();
            event.addCapability(QUEST_LOG_ID, provider);
            event.addListener(provider::invalidate);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // reviveCaps нужен чтоб Original не имел invalidated capabilities
        event.getOriginal().reviveCaps();
        // The finally block invalidates the original's capabilities again even if a copy throws.
        try {
            ArtifactSlotUtil.copy(event.getOriginal(), event.getEntity());
            ReturnPointUtil.copy(event.getOriginal(), event.getEntity());
            QuestLogUtil.copy(event.getOriginal(), event.getEntity());
        } finally {
            event.getOriginal().invalidateCaps();
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        syncAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        syncAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        syncAll(event.getEntity());
    }

    /**
     * Calls each capability's sync for the given player; shared by the login, dimension-change and
     * respawn handlers.
     */
    private static void syncAll(Player player) {
        ArtifactSlotUtil.sync(player);
        ReturnPointUtil.sync(player);
        QuestLogUtil.sync(player);
    }

    /** В Ледяных Глубинах спать нельзя. */
    @SubscribeEvent
    public static void onPlayerSleepInBed(PlayerSleepInBedEvent event) {
        // Only the key of the sleeper's current level is compared; other dimensions are left
        // alone.
        if (!event.getEntity().m_9236_().m_46472_().equals(ModDimensions.ICY_DEPTHS)) return;
        // Refuses sleep with the generic problem value and shows the translated message in aqua on
        // the action bar, as the true flag selects.
        event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        event.getEntity().m_5661_(
                Component.m_237115_("message.cyvira.no_sleep").m_130940_(ChatFormatting.AQUA), true);
    }

    /**
     * Chance per qualifying rimestone block broken.
     */
    private static final float MITE_EMERGENCE_CHANCE = 0.08f;
    /**
     * Exclusive bound for the random extra count.
     */
    private static final int MITE_MAX_PER_BLOCK = 2;

    /**
     * Разбитый игроком рижсток иногда выпускает клещей, нацеленных на этого игрока.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Entities are spawned only on the server, so client-side events return.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!level.m_46472_().equals(ModDimensions.ICY_DEPTHS)) return;
        if (!event.getState().m_60713_(ModBlocks.RIMESTONE.get())) return;
        Player player = event.getPlayer();
        // Breaks with no player, or by creative or spectator players, never release mites.
        if (player == null || player.m_7500_() || player.m_5833_()) return;
        // A random float in [0, 1) at or above 0.08 ends the handler, so mites emerge on about 8
        // of 100 breaks.
        if (level.f_46441_.m_188501_() >= MITE_EMERGENCE_CHANCE) return;

        BlockPos pos = event.getPos();
        // One plus a random int below 2, so one or two mites.
        int count = 1 + level.f_46441_.m_188503_(MITE_MAX_PER_BLOCK);
        for (int i = 0; i < count; i++) {
            RimeMiteEntity mite = ModEntities.RIME_MITE.get().m_20615_(level);
            // If an entity cannot be created the loop stops, and mites already added from this
            // break remain.
            if (mite == null) return;
            mite.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                    level.f_46441_.m_188501_() * 360f, 0f);
            mite.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
            // The breaking player is set as the target before the mite joins the level.
            mite.m_6710_(player);
            level.m_7967_(mite);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        ModCommands.register(event.getDispatcher());
    }
}
