// Stand-in for Minecraft's net.minecraft.advancements.CriterionTriggerInstance (not the game's code): a criterion's trigger with its conditions, as read from an advancement file.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    /** The trigger's id, e.g. minecraft:inventory_changed. */
    ResourceLocation m_7294_();
}
