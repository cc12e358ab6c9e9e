// Stand-in for Minecraft's net.minecraft.advancements.Criterion (not the game's code): one named criterion of an advancement, holding its trigger instance.
package net.minecraft.advancements;

import javax.annotation.Nullable;

public class Criterion {
    @Nullable
    private final CriterionTriggerInstance trigger;

    public Criterion(@Nullable CriterionTriggerInstance trigger) {
        this.trigger = trigger;
    }

    @Nullable
    public CriterionTriggerInstance m_11416_() {
        return trigger;
    }
}
