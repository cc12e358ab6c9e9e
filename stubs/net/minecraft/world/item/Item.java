// Stand-in for Minecraft's net.minecraft.world.item.Item (not the game's code): an item type with its properties and the hooks the mod overrides (use, release, tooltip, hurt enemy).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
    /** Block → its item; BlockItem's constructor fills it, Block.m_5456_ reads it. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final boolean fireResistant;
    // Forge keeps the client extensions on the item; set once by initializeClient.
    private Object renderProperties;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
        // One process plays the client too, so the client extensions are gathered here, as Forge does on the client.
        initializeClient(extensions -> this.renderProperties = extensions);
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** A stack of one of this item. */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    /** Right-click in the air; the default does nothing with the held stack. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand));
    }

    /** Right-click on a block; plain items do nothing (BlockItem places). */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Called when the user stops using the item (right button released). */
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    /** How long the item can be held in use, in ticks (0 = not usable over time). */
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
    }

    /** Called after a melee hit with this item; true when the item reacted. */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** Forge: hands the client rendering extensions to the given consumer; plain items have none. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** Forge: the extensions handed over by initializeClient (null when none). */
    public Object getRenderPropertiesInternal() {
        return renderProperties;
    }

    /** Modifiers this item gives while held in the slot (weapons and tools add damage and speed). */
    public ItemStack.ModifierMap attributeModifiers(EquipmentSlot slot) {
        return new ItemStack.ModifierMap();
    }

    /** Whether blocks that need the correct tool drop their loot when mined with this item. */
    public boolean isCorrectToolForDrops(BlockState state) {
        return false;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean canBeDepleted() {
        return maxDamage > 0;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public boolean isFireResistant() {
        return fireResistant;
    }

    /** Enchantability; only tiered items can be enchanted at a table (books use 1). */
    public int getEnchantmentValue() {
        return 0;
    }

    /** Translation key, "item.<ns>.<path>" from the registry id. */
    public String getDescriptionId() {
        return descriptionId("item");
    }

    protected String descriptionId(String kind) {
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(this);
        // "ns:path/sub" → "<kind>.ns.path.sub"
        return id == null ? kind + ".unregistered" : kind + "." + id.toString().replace(':', '.').replace('/', '.');
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(this);
        return id == null ? "unregistered item" : id.toString();
    }

    /** Item settings given to the constructor. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        public Properties() {
        }

        public Properties m_41487_(int max) {
            this.maxStackSize = max;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }

        /** Damageable items stack to one. */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        /** Tiered items take the tier's uses unless a durability was given. */
        Properties defaultDurability(int maxDamage) {
            return this.maxDamage == 0 ? durability(maxDamage) : this;
        }
    }
}
