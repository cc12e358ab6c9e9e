// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem (not the game's code): a tiered tool that mines one mineable/* block tag; drops need the tier's level for needs_*_tool blocks.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private static final TagKey<Block> NEEDS_IRON_TOOL = blockTag("needs_iron_tool");
    private static final TagKey<Block> NEEDS_STONE_TOOL = blockTag("needs_stone_tool");

    private final TagKey<Block> blocks;
    private final float attackDamage;
    private final float attackSpeed;

    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Item.Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }

    static TagKey<Block> blockTag(String path) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", path));
    }

    /** Mining speed: the tier's speed on the tool's blocks, 1 elsewhere. */
    public float getDestroySpeed(BlockState state) {
        return state.m_204336_(blocks) ? getTier().m_6624_() : 1.0F;
    }

    @Override
    public boolean isCorrectToolForDrops(BlockState state) {
        if (!state.m_204336_(blocks)) {
            return false;
        }
        int level = getTier().m_6604_();
        if (level < 3 && state.m_204336_(BlockTags.f_144284_)) {
            return false;
        }
        if (level < 2 && state.m_204336_(NEEDS_IRON_TOOL)) {
            return false;
        }
        return level >= 1 || !state.m_204336_(NEEDS_STONE_TOOL);
    }

    /** Tools wear twice as fast when used as weapons. */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(2, attacker, user -> user.m_21190_(InteractionHand.MAIN_HAND));
        return true;
    }

    @Override
    public ItemStack.ModifierMap attributeModifiers(EquipmentSlot slot) {
        ItemStack.ModifierMap map = new ItemStack.ModifierMap();
        if (slot == EquipmentSlot.MAINHAND) {
            map.add(Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Tool modifier",
                    attackDamage, AttributeModifier.Operation.ADDITION));
            map.add(Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Tool modifier",
                    attackSpeed, AttributeModifier.Operation.ADDITION));
        }
        return map;
    }
}
