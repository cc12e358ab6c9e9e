// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (not the game's code): the client's entity renderer registry; draws an entity with its renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    /** Filled by EntityRenderersEvent.RegisterRenderers. */
    public final Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context;

    public EntityRenderDispatcher(EntityRendererProvider.Context context) {
        this.context = context;
    }

    /** The renderer for a type, built from its provider the first time; null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> getRenderer(EntityType<?> type) {
        EntityRendererProvider<?> provider = providers.get(type);
        return provider == null ? null : (EntityRenderer<T>) renderers.computeIfAbsent(type, t -> provider.create(context));
    }

    /** Draws an entity at (x, y, z) relative to the camera; false when its type has no renderer. */
    public <E extends Entity> boolean render(E entity, double x, double y, double z, float yaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        EntityRenderer<E> renderer = getRenderer(entity.m_6095_());
        if (renderer == null) {
            return false;
        }
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTicks, poseStack, buffers, packedLight);
        poseStack.m_85849_();
        return true;
    }
}
