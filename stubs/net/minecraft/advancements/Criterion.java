// Stand-in for Minecraft's net.minecraft.advancements.Criterion (not the game's code): a named criterion's trigger instance.
package net.minecraft.advancements;

public class Criterion {
    private final CriterionTriggerInstance trigger;

    public Criterion(CriterionTriggerInstance trigger) {
        this.trigger = trigger;
    }

    public CriterionTriggerInstance m_11416_() {
        return trigger;
    }
}
