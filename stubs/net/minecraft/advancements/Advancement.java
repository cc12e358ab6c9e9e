// Stand-in for Minecraft's net.minecraft.advancements.Advancement (not the game's code): an advancement file: display icon, named criteria, requirements (one criterion of each list needed).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.PlainTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class Advancement {
    private final ResourceLocation id;
    @Nullable
    private final DisplayInfo display;
    private final Map<String, Criterion> criteria = new LinkedHashMap<>();
    final List<List<String>> requirements = new ArrayList<>();

    /** Only minecraft:inventory_changed criteria are ever triggered here. */
    public Advancement(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.display = json.has("display") ? new DisplayInfo(new ItemStack(Ingredient.itemById(
                json.getAsJsonObject("display").getAsJsonObject("icon").get("item").getAsString()))) : null;
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject criterion = entry.getValue().getAsJsonObject();
            ResourceLocation trigger = new ResourceLocation(criterion.get("trigger").getAsString());
            JsonObject conditions = criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject();
            criteria.put(entry.getKey(), new Criterion(trigger.equals(InventoryChangeTrigger.ID)
                    ? new InventoryChangeTrigger.TriggerInstance(conditions) : new PlainTriggerInstance(trigger)));
        }
        if (json.has("requirements")) {
            json.getAsJsonArray("requirements").forEach(any -> {
                List<String> names = new ArrayList<>();
                any.getAsJsonArray().forEach(name -> names.add(name.getAsString()));
                requirements.add(names);
            });
        } else {
            // Without requirements every criterion is needed.
            criteria.keySet().forEach(name -> requirements.add(List.of(name)));
        }
    }

    public ResourceLocation getId() {
        return id;
    }

    @Nullable
    public DisplayInfo m_138320_() {
        return display;
    }

    public Map<String, Criterion> m_138325_() {
        return criteria;
    }
}
