// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (not the game's code): profile, inventory and menus, abilities, dropping and picking up items, messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

import javax.annotation.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    protected final Abilities abilities = new Abilities();
    /** inventoryMenu */
    public final InventoryMenu f_36095_;
    /** containerMenu: the open menu (the inventory menu when nothing else is open). */
    public AbstractContainerMenu f_36096_;
    private final GameProfile gameProfile;
    @Nullable

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        this.setUUID(profile.getId());
        this.inventory = new Inventory(this);
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    /** The player's attributes: 20 health, fist damage 1, speed 0.1, attack speed 4. */
    public static AttributeSupplier.Builder createAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22278_)
                .add(Attributes.f_22284_)
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1F)
                .add(Attributes.f_22283_);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** isCreative */
    public abstract boolean m_7500_();

    /** isSpectator */
    @Override
    public abstract boolean m_5833_();

    // ---------------------------------------------------------------- hands: the selected hotbar slot and the off hand

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.getOffhand();
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(slot == EquipmentSlot.MAINHAND ? inventory.selected : Inventory.OFFHAND_SLOT, stack);
    }

    // ---------------------------------------------------------------- items

    /**
     * drop: throws the stack from just below the eyes along the look, picked up no sooner than 40
     * ticks later; the item entity is added to the level.
     */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_146892_().f_82480_ - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        Vec3 look = this.m_20252_(1.0F);
        item.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        if (!m_9236_().f_46443_) {
            m_9236_().m_7967_(item);
        }
        return item;
    }

    /** Players do not walk by physics on the server (their client moves them); they touch items in reach. */
    @Override
    protected void aiStep() {
        if (m_9236_().f_46443_ || m_21223_() <= 0.0F || m_5833_()) {
            return;
        }
        for (Entity entity : m_9236_().m_6249_(this, m_20191_().m_82377_(1.0, 0.5, 1.0), e -> e instanceof ItemEntity)) {
            ((ItemEntity) entity).playerTouch(this);
        }
    }

    // ---------------------------------------------------------------- damage

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source)
                || (abilities.invulnerable && !source.m_269533_(DamageTypeTags.f_268738_));
    }

    // ---------------------------------------------------------------- messages and sleep

    /** displayClientMessage: chat, or the action bar when the flag is set (only servers' players see it). */
    public void m_5661_(Component message, boolean actionBar) {
    }

    /**
     * Going to bed: Forge's PlayerSleepInBedEvent decides; a problem set by a listener stops it.
     * Returns the problem, or null once the player lies in the bed.
     */
    @Nullable
    public BedSleepingProblem startSleepInBed(BlockPos bed) {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResultStatus();
    }

    // ---------------------------------------------------------------- save

    public enum BedSleepingProblem {
        OTHER_PROBLEM
    }
}
