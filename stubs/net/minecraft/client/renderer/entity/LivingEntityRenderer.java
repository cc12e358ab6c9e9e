// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer (not the game's code): poses the entity, animates and draws its model and layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();
    /** Per entity: last x, last z, limb position, limb speed (the stand-in's walk animation). */
    private final Map<LivingEntity, float[]> walk = new WeakHashMap<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers,
            int packedLight) {
        poseStack.m_85836_();
        float bodyYaw = lerp(partialTicks, entity.f_20884_, entity.f_20883_);
        // Head yaw and pitch are not interpolated here, unlike the game.
        float netHeadYaw = wrapDegrees(entity.m_146908_() - bodyYaw);
        float headPitch = entity.m_146909_();
        float age = entity.f_19797_ + partialTicks;
        m_7523_(entity, poseStack, age, bodyYaw, partialTicks);
        // Models are built upside down with their feet at y 24 (1.5 blocks), so flip and lift.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.5F, 0.0F);
        // The game keeps walk state on the entity and advances it each tick; this stub advances it
        // on every draw, so the swing follows the frame rate.
        float[] limbs = limbs(entity);
        f_115290_.m_6973_(entity, limbs[2], limbs[3], age, netHeadYaw, headPitch);
        VertexConsumer buffer = buffers.getBuffer(RenderType.entityCutoutNoCull(m_5478_(entity)));
        // The overlay is always none here, so the game's red hurt tint never shows.
        f_115290_.m_7695_(poseStack, buffer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : layers) {
            layer.render(poseStack, buffers, packedLight, entity, limbs[2], limbs[3], partialTicks, age, netHeadYaw,
                    headPitch);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffers, packedLight);
    }

    /** Turns the model to face the body's yaw. */
    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float bodyYaw, float partialTicks) {
        // Only the yaw turn: unlike the game, there is no death tilt or sleeping pose.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
    }

    /** Limb swing from the horizontal distance the entity moved since its last frame. */
    private float[] limbs(T entity) {
        float x = (float) entity.m_20185_();
        float z = (float) entity.m_20189_();
        float[] state = walk.computeIfAbsent(entity, e -> new float[] {x, z, 0.0F, 0.0F});
        float moved = (float) Math.sqrt((x - state[0]) * (x - state[0]) + (z - state[1]) * (z - state[1]));
        state[0] = x;
        state[1] = z;
        state[3] = Math.min(1.0F, moved * 4.0F);
        state[2] += state[3];
        return state;
    }

    private static float lerp(float t, float a, float b) {
        return a + t * (b - a);
    }

    private static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) {
            d -= 360.0F;
        }
        if (d < -180.0F) {
            d += 360.0F;
        }
        return d;
    }
}
