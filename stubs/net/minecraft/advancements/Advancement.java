// Stand-in for Minecraft's net.minecraft.advancements.Advancement (not the game's code): an advancement read from data/*/advancements/**.json: display, named criteria, and the requirements (lists of criteria, one of each list needed).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.PlainTriggerInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class Advancement {
    private final ResourceLocation id;
    @Nullable
    private final ResourceLocation parentId;
    @Nullable
    private final DisplayInfo display;
    private final Map<String, Criterion> criteria;
    private final String[][] requirements;

    public Advancement(ResourceLocation id, @Nullable ResourceLocation parentId, @Nullable DisplayInfo display,
                       Map<String, Criterion> criteria, String[][] requirements) {
        this.id = id;
        this.parentId = parentId;
        this.display = display;
        this.criteria = criteria;
        this.requirements = requirements;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Nullable
    public ResourceLocation getParentId() {
        return parentId;
    }

    @Nullable
    public DisplayInfo m_138320_() {
        return display;
    }

    public Map<String, Criterion> m_138325_() {
        return criteria;
    }

    public String[][] getRequirements() {
        return requirements;
    }

    /** Reads an advancement file; only minecraft:inventory_changed criteria are ever triggered by the stand-in. */
    public static Advancement fromJson(ResourceLocation id, JsonObject json) {
        ResourceLocation parent = json.has("parent") ? ResourceLocation.m_135820_(json.get("parent").getAsString()) : null;
        DisplayInfo display = json.has("display") ? displayFromJson(json.getAsJsonObject("display")) : null;
        Map<String, Criterion> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject criterion = entry.getValue().getAsJsonObject();
            ResourceLocation trigger = ResourceLocation.m_135820_(criterion.get("trigger").getAsString());
            if (trigger == null) {
                throw new JsonParseException("Bad trigger id in criterion " + entry.getKey());
            }
            JsonObject conditions = criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject();
            CriterionTriggerInstance instance = trigger.equals(InventoryChangeTrigger.ID)
                    ? InventoryChangeTrigger.TriggerInstance.fromJson(conditions)
                    : new PlainTriggerInstance(trigger);
            criteria.put(entry.getKey(), new Criterion(instance));
        }
        if (criteria.isEmpty()) {
            throw new JsonParseException("Advancement criteria cannot be empty");
        }
        String[][] requirements;
        if (json.has("requirements")) {
            JsonArray outer = json.getAsJsonArray("requirements");
            requirements = new String[outer.size()][];
            for (int i = 0; i < outer.size(); i++) {
                JsonArray inner = outer.get(i).getAsJsonArray();
                requirements[i] = new String[inner.size()];
                for (int j = 0; j < inner.size(); j++) {
                    requirements[i][j] = inner.get(j).getAsString();
                }
            }
        } else {
            // Without requirements every criterion is needed.
            List<String[]> each = new ArrayList<>();
            for (String name : criteria.keySet()) {
                each.add(new String[] {name});
            }
            requirements = each.toArray(new String[0][]);
        }
        return new Advancement(id, parent, display, criteria, requirements);
    }

    private static DisplayInfo displayFromJson(JsonObject json) {
        JsonObject icon = json.getAsJsonObject("icon");
        ItemStack iconStack = new ItemStack(Ingredient.itemById(icon.get("item").getAsString()));
        return new DisplayInfo(iconStack, componentFromJson(json.get("title")), componentFromJson(json.get("description")),
                json.has("frame") ? json.get("frame").getAsString() : "task",
                !json.has("show_toast") || json.get("show_toast").getAsBoolean(),
                !json.has("announce_to_chat") || json.get("announce_to_chat").getAsBoolean(),
                json.has("hidden") && json.get("hidden").getAsBoolean());
    }

    /** A text component: a string, {"text"} or {"translate"}. */
    static Component componentFromJson(@Nullable JsonElement json) {
        if (json == null) {
            return Component.m_237113_("");
        }
        if (json.isJsonPrimitive()) {
            return Component.m_237113_(json.getAsString());
        }
        JsonObject object = json.getAsJsonObject();
        if (object.has("translate")) {
            return Component.m_237115_(object.get("translate").getAsString());
        }
        return Component.m_237113_(object.has("text") ? object.get("text").getAsString() : "");
    }

    @Override
    public String toString() {
        return "Advancement{" + id + "}";
    }
}
