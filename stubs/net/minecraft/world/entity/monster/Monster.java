// Stand-in for Minecraft's net.minecraft.world.entity.monster.Monster (not the game's code): hostile mob base with the monster spawn rules.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    /** createMonsterAttributes: mob defaults plus attack damage. */
    public static AttributeSupplier.Builder m_33035_() {
        return m_21552_().add(Attributes.f_22281_);
    }

    /**
     * isDarkEnoughToSpawn: sky light must not beat a roll of 32, no block light at all, and the
     * brighter of the two at most a roll of 0..7.
     */
    public static boolean m_219009_(ServerLevelAccessor level, BlockPos pos, RandomSource random) {
        int sky = level.m_45517_(LightLayer.SKY, pos);
        if (sky > random.m_188503_(32)) {
            return false;
        }
        int block = level.m_45517_(LightLayer.BLOCK, pos);
        if (block > 0) {
            return false;
        }
        return Math.max(sky, block) <= random.m_188503_(8);
    }

    /** checkMonsterSpawnRules: dark enough (spawners skip that) and solid ground below. */
    public static boolean m_219013_(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason,
                                    BlockPos pos, RandomSource random) {
        boolean darkEnough = reason == MobSpawnType.SPAWNER || m_219009_(level, pos, random);
        BlockPos below = pos.m_7495_();
        boolean ground = reason == MobSpawnType.SPAWNER
                || !level.m_8055_(below).m_60812_(level, below).m_83281_();
        return darkEnough && ground;
    }
}
