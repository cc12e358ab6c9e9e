// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableItemProjectile (not the game's code): a thrown projectile that carries and shows an item stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    /** Empty means "the default item"; the game syncs this, here both sides share the entity. */
    private ItemStack item = ItemStack.f_41583_;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /** setItem: a copy of one item of the stack. */
    public void m_37446_(ItemStack stack) {
        ItemStack copy = stack.m_41777_();
        if (!copy.m_41619_()) {
            copy.setCount(1);
        }
        this.item = copy;
    }

    /** getDefaultItem */
    protected abstract Item m_7881_();

    /** getItem: the stack set, else one of the default item. */
    @Override
    public ItemStack m_7846_() {
        return item.m_41619_() ? new ItemStack(this.m_7881_()) : item;
    }
}
