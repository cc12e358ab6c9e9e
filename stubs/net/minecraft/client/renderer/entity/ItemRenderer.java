// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer (not the game's code): records each item draw, or hands it to the item's custom renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ItemRenderer {
    /** Every item drawn into the world, in order. */
    public final List<ItemDraw> draws = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
            PoseStack poseStack, MultiBufferSource buffers) {
        if (stack.m_41619_()) {
            return;
        }
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        draws.add(new ItemDraw(stack.m_41720_().toString(), stack.m_41613_(), context,
                pose.transformPosition(new Vector3f()), packedLight));
        // Forge asks the item's client extensions (gathered once by Item.initializeClient) for a code-drawn renderer.
        BlockEntityWithoutLevelRenderer custom = stack.m_41720_().getRenderPropertiesInternal() instanceof IClientItemExtensions ext
                ? ext.getCustomRenderer() : null;
        if (custom != null) {
            custom.m_108829_(stack, context, poseStack, buffers, packedLight, packedOverlay);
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
