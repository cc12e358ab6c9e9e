// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress (not the game's code): which criteria of an advancement a player has, and when each was obtained.
package net.minecraft.advancements;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AdvancementProgress {
    private final String[][] requirements;
    // Criterion name → date obtained (null while not obtained).
    private final Map<String, Date> criteria = new LinkedHashMap<>();

    public AdvancementProgress(Advancement advancement) {
        this.requirements = advancement.getRequirements();
        for (String name : advancement.m_138325_().keySet()) {
            criteria.put(name, null);
        }
    }

    /** Done when every requirement list has an obtained criterion. */
    public boolean m_8193_() {
        if (requirements.length == 0) {
            return false;
        }
        for (String[] any : requirements) {
            boolean met = false;
            for (String name : any) {
                if (criteria.get(name) != null) {
                    met = true;
                    break;
                }
            }
            if (!met) {
                return false;
            }
        }
        return true;
    }

    /** When the earliest criterion was obtained (null if none yet). */
    @Nullable
    public Date m_8221_() {
        Date first = null;
        for (Date date : criteria.values()) {
            if (date != null && (first == null || date.before(first))) {
                first = date;
            }
        }
        return first;
    }

    public boolean isObtained(String criterion) {
        return criteria.get(criterion) != null;
    }

    /** Marks the criterion obtained now; false if unknown or already obtained. */
    public boolean grantProgress(String criterion) {
        if (!criteria.containsKey(criterion) || criteria.get(criterion) != null) {
            return false;
        }
        criteria.put(criterion, new Date());
        return true;
    }
}
