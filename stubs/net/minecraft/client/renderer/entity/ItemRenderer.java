// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer (not the game's code): records each item draw, or hands it to the item's custom renderer when its item model is builtin/entity.
package net.minecraft.client.renderer.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ItemRenderer {
    /** Every item drawn into the world, in order. */
    public final List<ItemDraw> draws = new ArrayList<>();
    /** Per item, whether its item model's parent is builtin/entity; read once, as the game bakes models once. */
    private final Map<Item, Boolean> builtinEntity = new HashMap<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
            PoseStack poseStack, MultiBufferSource buffers) {
        if (stack.m_41619_()) {
            return;
        }
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        draws.add(new ItemDraw(stack.m_41720_().toString(), stack.m_41613_(), context,
                pose.transformPosition(new Vector3f()), packedLight));
        // Only an item whose model is builtin/entity is code-drawn: Forge then asks the item's client extensions
        // (gathered once by Item.initializeClient) for its renderer.
        Item item = stack.m_41720_();
        BlockEntityWithoutLevelRenderer custom = builtinEntity.computeIfAbsent(item, ItemRenderer::modelIsBuiltinEntity)
                && item.getRenderPropertiesInternal() instanceof IClientItemExtensions ext ? ext.getCustomRenderer() : null;
        if (custom != null) {
            custom.m_108829_(stack, context, poseStack, buffers, packedLight, packedOverlay);
        }
    }

    // Reads assets/<ns>/models/item/<path>.json from the classpath; no model, or another parent, is false.
    private static boolean modelIsBuiltinEntity(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(item);
        if (id == null) {
            return false;
        }
        String path = "assets/" + id.m_135827_() + "/models/item/" + id.m_135815_() + ".json";
        try (InputStream in = ItemRenderer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return false;
            }
            JsonObject model = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return model.has("parent") && new ResourceLocation(model.get("parent").getAsString())
                    .equals(new ResourceLocation("builtin/entity"));
        } catch (IOException e) {
            return false;
        }
    }

    /** One item draw: which item, how many, how it is held and where (the pose's origin). */
    public record ItemDraw(String item, int count, ItemDisplayContext context, Vector3f at, int light) {
        @Override
        public String toString() {
            return "item " + item + " x" + count + " " + context + " at " + at + " light " + light;
        }
    }
}
