// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity (not the game's code): a dropped stack that falls, waits out its pickup delay, is picked up by touching players (EntityItemPickupEvent) and despawns after 5 minutes.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    /** The delay value that means "never" in the game. */
    private static final int INFINITE_PICKUP_DELAY = 32767;

    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /** A stack at the spot with a small random hop, as the game drops items. */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        this.m_6034_(x, y, z);
        this.m_146922_(f_19796_.m_188501_() * 360.0F);
        this.m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        this.setItem(stack);
    }

    /** getItem */
    public ItemStack m_32055_() {
        return item;
    }

    public void setItem(ItemStack stack) {
        this.item = stack;
    }

    /** setPickUpDelay */
    public void m_32010_(int ticks) {
        this.pickupDelay = ticks;
    }

    /** setDefaultPickUpDelay: half a second. */
    public void m_32060_() {
        this.pickupDelay = 10;
    }

    /** Falls with gravity 0.04, slides with ground friction, counts down its delay and its life. */
    @Override
    public void m_8119_() {
        if (item.m_41619_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY) {
            pickupDelay--;
        }
        Vec3 motion = this.m_20184_();
        if (!this.isNoGravity()) {
            this.m_20256_(motion.m_82520_(0.0, -0.04, 0.0));
        }
        this.move(this.m_20184_());
        float friction = this.onGround() ? 0.6F * 0.98F : 0.98F;
        motion = this.m_20184_();
        this.m_20334_(motion.f_82479_ * friction, motion.f_82480_ * 0.98, motion.f_82481_ * friction);
        if (this.onGround() && this.m_20184_().f_82480_ < 0.0) {
            this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ * -0.5, this.m_20184_().f_82481_);
        }
        if (!m_9236_().f_46443_ && ++age >= LIFETIME) {
            this.m_146870_();
        }
    }

    /**
     * A player touches the item: once the delay is over Forge's EntityItemPickupEvent is posted
     * (a cancel keeps the item on the ground), then as much as fits goes into the inventory.
     */
    public void playerTouch(Player player) {
        if (m_9236_().f_46443_ || pickupDelay > 0 || m_213877_()) {
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) {
            return;
        }
        player.m_150109_().m_36054_(item);
        if (item.m_41619_()) {
            this.m_146870_();
        }
    }
}
