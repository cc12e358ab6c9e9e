// Stand-in for Minecraft's net.minecraft.server.PlayerAdvancements (not the game's code): one player's advancement progress; inventory changes award matching inventory_changed criteria.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import com.mojang.logging.LogUtils;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import org.slf4j.Logger;

public class PlayerAdvancements {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    private ServerAdvancementManager manager() {
        return player.m_9236_().m_7654_().m_129889_();
    }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    /** Grants one criterion; true if it was newly obtained. Completing an advancement is logged. */
    public boolean award(Advancement advancement, String criterion) {
        AdvancementProgress current = m_135996_(advancement);
        boolean wasDone = current.m_8193_();
        if (!current.grantProgress(criterion)) {
            return false;
        }
        if (!wasDone && current.m_8193_()) {
            LOGGER.info("{} has made the advancement {}", player, advancement.getId());
        }
        return true;
    }

    /** The inventory changed: every inventory_changed criterion it now meets is awarded. */
    public void inventoryChanged(Container inventory) {
        for (Advancement advancement : manager().getAllAdvancements()) {
            for (Map.Entry<String, Criterion> entry : advancement.m_138325_().entrySet()) {
                if (entry.getValue().m_11416_() instanceof InventoryChangeTrigger.TriggerInstance trigger
                        && !m_135996_(advancement).isObtained(entry.getKey())
                        && trigger.matches(inventory)) {
                    award(advancement, entry.getKey());
                }
            }
        }
    }
}
