// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (not the game's code): an item, a count and an NBT tag (damage, enchantments, custom name), saved and loaded as NBT.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    // NBT keys, as the game writes them.
    private static final String TAG_ID = "id";
    private static final String TAG_COUNT = "Count";
    private static final String TAG_TAG = "tag";
    private static final String TAG_DAMAGE = "Damage";
    private static final String TAG_DISPLAY = "display";
    private static final String TAG_NAME = "Name";

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;
    // The Component given to setHoverName; the tag keeps its text so a saved stack keeps the name.
    @Nullable
    private Component customName;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    // ---- item and count ------------------------------------------------------------------------

    public boolean m_41619_() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> tagKey) {
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(m_41720_());
        return id != null && TagLoader.contains(tagKey, id);
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    /** Splits off up to amount items into a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.setCount(taken);
        m_41774_(taken);
        return part;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    // ---- tag -----------------------------------------------------------------------------------

    @Nullable
    public CompoundTag getTag() {
        return tag;
    }

    public CompoundTag getOrCreateTag() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void setTag(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    // ---- damage --------------------------------------------------------------------------------

    public boolean isDamageableItem() {
        return !m_41619_() && m_41720_().canBeDepleted();
    }

    public int getDamageValue() {
        return tag == null ? 0 : Math.max(0, tag.m_128451_(TAG_DAMAGE));
    }

    public void setDamageValue(int damage) {
        getOrCreateTag().m_128405_(TAG_DAMAGE, Math.max(0, damage));
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getMaxDamage() {
        return m_41720_().getMaxDamage();
    }

    /**
     * Wears the item by amount (Unbreaking may spare each point); when it breaks, onBroken runs,
     * the stack shrinks by one and the damage resets. Creative players and the client side wear nothing.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!isDamageableItem() || entity.m_9236_().f_46443_) {
            return;
        }
        if (entity instanceof Player player && player.m_150110_().f_35937_) {
            return;
        }
        int unbreaking = EnchantmentHelper.levelOf(Enchantments.UNBREAKING, this);
        int taken = 0;
        for (int i = 0; i < amount; i++) {
            // With Unbreaking N a point is taken with chance 1/(N+1).
            if (unbreaking <= 0 || entity.m_9236_().f_46441_.m_188503_(unbreaking + 1) == 0) {
                taken++;
            }
        }
        if (taken <= 0) {
            return;
        }
        int damage = getDamageValue() + taken;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            setDamageValue(0);
        }
    }

    // ---- attributes ----------------------------------------------------------------------------

    /** The attribute modifiers this stack gives in the slot (from its item). */
    public ModifierMap m_41638_(EquipmentSlot slot) {
        return m_41619_() ? new ModifierMap() : m_41720_().attributeModifiers(slot);
    }

    // ---- enchantments --------------------------------------------------------------------------

    /** Adds an enchantment at the level to the stack's "Enchantments" list. */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag root = getOrCreateTag();
        ListTag list = root.m_128441_(EnchantmentHelper.TAG_ENCHANTMENTS)
                ? root.m_128437_(EnchantmentHelper.TAG_ENCHANTMENTS, EnchantmentHelper.TAG_TYPE_COMPOUND)
                : new ListTag();
        list.add(EnchantmentHelper.storeEnchantment(enchantment, level));
        root.m_128365_(EnchantmentHelper.TAG_ENCHANTMENTS, list);
    }

    public boolean isEnchanted() {
        return !EnchantmentHelper.m_44831_(this).isEmpty();
    }

    // ---- name ----------------------------------------------------------------------------------

    public ItemStack m_41714_(@Nullable Component name) {
        this.customName = name;
        if (name == null) {
            // The display compound only ever holds the name here, so it is cleared whole.
            if (tag != null && tag.m_128441_(TAG_DISPLAY)) {
                tag.m_128365_(TAG_DISPLAY, new CompoundTag());
            }
        } else {
            CompoundTag display = getOrCreateTag().m_128469_(TAG_DISPLAY);
            display.m_128359_(TAG_NAME, name.getString());
            tag.m_128365_(TAG_DISPLAY, display);
        }
        return this;
    }

    public boolean hasCustomHoverName() {
        return customName != null
                || (tag != null && tag.m_128441_(TAG_DISPLAY) && tag.m_128469_(TAG_DISPLAY).m_128441_(TAG_NAME));
    }

    public Component m_41786_() {
        if (customName != null) {
            return customName;
        }
        if (hasCustomHoverName()) {
            return Component.m_237113_(tag.m_128469_(TAG_DISPLAY).m_128461_(TAG_NAME));
        }
        return Component.m_237115_(m_41720_().getDescriptionId());
    }

    // ---- copy, save, load ----------------------------------------------------------------------

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        copy.customName = customName;
        return copy;
    }

    /** Writes {id:"ns:path", Count:n, tag:{...}} into the given tag and returns it. */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(m_41720_());
        out.m_128359_(TAG_ID, id == null ? "minecraft:air" : id.toString());
        out.m_128405_(TAG_COUNT, m_41613_());
        if (tag != null) {
            out.m_128365_(TAG_TAG, tag.copy());
        }
        return out;
    }

    /** Reads a stack written by m_41739_; an unknown id gives the empty stack. */
    public static ItemStack m_41712_(CompoundTag in) {
        ResourceLocation id = ResourceLocation.m_135820_(in.m_128461_(TAG_ID));
        Item item = id == null ? null : BuiltInRegistries.ITEM.m_7745_(id);
        if (item == null || item == Items.AIR) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, in.m_128451_(TAG_COUNT));
        if (in.m_128441_(TAG_TAG)) {
            stack.tag = in.m_128469_(TAG_TAG).copy();
        }
        return stack;
    }

    // ---- comparisons ---------------------------------------------------------------------------

    /** Same item and equal tags (count ignored): such stacks can merge. */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) {
            return a.m_41619_() && b.m_41619_();
        }
        return a.m_41720_() == b.m_41720_() && tagsEqual(a.tag, b.tag);
    }

    /** Same item, count and tags. */
    public static boolean matches(ItemStack a, ItemStack b) {
        return isSameItemSameTags(a, b) && a.m_41613_() == b.m_41613_();
    }

    private static boolean tagsEqual(@Nullable CompoundTag a, @Nullable CompoundTag b) {
        boolean aEmpty = a == null || a.m_128431_().isEmpty();
        boolean bEmpty = b == null || b.m_128431_().isEmpty();
        if (aEmpty || bEmpty) {
            return aEmpty && bEmpty;
        }
        return a.equals(b);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }

    /**
     * The attribute modifiers of a stack, by attribute (the game uses a multimap):
     * asking for an attribute with none gives an empty list.
     */
    public static final class ModifierMap extends LinkedHashMap<Attribute, List<AttributeModifier>> {
        public void add(Attribute attribute, AttributeModifier modifier) {
            computeIfAbsent(attribute, a -> new ArrayList<>()).add(modifier);
        }

        @Override
        public List<AttributeModifier> get(Object attribute) {
            List<AttributeModifier> found = super.get(attribute);
            return found == null ? List.of() : found;
        }
    }
}
