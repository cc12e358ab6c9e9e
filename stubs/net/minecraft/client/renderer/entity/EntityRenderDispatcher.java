// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (not the game's code): the client's entity renderer registry; draws an entity with its renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private final ItemRenderer itemRenderer;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final ItemInHandRenderer itemInHandRenderer;
    private final EntityModelSet modelSet;
    private final Font font;
    /** The camera's rotation, which billboards (thrown items) turn to face. */
    private final Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher(ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher,
            ItemInHandRenderer itemInHandRenderer, EntityModelSet modelSet, Font font) {
        this.itemRenderer = itemRenderer;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.itemInHandRenderer = itemInHandRenderer;
        this.modelSet = modelSet;
        this.font = font;
    }

    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        providers.put(type, provider);
        renderers.remove(type);
    }

    public Map<EntityType<?>, EntityRendererProvider<?>> getProviders() {
        return providers;
    }

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }

    public void setCameraOrientation(Quaternionf orientation) {
        cameraOrientation.set(orientation);
    }

    /** The renderer for an entity type, built from its provider the first time; null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> getRenderer(EntityType<?> type) {
        EntityRenderer<?> renderer = renderers.get(type);
        if (renderer == null) {
            EntityRendererProvider<?> provider = providers.get(type);
            if (provider == null) {
                return null;
            }
            renderer = provider.create(new EntityRendererProvider.Context(this, itemRenderer, blockRenderDispatcher,
                    itemInHandRenderer, modelSet, font));
            renderers.put(type, renderer);
        }
        return (EntityRenderer<T>) renderer;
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
