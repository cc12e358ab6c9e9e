// Stand-in for the game's trigger instances of triggers the stand-in never fires (not a game class): keeps the trigger id.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public record PlainTriggerInstance(ResourceLocation m_7294_) implements CriterionTriggerInstance {
}
