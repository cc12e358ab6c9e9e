// Stand-in for Minecraft's trigger instances of the triggers the stand-in does not fire (not a game class): keeps the trigger id of such a criterion.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public record PlainTriggerInstance(ResourceLocation trigger) implements CriterionTriggerInstance {
    @Override
    public ResourceLocation m_7294_() {
        return trigger;
    }
}
