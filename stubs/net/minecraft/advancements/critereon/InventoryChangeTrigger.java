// Stand-in for Minecraft's net.minecraft.advancements.critereon.InventoryChangeTrigger (not the game's code): the minecraft:inventory_changed trigger: met when the player's inventory holds items matching every listed item predicate.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootItemCondition;

public final class InventoryChangeTrigger {
    public static final ResourceLocation ID = new ResourceLocation("minecraft", "inventory_changed");

    private InventoryChangeTrigger() {
    }

    public static final class TriggerInstance implements CriterionTriggerInstance {
        private final List<Predicate<ItemStack>> items;

        public TriggerInstance(List<Predicate<ItemStack>> items) {
            this.items = items;
        }

        @Override
        public ResourceLocation m_7294_() {
            return ID;
        }

        /** {"items": [item predicates]} (slot counts are not checked). */
        public static TriggerInstance fromJson(JsonObject conditions) {
            List<Predicate<ItemStack>> items = new ArrayList<>();
            if (conditions.has("items")) {
                for (JsonElement element : conditions.getAsJsonArray("items")) {
                    items.add(LootItemCondition.itemPredicate(element.getAsJsonObject()));
                }
            }
            return new TriggerInstance(items);
        }

        /** Each predicate must be met by some stack of the inventory (different stacks for different predicates). */
        public boolean matches(Container inventory) {
            List<Predicate<ItemStack>> open = new ArrayList<>(items);
            for (int i = 0; i < inventory.m_6643_() && !open.isEmpty(); i++) {
                ItemStack stack = inventory.m_8020_(i);
                if (stack.m_41619_()) {
                    continue;
                }
                for (int p = 0; p < open.size(); p++) {
                    if (open.get(p).test(stack)) {
                        open.remove(p);
                        break;
                    }
                }
            }
            // With no predicates the trigger only needs some item in the inventory.
            return items.isEmpty() ? !inventory.isEmpty() : open.isEmpty();
        }
    }
}
