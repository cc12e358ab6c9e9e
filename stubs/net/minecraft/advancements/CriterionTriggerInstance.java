// Stand-in for Minecraft's net.minecraft.advancements.CriterionTriggerInstance (not the game's code): a criterion's trigger and conditions.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    /** The trigger id. */
    ResourceLocation m_7294_();
}
