// Stand-in for Minecraft's net.minecraft.world.level.EntityGetter (not the game's code): entity queries by box, class and player.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        // Spectators are kept here, while Minecraft's two-argument form filters them out.
        return m_6443_(type, box, entity -> true);
    }

    /** The players in this level. */
    List<? extends Player> players();

    @Nullable
    default Player m_45930_(Entity from, double maxDistance) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player player : players()) {
            if (player.m_213877_() || player.m_5833_()) continue;
            double sq = player.m_20280_(from);
            if ((maxDistance < 0.0 || sq < maxDistance * maxDistance) && sq < bestSq) {
                best = player;
                bestSq = sq;
            }
        }
        return best;
    }

    @Nullable
    default Player m_46003_(UUID id) {
        for (Player player : players()) {
            if (id.equals(player.m_20148_())) return player;
        }
        return null;
    }
}
