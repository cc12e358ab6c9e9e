// Stand-in for Minecraft's net.minecraft.world.entity.monster.RangedAttackMob (not the game's code): a mob that can shoot at a target.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    /** performRangedAttack */
    void m_6504_(LivingEntity target, float power);
}
