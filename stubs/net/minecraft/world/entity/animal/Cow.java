// Stand-in for Minecraft's net.minecraft.world.entity.animal.Cow (not the game's code): a plain passive mob with the cow's attributes (used as a test target).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Cow extends PathfinderMob {
    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }

    /** The cow's attributes: 10 health, speed 0.2. */
    public static AttributeSupplier.Builder createAttributes() {
        return m_21552_().m_22268_(Attributes.f_22276_, 10.0).m_22268_(Attributes.f_22279_, 0.2F);
    }
}
