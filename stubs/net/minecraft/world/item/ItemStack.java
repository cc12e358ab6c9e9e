// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (not the game's code): an item, a count and an NBT tag (damage, enchantments, name), saved and loaded as NBT.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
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

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;
    // The Component given to setHoverName (the tag keeps its text for saving).
    @Nullable
    private Component customName;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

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

    /** Takes up to amount items off into a new stack. */
    public ItemStack split(int amount) {
        if (m_41619_()) {
            return f_41583_;
        }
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
        return getMaxStackSize() > 1 && getDamageValue() == 0;
    }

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

    public boolean isDamageableItem() {
        return !m_41619_() && m_41720_().canBeDepleted();
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void setDamageValue(int damage) {
        getOrCreateTag().m_128405_("Damage", Math.max(0, damage));
    }

    public int getMaxDamage() {
        return m_41720_().getMaxDamage();
    }

    /**
     * Wears the item (Unbreaking N spares each point with chance N/(N+1)); on breaking runs onBroken
     * and shrinks by one. Nothing wears on the client or for creative players.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!isDamageableItem() || entity.m_9236_().f_46443_
                || entity instanceof Player player && player.m_150110_().f_35937_) {
            return;
        }
        // Unbreaking uses the tool rule here for every item, while the game gives armor a lower
        // chance to be spared; breaking also records no broken-item statistic here, unlike the
        // game.
        int unbreaking = EnchantmentHelper.levelOf(Enchantments.UNBREAKING, this);
        int taken = 0;
        for (int i = 0; i < amount; i++) {
            if (unbreaking <= 0 || entity.m_9236_().f_46441_.m_188503_(unbreaking + 1) == 0) {
                taken++;
            }
        }
        if (taken == 0) {
            return;
        }
        setDamageValue(getDamageValue() + taken);
        if (getDamageValue() >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            setDamageValue(0);
        }
    }

    public ModifierMap m_41638_(EquipmentSlot slot) {
        // Unlike the game, an AttributeModifiers list in the stack's tag is never read here; only
        // the item's own modifiers count.
        return m_41619_() ? new ModifierMap() : m_41720_().attributeModifiers(slot);
    }

    /** Adds {id, lvl} to the "Enchantments" list. */
    public void m_41663_(Enchantment enchantment, int level) {
        EnchantmentHelper.addTo(this, EnchantmentHelper.TAG_ENCHANTMENTS, enchantment, level);
    }

    public ItemStack m_41714_(@Nullable Component name) {
        this.customName = name;
        // The game stores the name as JSON text inside the existing display compound and removes
        // Name for null; this stub replaces the whole display compound and keeps plain text, so
        // other display entries are lost.
        CompoundTag display = new CompoundTag();
        if (name != null) {
            display.m_128359_("Name", name.getString());
        }
        getOrCreateTag().m_128365_("display", display);
        return this;
    }

    public Component m_41786_() {
        if (customName != null) {
            return customName;
        }
        if (tag != null && tag.m_128469_("display").m_128441_("Name")) {
            return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        }
        return Component.m_237115_(m_41720_().getDescriptionId());
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        copy.customName = customName;
        return copy;
    }

    /** Writes {id, Count, tag} into out. */
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(BuiltInRegistries.ITEM.m_7981_(m_41720_())));
        // The count is saved as an int, where the game saves it as a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) {
            out.m_128365_("tag", tag.copy());
        }
        return out;
    }

    /** Reads what m_41739_ wrote; unknown ids give the empty stack. */
    public static ItemStack m_41712_(CompoundTag in) {
        ResourceLocation id = ResourceLocation.m_135820_(in.m_128461_("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.m_7745_(id);
        if (item == null || item == Items.AIR) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128441_("tag")) {
            stack.tag = in.m_128469_("tag").copy();
        }
        return stack;
    }

    /** Same item and equal tags: the stacks can merge. */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) {
            return a.m_41619_() && b.m_41619_();
        }
        // An absent tag and an empty tag count as equal here, unlike the game, which compares the
        // two tags with Objects.equals.
        boolean aBare = a.tag == null || a.tag.isEmpty();
        boolean bBare = b.tag == null || b.tag.isEmpty();
        return a.item == b.item && (aBare || bBare ? aBare && bBare : a.tag.equals(b.tag));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return isSameItemSameTags(a, b) && a.m_41613_() == b.m_41613_();
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }

    /** Modifiers by attribute (the game's multimap): an absent attribute gives an empty list. */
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
