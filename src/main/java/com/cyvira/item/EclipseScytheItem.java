package com.cyvira.item;

import com.cyvira.entity.EclipseScytheEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Eclipse Scythe.
 * <p>
 * <b>Reaping:</b> striking a creature that is below {@link #REAP_THRESHOLD}
 * of its maximum health deals an additional {@link #REAP_BONUS} times the
 * base swing damage.
 * <p>
 * <b>Throw:</b> hold right-click to charge, then release to throw the
 * scythe as an {@link EclipseScytheEntity}.
 */
public class EclipseScytheItem extends SwordItem {

    /** Fraction of max health below which a single strike triggers the reap bonus. */
    public static final float REAP_THRESHOLD = 0.5F;
    /** Bonus damage expressed as a multiple of the base swing damage. */
    public static final float REAP_BONUS = 0.5F;
    /** Ticks of charge required before a throw is possible. */
    public static final int MIN_CHARGE = 10;
    /** Ticks of charge required for the full throw damage. */
    public static final int FULL_CHARGE = 20;
    /** Damage dealt by a fully-charged throw. */
    public static final float THROW_DAMAGE = 14.0F;

    public EclipseScytheItem(Item.Properties properties) {
        // The 3 here is repeated as the 3.0F in baseSwing. Change both together, or the reap bonus
        // stops tracking the real swing.
        super(ModWeaponTiers.ECLIPSE, 3, -2.8F, properties);
    }

    /**
     * Fires after the swing's normal damage lands. A target left below the
     * reap threshold is hit a second time with the reap bonus.
     */
    @Override
    public boolean m_7579_(@NotNull ItemStack stack, @NotNull LivingEntity target, @NotNull LivingEntity attacker) {
        // The parent runs first, and its result is returned unchanged whether or not the bonus hit
        // follows.
        boolean result = super.m_7579_(stack, target, attacker);
        // The comparison is strict, so a target sitting exactly at REAP_THRESHOLD of its maximum
        // is not reaped.
        if (target.m_6084_() && target.m_21223_() < target.m_21233_() * REAP_THRESHOLD) {
            float extra = reapDamage(target.m_21233_());
            target.f_19802_ = 0; // clear i-frames so the bonus hit registers
            target.m_6469_(attacker.m_269291_().m_269333_(attacker), extra);
        }
        return result;
    }

    /** The extra damage granted when {@link #m_7579_} triggers the reap. */
    public static float reapDamage(float targetMaxHealth) {
        // The bonus is half of baseSwing. For example, a baseSwing of 11 gives 5.5.
        return baseSwing() * REAP_BONUS;
    }

    /**
     * Damage for a throw charged for {@code ticks}: zero below
     * {@link #MIN_CHARGE}, then rising linearly from half of
     * {@link #THROW_DAMAGE} up to {@link #THROW_DAMAGE} at {@link #FULL_CHARGE}.
     */
    public static float throwDamage(int ticks) {
        if (ticks < MIN_CHARGE) return 0.0F;
        // FULL_CHARGE must stay above MIN_CHARGE, or this divides by zero. Math.min caps t at 1,
        // so holding longer adds nothing.
        float t = Math.min(1.0F, (ticks - MIN_CHARGE) / (float) (FULL_CHARGE - MIN_CHARGE));
        // With MIN_CHARGE 10 and FULL_CHARGE 20, 10 ticks give 7.0, 15 give 10.5, and 20 or more
        // give 14.0.
        return THROW_DAMAGE * (0.5F + 0.5F * t);
    }

    @Override
    @NotNull
    public UseAnim m_6164_(@NotNull ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int m_8105_(@NotNull ItemStack stack) {
        // m_5551_ measures charge against this same value, so any duration above FULL_CHARGE still
        // allows a full-strength throw.
        return 72000;
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        player.m_6672_(hand); // begin the charge
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity user, int timeLeft) {
        // With the 72000 from m_8105_, a timeLeft of 71985 means 15 ticks charged.
        int charged = m_8105_(stack) - timeLeft;
        // A release short of MIN_CHARGE, or by a non-player, does nothing at all: no durability
        // loss and no throw.
        if (charged < MIN_CHARGE || !(user instanceof Player player)) return;
        if (level.f_46443_) return; // the throw is spawned server-side only

        // Durability is taken before the stack is handed to the entity, so the thrown scythe
        // carries this use's wear.
        stack.m_41622_(1, player, p -> p.m_21190_(p.m_7655_()));

        EclipseScytheEntity scythe = new EclipseScytheEntity(level, player);
        scythe.m_37446_(stack);
        scythe.thrownByPlayer(throwDamage(charged));
        scythe.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.0F, 1.0F);
        level.m_7967_(scythe);
        level.m_6269_(null, player, SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 0.7F);

        if (!player.m_150110_().f_35937_) {
            player.m_150109_().m_36057_(stack); // the thrown scythe leaves the inventory
        }
    }

    /** Base swing damage: the tier's attack damage bonus plus the item's own 3. */
    public static float baseSwing() {
        // The 3.0F must equal the 3 passed to the constructor.
        return ModWeaponTiers.ECLIPSE.m_6631_() + 3.0F;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> lines, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, lines, flag);
        // Each key is looked up in the language files, and a missing entry shows as the raw key.
        lines.add(Component.m_237115_("item.cyvira.eclipse_scythe.reap").m_130940_(ChatFormatting.AQUA));
        lines.add(Component.m_237115_("item.cyvira.eclipse_scythe.throw").m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237115_("item.cyvira.eclipse_scythe.lore")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
