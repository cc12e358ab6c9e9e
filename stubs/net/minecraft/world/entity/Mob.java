// Stand-in for Minecraft's net.minecraft.world.entity.Mob (not the game's code): goal and target selectors, navigation, move/look/jump controls, target, persistence, melee.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

import javax.annotation.Nullable;
import java.util.EnumMap;
import java.util.Map;

public abstract class Mob extends LivingEntity {
    /** moveControl */
    protected MoveControl f_21342_;
    /** navigation */
    protected PathNavigation f_21344_;
    /** goalSelector */
    protected final GoalSelector f_21345_;
    /** targetSelector */
    protected final GoalSelector f_21346_;
    /** ambientSoundTime */
    protected int f_21363_;
    /** xpReward */
    protected int f_21364_;

    protected LookControl lookControl;
    protected JumpControl jumpControl;
    @Nullable
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.lookControl = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.f_21344_ = this.m_6037_(level);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    /** createMobAttributes: the living defaults plus follow range 16. */
    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22278_)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22284_)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    /** registerGoals */
    protected void m_8099_() {
    }

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return f_21344_;
    }

    /** getLookControl */
    public LookControl m_21563_() {
        return lookControl;
    }

    public MoveControl getMoveControl() {
        return f_21342_;
    }

    public JumpControl getJumpControl() {
        return jumpControl;
    }

    /** getTarget */
    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget */
    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    /** setNoAi */
    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    /** setPersistenceRequired */
    public void m_21530_() {
        this.persistenceRequired = true;
    }

    /** requiresCustomPersistence */
    public boolean m_8023_() {
        return false;
    }

    /** removeWhenFarAway */
    public boolean m_6785_(double distanceSqr) {
        return true;
    }

    /** setDropChance */
    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    /** Equipment falls with its drop chance when a player made the kill (always above 1; unset: never). */
    @Override
    protected void dropCustomDeathLoot(DamageSource source) {
        boolean byPlayer = source.m_7639_() instanceof Player;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            // Unset slots get 0 here, so nothing drops, where the game defaults to 0.085; this
            // stub also skips looting, the curse of vanishing and the random wear the game puts on
            // dropped gear.
            float chance = dropChances.getOrDefault(slot, 0.0F);
            if (!stack.m_41619_() && (chance > 1.0F || byPlayer && f_19796_.m_188501_() < chance)) {
                this.m_19983_(stack);
                this.m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    /** setPathfindingMalus */
    public void m_21441_(BlockPathTypes type, float malus) {
        pathfindingMalus.put(type, malus);
    }

    /** A negative malus closes that kind of block to this mob's paths. */
    public float getPathfindingMalus(BlockPathTypes type) {
        Float malus = pathfindingMalus.get(type);
        return malus == null ? type.getMalus() : malus;
    }

    /** getAmbientSound */
    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    /** getAmbientSoundInterval */
    public int m_8100_() {
        return 80;
    }

    /** finalizeSpawn: the stand-in adds nothing of its own to a spawned mob. */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        return groupData;
    }

    /** interact: mobs answer through mobInteract. */
    @Override
    public final InteractionResult m_6096_(Player player, InteractionHand hand) {
        // The game also handles leads, name tags and spawn eggs here before mobInteract; this stub
        // goes straight to mobInteract.
        if (!this.m_6084_()) {
            return InteractionResult.PASS;
        }
        return this.m_6071_(player, hand);
    }

    /** mobInteract */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** doHurtTarget: attack damage from the attribute, through a mob-attack source. */
    public boolean m_7327_(Entity target) {
        // Unlike the game, no enchantment damage, knockback or fire aspect is added, and the last
        // hurt mob is not recorded.
        return target.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
    }

    // ---------------------------------------------------------------- ticking

    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && !m_213877_()) {
            this.checkDespawn();
            if (m_213877_()) {
                return;
            }
        }
        super.m_8119_();
    }

    /** A mob that may despawn is removed once every player in its level is over 100 blocks away. */
    protected void checkDespawn() {
        if (persistenceRequired || this.m_8023_() || !(m_9236_() instanceof ServerLevel level)) {
            return;
        }
        double nearest = Double.MAX_VALUE;
        for (ServerPlayer player : level.m_6907_()) {
            if (!player.m_5833_()) {
                nearest = Math.min(nearest, this.m_20280_(player));
            }
        }
        // The game's limit is 128 blocks for most categories, with random despawns past 32 blocks
        // after long idling and removal on peaceful difficulty; this stub removes only past 100
        // blocks.
        if (nearest != Double.MAX_VALUE && nearest > 100.0 * 100.0 && this.m_6785_(nearest)) {
            this.m_146870_();
        }
    }

    @Override
    protected void aiStep() {
        // A mob without AI neither thinks nor moves, as in the game.
        if (noAi) {
            return;
        }
        super.aiStep();
    }

    /**
     * serverAiStep: target and goal selectors, navigation, customServerAiStep, then the move, look
     * and jump controls, every tick.
     */
    @Override
    protected void serverAiStep() {
        this.f_21346_.tick();
        this.f_21345_.tick();
        this.f_21344_.tick();
        this.m_8024_();
        this.f_21342_.tick();
        this.lookControl.tick();
        this.jumpControl.tick();
    }

    /** customServerAiStep */
    protected void m_8024_() {
    }

    // ---------------------------------------------------------------- save

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only these two flags are saved, where the game also writes equipment, drop chances,
        // handedness and more.
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("NoAI", noAi);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
        this.noAi = tag.m_128471_("NoAI");
    }
}
