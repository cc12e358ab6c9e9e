// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (not the game's code): health, attributes, effects, hands, the hurt/death pipeline and walking physics.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH =
            SynchedEntityData.m_135353_(LivingEntity.class, (EntityDataSerializer<Float>) value -> value);
    /** One fixed modifier id per effect, so re-applying an effect replaces its speed modifier. */
    private static final Map<MobEffect, UUID> EFFECT_MODIFIER_IDS = new LinkedHashMap<>();

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> hands = new EnumMap<>(EquipmentSlot.class);
    /** What was in each slot last tick, to swap the item's attribute modifiers when it changes. */
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);

    /** yBodyRot */
    public float f_20883_;
    /** yBodyRotO */
    public float f_20884_;
    protected float yHeadRot;
    public int hurtTime;
    public int deathTime;
    protected boolean dead;
    /** The damage taken at the start of the current invulnerability window. */
    protected float lastHurt;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    public float xxa;
    public float yya;
    public float zza;
    private float speed;
    protected boolean jumping;
    private int noJumpDelay;

    private ItemStack useItem = ItemStack.f_41583_;
    @Nullable
    private InteractionHand usingHand;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.maxUpStep = 0.6F;
        this.m_21153_(this.m_21233_());
        this.f_20883_ = this.m_146908_();
        this.yHeadRot = this.m_146908_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HEALTH, 1.0F);
    }

    // ---------------------------------------------------------------- attributes and health

    /** getAttribute */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    /** getHealth */
    public float m_21223_() {
        return this.f_19804_.m_135370_(DATA_HEALTH);
    }

    /** setHealth: clamped to [0, max]. */
    public void m_21153_(float health) {
        this.f_19804_.m_135381_(DATA_HEALTH, Math.max(0.0F, Math.min(health, this.m_21233_())));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public boolean isDeadOrDying() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !m_213877_();
    }

    /** isAlive */
    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    // ---------------------------------------------------------------- effects

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance instance) {
        return this.m_147207_(instance, null);
    }

    /** addEffect with the entity that applied it; a stronger or longer instance replaces the old one. */
    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        boolean changed;
        if (old == null) {
            activeEffects.put(instance.getEffect(), new MobEffectInstance(instance.getEffect(),
                    instance.getDuration(), instance.getAmplifier()));
            changed = true;
        } else {
            changed = old.update(instance);
        }
        if (changed) {
            applyEffectModifier(activeEffects.get(instance.getEffect()));
        }
        return changed;
    }

    public boolean removeEffect(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) {
            AttributeInstance speedAttr = m_21051_(Attributes.f_22279_);
            if (speedAttr != null) {
                speedAttr.removeModifier(effectModifierId(effect));
            }
        }
        return removed != null;
    }

    private static synchronized UUID effectModifierId(MobEffect effect) {
        return EFFECT_MODIFIER_IDS.computeIfAbsent(effect,
                e -> UUID.nameUUIDFromBytes(("effect:" + e.getName()).getBytes()));
    }

    /** Speed effects work as a total multiplier on movement speed, one step per level. */
    private void applyEffectModifier(MobEffectInstance instance) {
        double perLevel = instance.getEffect().getSpeedFactorPerLevel();
        AttributeInstance speedAttr = m_21051_(Attributes.f_22279_);
        if (perLevel == 0.0 || speedAttr == null) {
            return;
        }
        UUID id = effectModifierId(instance.getEffect());
        speedAttr.removeModifier(id);
        speedAttr.addTransientModifier(new AttributeModifier(id, instance.getEffect().getName(),
                -perLevel * (instance.getAmplifier() + 1), AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick()) {
                removeEffect(instance.getEffect());
            }
        }
    }

    // ---------------------------------------------------------------- hands and items

    /** getItemBySlot */
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return hands.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        hands.put(slot, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** broadcastBreakEvent: entity event 47 (main hand) or 48 (off hand). */
    public void m_21190_(InteractionHand hand) {
        this.m_9236_().m_7605_(this, (byte) (hand == InteractionHand.MAIN_HAND ? 47 : 48));
    }

    /** Equipment changes swap the item's attribute modifiers (a sword's attack damage, ...). */
    private void collectEquipmentChanges() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = getItemBySlot(slot);
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (now == before) {
                continue;
            }
            // Only attributes this entity has can carry an item's modifiers.
            for (Attribute attribute : attributes.attributes()) {
                AttributeInstance instance = attributes.getInstance(attribute);
                if (!before.m_41619_()) {
                    for (AttributeModifier modifier : before.m_41638_(slot).get(attribute)) {
                        instance.removeModifier(modifier.getId());
                    }
                }
                if (!now.m_41619_()) {
                    for (AttributeModifier modifier : now.m_41638_(slot).get(attribute)) {
                        instance.removeModifier(modifier.getId());
                        instance.addTransientModifier(modifier);
                    }
                }
            }
            lastEquipment.put(slot, now);
        }
    }

    /** Swings the arm: only the client's animation; the server keeps nothing of it. */
    public void swing(InteractionHand hand) {
    }

    /** startUsingItem: the use lasts the item's use duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !isUsingItem()) {
            this.useItem = stack;
            this.usingHand = hand;
            this.useItemRemaining = stack.m_41720_().m_8105_(stack);
        }
    }

    public boolean isUsingItem() {
        return !useItem.m_41619_();
    }

    /** getUsedItemHand */
    public InteractionHand m_7655_() {
        return usingHand == null ? InteractionHand.MAIN_HAND : usingHand;
    }

    public void stopUsingItem() {
        this.useItem = ItemStack.f_41583_;
        this.usingHand = null;
        this.useItemRemaining = 0;
    }

    /** releaseUsingItem: the use button let go; the item's releaseUsing gets the ticks left of the use, then the use stops. */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    // ---------------------------------------------------------------- rotation

    @Override
    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    // ---------------------------------------------------------------- hurt and death

    /** getLastHurtByMob: the attacker, remembered for 100 ticks. */
    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    /**
     * hurt: refused when invulnerable to the source, on the client, or already dying. Inside the
     * invulnerability window only the part above the last hit lands. Then armor, LivingDamageEvent,
     * health, knockback from the attacker, and death.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        if (m_9236_().f_46443_ || isDeadOrDying()) {
            return false;
        }
        boolean fullHit = true;
        if (this.f_19802_ > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            this.actuallyHurt(source, amount - lastHurt);
            this.lastHurt = amount;
            fullHit = false;
        } else {
            this.lastHurt = amount;
            this.f_19802_ = 20;
            this.actuallyHurt(source, amount);
            this.hurtTime = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            this.setLastHurtByMob(living);
        }
        if (fullHit) {
            this.f_19864_ = true;
            if (attacker != null) {
                this.knockAwayFrom(attacker);
            }
        }
        if (isDeadOrDying()) {
            this.m_6667_(source);
        }
        return true;
    }

    /** Armor, then Forge's LivingDamageEvent (which may change or cancel the amount), then health. */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return;
        }
        amount = this.applyArmor(source, amount);
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        if (amount != 0.0F) {
            this.m_21153_(this.m_21223_() - amount);
        }
    }

    /** Armor: a hit keeps 20 / (20 + armor) of its damage. */
    protected float applyArmor(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            return amount;
        }
        AttributeInstance armorAttr = m_21051_(Attributes.f_22284_);
        double armor = armorAttr == null ? 0.0 : armorAttr.getValue();
        return (float) (amount * 20.0 / (20.0 + armor));
    }

    /**
     * Knockback: a push of 0.5 straight away from whoever is to blame (the shooter, for a projectile),
     * and a hop of 0.4 from the ground, both less by knockback resistance; none when they overlap.
     */
    private void knockAwayFrom(Entity attacker) {
        double dx = this.m_20185_() - attacker.m_20185_();
        double dz = this.m_20189_() - attacker.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        AttributeInstance resist = m_21051_(Attributes.f_22278_);
        double share = 1.0 - (resist == null ? 0.0 : resist.getValue());
        if (len < 1.0E-4 || share <= 0.0) {
            return;
        }
        this.f_19812_ = true;
        this.m_20334_(dx / len * 0.5 * share, this.onGround() ? 0.4 * share : this.m_20184_().f_82480_, dz / len * 0.5 * share);
    }

    /** die: marks death once, tells the client (event 3); the body is removed by tickDeath. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) {
            return;
        }
        this.dead = true;
        if (!m_9236_().f_46443_) {
            this.dropAllDeathLoot(source);
            this.m_9236_().m_7605_(this, (byte) 3);
        }
    }

    /**
     * The game also rolls the type's loot table (entities/<id>) here; the mod ships no entity loot
     * tables and the loot stand-in has no entity parameters, so only the custom drops remain.
     */
    protected void dropAllDeathLoot(DamageSource source) {
        this.dropCustomDeathLoot(source);
    }

    /** Extra drops a kind of mob adds (its equipment). */
    protected void dropCustomDeathLoot(DamageSource source) {
    }

    /** tickDeath: the body stays 20 ticks, then is removed. */
    protected void m_6153_() {
        this.deathTime++;
        if (this.deathTime >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    /** causeFallDamage: 1 point per block beyond 3. */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        int damage = Mth.m_14167_((distance - 3.0F) * multiplier);
        if (damage > 0) {
            this.m_6469_(source, (float) damage);
            return true;
        }
        return false;
    }

    @Override
    protected void onBelowWorld() {
        this.m_6469_(this.m_269291_().m_269341_(), 4.0F);
    }

    // ---------------------------------------------------------------- sounds (no-ops, kept for overriding)

    /** getHurtSound */
    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** getDeathSound */
    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    // ---------------------------------------------------------------- ticking

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            this.collectEquipmentChanges();
        }
        if (isUsingItem()) {
            if (--useItemRemaining <= 0) {
                stopUsingItem();
            }
        }
        this.aiStep();
        this.tickBodyRotation();
    }

    @Override
    public void m_6075_() {
        this.f_20884_ = this.f_20883_;
        super.m_6075_();
        if (this.isDeadOrDying() && !m_213877_()) {
            this.m_6153_();
        }
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        // The attacker is forgotten when it dies or after 100 ticks.
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || this.f_19797_ - lastHurtByMobTimestamp > 100)) {
            this.lastHurtByMob = null;
        }
        if (this.f_19802_ > 0) {
            this.f_19802_--;
        }
        this.tickEffects();
    }

    /** aiStep: AI and movement from the inputs (servers only: the client's copies move as the server sends). */
    protected void aiStep() {
        if (this.noJumpDelay > 0) {
            this.noJumpDelay--;
        }
        if (this.isDeadOrDying()) {
            this.jumping = false;
            this.xxa = 0.0F;
            this.zza = 0.0F;
        } else if (!m_9236_().f_46443_) {
            this.serverAiStep();
        }
        if (this.jumping && this.onGround() && this.noJumpDelay == 0) {
            this.jumpFromGround();
            this.noJumpDelay = 10;
        }
        if (!m_9236_().f_46443_) {
            this.travel(new Vec3(this.xxa, this.yya, this.zza));
            this.pushEntities();
        }
    }

    /** Overlapping pushable entities are pushed 0.05 apart along the line between them. */
    protected void pushEntities() {
        for (Entity other : m_9236_().m_6249_(this, m_20191_(), Entity::isPushable)) {
            double dx = other.m_20185_() - this.m_20185_();
            double dz = other.m_20189_() - this.m_20189_();
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d < 0.01) {
                continue;
            }
            dx = dx / d * 0.05;
            dz = dz / d * 0.05;
            if (this.isPushable()) {
                this.push(-dx, 0.0, -dz);
            }
            other.push(dx, 0.0, dz);
        }
    }

    @Override
    public boolean isPushable() {
        return this.m_6084_() && !this.m_5833_();
    }

    protected void serverAiStep() {
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    protected void jumpFromGround() {
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_, 0.45, motion.f_82481_);
        this.f_19812_ = true;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * travel: on the ground the input pushes 1.5 × speed and half the motion is kept each tick, so a
     * walk settles at three times the speed a tick; in the air the input pushes 0.02 and 0.9 is kept.
     * Then the move, and gravity 0.08 unless disabled.
     */
    public void travel(Vec3 input) {
        float keep = this.onGround() ? 0.5F : 0.9F;
        this.moveRelative(this.onGround() ? this.speed * 1.5F : 0.02F, input);
        this.move(this.m_20184_());
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_ * keep, motion.f_82480_ - (this.isNoGravity() ? 0.0 : 0.08), motion.f_82481_ * keep);
    }

    /** Adds the input, turned by the body yaw, to the motion. */
    public void moveRelative(float amount, Vec3 input) {
        double lengthSqr = input.m_82556_();
        if (lengthSqr < 1.0E-7) {
            return;
        }
        Vec3 scaled = (lengthSqr > 1.0 ? input.m_82541_() : input).m_82490_(amount);
        float sin = Mth.m_14031_(this.m_146908_() * ((float) Math.PI / 180F));
        float cos = Mth.m_14089_(this.m_146908_() * ((float) Math.PI / 180F));
        Vec3 world = new Vec3(scaled.f_82479_ * cos - scaled.f_82481_ * sin, scaled.f_82480_,
                scaled.f_82481_ * cos + scaled.f_82479_ * sin);
        this.m_20256_(this.m_20184_().m_82549_(world));
    }

    /** The body turns with the heading while moving and follows the head when it turns too far. */
    private void tickBodyRotation() {
        double dx = this.m_20185_() - this.xo;
        double dz = this.m_20189_() - this.zo;
        if (dx * dx + dz * dz > 2.5E-3) {
            this.f_20883_ = this.m_146908_();
        } else {
            float diff = wrapDegrees(this.yHeadRot - this.f_20883_);
            if (diff > 75.0F) {
                this.f_20883_ = this.yHeadRot - 75.0F;
            } else if (diff < -75.0F) {
                this.f_20883_ = this.yHeadRot + 75.0F;
            }
        }
    }

    /** hasLineOfSight: no solid block between the two eye positions. */
    public boolean hasLineOfSight(Entity other) {
        if (other.m_9236_() != this.m_9236_()) {
            return false;
        }
        return clipBlocks(this.m_9236_(), this.m_146892_(), other.m_146892_()) == null;
    }

    // ---------------------------------------------------------------- save

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128405_("HurtTime", this.hurtTime);
        tag.m_128405_("DeathTime", this.deathTime);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            this.m_21153_(tag.m_128457_("Health"));
        }
        this.hurtTime = tag.m_128451_("HurtTime");
        this.deathTime = tag.m_128451_("DeathTime");
    }
}
