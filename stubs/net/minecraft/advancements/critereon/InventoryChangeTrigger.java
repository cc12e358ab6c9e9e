// Stand-in for Minecraft's net.minecraft.advancements.critereon.InventoryChangeTrigger (not the game's code): inventory_changed, met when the inventory holds a stack for each item predicate.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootItemCondition;

public final class InventoryChangeTrigger {
    public static final ResourceLocation ID = new ResourceLocation("minecraft", "inventory_changed");

    public static final class TriggerInstance implements CriterionTriggerInstance {
        private final List<Predicate<ItemStack>> items = new ArrayList<>();

        /** {"items": [item predicates]}; slot counts are not checked. */
        public TriggerInstance(JsonObject conditions) {
            conditions.getAsJsonArray("items").forEach(e -> items.add(LootItemCondition.itemPredicate(e.getAsJsonObject())));
        }

        @Override
        public ResourceLocation m_7294_() {
            return ID;
        }

        /** Each predicate met by a different stack. */
        public boolean matches(Container inventory) {
            List<Predicate<ItemStack>> open = new ArrayList<>(items);
            for (int i = 0; i < inventory.m_6643_(); i++) {
                ItemStack stack = inventory.m_8020_(i);
                if (!stack.m_41619_()) {
                    open.stream().filter(p -> p.test(stack)).findFirst().ifPresent(open::remove);
                }
            }
            return open.isEmpty();
        }
    }
}
