// Stand-in for Minecraft's net.minecraft.advancements.Advancement (not the game's code): an advancement file: display icon and named criteria (all of them needed).
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class Advancement {
    private final ResourceLocation id;
    private final DisplayInfo display;
    private final Map<String, Criterion> criteria = new LinkedHashMap<>();

    /** Every criterion is minecraft:inventory_changed, the one trigger the mod's advancements use. */
    public Advancement(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.display = new DisplayInfo(new ItemStack(Ingredient.itemById(
                json.getAsJsonObject("display").getAsJsonObject("icon").get("item").getAsString())));
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
            criteria.put(entry.getKey(), new Criterion(new InventoryChangeTrigger.TriggerInstance(
                    entry.getValue().getAsJsonObject().getAsJsonObject("conditions"))));
        }
    }

    public ResourceLocation getId() {
        return id;
    }

    public DisplayInfo m_138320_() {
        return display;
    }

    public Map<String, Criterion> m_138325_() {
        return criteria;
    }
}
