package com.cyvira.item;

import com.cyvira.client.render.FrozenChestItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * The Frozen Chest as an item. Its model is {@code builtin/entity}, so it is drawn by
 * {@link FrozenChestItemRenderer} rather than from a baked model.
 */
public class FrozenChestItem extends BlockItem {

    public FrozenChestItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * Forge calls this on the client only. The renderer is fetched inside getCustomRenderer, not
     * here, because it reads the running client's dispatchers, which are not ready while items
     * are built.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return FrozenChestItemRenderer.get();
            }
        });
    }
}
