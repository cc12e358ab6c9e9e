/*
 * Gives the Path Shard item once per player when a hit leaves them alive at 2 health or less. A
 * lowest-priority damage handler computes health after the hit, tests it with isBrink and checks
 * the quest log flag; grant sets that flag, hands over the item and plays a sound, particles and a
 * message.
 */
package com.cyvira.event;

import com.cyvira.capability.QuestLogUtil;
import com.cyvira.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Обломок Тропы выдаётся один раз, когда урон оставляет игрока на грани смерти.
 * {@code hasPathShard}-флаг не даёт выдать его повторно.
 */
@Mod.EventBusSubscriber(modid = "cyvira")
public final class PathShardEvents {

    private PathShardEvents() {}

    /** Порог здоровья «на грани». */
    public static final float BRINK = 2.0f;

    public static final ResourceLocation ADVANCEMENT =
            new ResourceLocation("cyvira", "path_shard");

    /**
     * Lowest priority, so the amount read is the one left after other handlers changed it, and
     * their cancellation is seen.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamage(LivingDamageEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // For example 6 health minus 4.5 damage gives 1.5, on the brink; 6 minus 7 gives -1, which
        // is not.
        float after = player.m_21223_() - event.getAmount();
        if (isBrink(after) && !QuestLogUtil.hasPathShard(player)) {
            grant(player);
        }
    }

    public static boolean isBrink(float healthAfter) {
        // Zero or below means the hit kills, so exactly 0 is excluded while exactly 2.0 counts.
        return healthAfter > 0f && healthAfter <= BRINK;
    }

    public static void grant(ServerPlayer player) {
        // The flag is set before anything else is done, so later steps cannot lead to a second
        // grant.
        QuestLogUtil.markPathShard(player);

        ItemStack shard = new ItemStack(ModItems.PATH_SHARD.get());
        // Added to the inventory when it fits, otherwise dropped at the player.
        if (!player.m_150109_().m_36054_(shard)) player.m_36176_(shard, false);

        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_276532_,
                SoundSource.PLAYERS, 1.2f, 0.6f);
        // Sixty particles spread around a point one block above the player's feet.
        player.m_284548_().m_8767_(ParticleTypes.f_123789_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 60, 0.4, 0.8, 0.4, 0.05);
        player.m_5661_(Component.m_237115_("message.cyvira.path_shard"), true);
    }
}
