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

public class PlayerAdvancements {
    private final ServerPlayer player;
    /**
     * Progress lives only in this map, unlike the game's class, which also loads and saves it in a
     * per-player file.
     */
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    /** Awards every inventory_changed criterion not yet obtained that the inventory now meets. */
    public void inventoryChanged(Container inventory) {
        for (Advancement advancement : player.m_9236_().m_7654_().m_129889_().all().values()) {
            AdvancementProgress current = m_135996_(advancement);
            boolean wasDone = current.m_8193_();
            for (Map.Entry<String, Criterion> entry : advancement.m_138325_().entrySet()) {
                if (!current.isObtained(entry.getKey())
                        && ((InventoryChangeTrigger.TriggerInstance) entry.getValue().m_11416_()).matches(inventory)) {
                    current.grantProgress(entry.getKey());
                }
            }
            // When an advancement completes, this stub only logs it, while the game's
            // PlayerAdvancements also grants its rewards and may announce it in chat.
            if (!wasDone && current.m_8193_()) {
                LogUtils.getLogger().info("{} earned {}", player, advancement.getId());
            }
        }
    }
}
