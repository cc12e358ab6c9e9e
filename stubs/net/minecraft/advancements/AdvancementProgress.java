// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress (not the game's code): which criteria a player has, and when each was obtained.
package net.minecraft.advancements;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Map<String, Date> obtained = new HashMap<>();

    public AdvancementProgress(Advancement advancement) {
        this.criteria = advancement.m_138325_().keySet();
    }

    /** isDone: every criterion obtained. */
    public boolean m_8193_() {
        return obtained.keySet().containsAll(criteria);
    }

    /** getFirstProgressDate: the earliest obtained criterion's date. */
    @Nullable
    public Date m_8221_() {
        return obtained.values().stream().min(Date::compareTo).orElse(null);
    }

    public boolean isObtained(String criterion) {
        return obtained.containsKey(criterion);
    }

    public void grantProgress(String criterion) {
        obtained.putIfAbsent(criterion, new Date());
    }
}
