// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity (not the game's code): a dropped stack that falls, waits out its pickup delay, is picked up by touching players (EntityItemPickupEvent) and is gone after 4 minutes.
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
    /** Four minutes, then a dropped stack is gone. */
    private static final int LIFETIME = 4800;

    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /** A stack held still at the spot; it falls from there. */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        this.m_6034_(x, y, z);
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

    /** Falls with gravity 0.04 and stops where it lands; counts down its delay and its life. */
    @Override
    public void m_8119_() {
        if (item.m_41619_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        this.m_20256_(this.m_20184_().m_82520_(0.0, this.isNoGravity() ? 0.0 : -0.04, 0.0));
        this.move(this.m_20184_());
        if (this.onGround()) {
            this.m_20256_(Vec3.f_82478_);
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
