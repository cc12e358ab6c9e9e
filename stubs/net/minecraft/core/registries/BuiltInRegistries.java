// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries (not the game's code): every registry of the process, made on first use.
package net.minecraft.core.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRIES = new ConcurrentHashMap<>();

    public static final MappedRegistry<Block> f_256975_ = registry(Registries.f_256747_);
    public static final MappedRegistry<Item> ITEM = registry(Registries.ITEM);
    public static final MappedRegistry<Enchantment> ENCHANTMENT = registry(Registries.ENCHANTMENT);

    // Vanilla blocks register themselves in Blocks' static init; make sure that has run before anyone
    // reads the block registry. (If Blocks is what started this, the call returns at once.)
    static {
        try {
            Class.forName("net.minecraft.world.level.block.Blocks", true, BuiltInRegistries.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The registry for a key, created empty the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (MappedRegistry<T>) REGISTRIES.computeIfAbsent(key, k -> new MappedRegistry<>());
    }
}
