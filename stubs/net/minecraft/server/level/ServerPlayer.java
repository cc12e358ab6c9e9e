// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (not the game's code): a player on the server: messages captured, game mode, permissions, advancements, teleport across levels.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.LocalClient;
import net.minecraftforge.event.entity.player.PlayerEvent;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection: set when the player is placed in the world (or by whoever builds it). */
    public ServerGamePacketListenerImpl f_8906_;
    /** Every chat and action-bar message sent to this player, in order (contract). */
    public final List<Component> messages = new ArrayList<>();
    private boolean creative;
    private boolean spectator;
    private int permissionLevel;
    @Nullable
    private PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
        // The game puts a new player on the spawn block itself, raised until it is clear of blocks.
        BlockPos spawn = level.m_220360_();
        this.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        for (int i = 0; i < 64 && (isSolidAt(m_20183_()) || isSolidAt(m_20183_().m_7494_())); i++) {
            this.m_6034_(m_20185_(), m_20186_() + 1.0, m_20189_());
        }
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }

    /** getAdvancements: one progress record per player. */
    public PlayerAdvancements m_8960_() {
        if (advancements == null) {
            advancements = new PlayerAdvancements(this);
        }
        return advancements;
    }

    /**
     * initInventoryMenu: the game hooks the menu to the connection so slot changes reach the
     * client; client and server share the menu object here, so there is nothing to hook.
     */
    public void m_143429_() {
    }

    // ---------------------------------------------------------------- game mode and permissions

    @Override
    public boolean m_7500_() {
        return creative;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    /** The player's own command source: at the player, in its level, with its permission level. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_284548_(), m_20182_(), permissionLevel, f_8924_);
    }

    // ---------------------------------------------------------------- messages

    /** sendSystemMessage: kept and printed. */
    @Override
    public void m_213846_(Component message) {
        receive(message);
    }

    /** displayClientMessage: chat or action bar, kept and printed alike. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        receive(message);
    }

    private void receive(Component message) {
        messages.add(message);
        System.out.println("[chat] " + message.getString());
    }

    // ---------------------------------------------------------------- breaking blocks

    /**
     * The player breaks a block (the game's ServerPlayerGameMode): Forge's BreakEvent comes first
     * and may keep the block; otherwise it is removed and, outside creative, its loot table
     * (blocks/<id>) is rolled with the held tool and dropped at the block, unless the block needs
     * the right tool for drops and the held item is not one.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this))) {
            return false;
        }
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        ItemStack tool = m_21205_();
        if (!m_7500_() && f_8924_ != null
                && (!state.requiresCorrectToolForDrops() || tool.m_41720_().isCorrectToolForDrops(tool, state))) {
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
            if (id != null) {
                LootTable table = f_8924_.m_278653_()
                        .m_278676_(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()));
                LootParams params = new LootParams.Builder(level)
                        .m_287286_(LootContextParams.f_81461_, state)
                        .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                        .m_287286_(LootContextParams.f_81463_, tool)
                        .m_287235_(LootContextParamSets.f_81421_);
                for (ItemStack stack : table.m_287195_(params)) {
                    ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.25,
                            pos.m_123343_() + 0.5, stack);
                    item.m_32060_();
                    level.m_7967_(item);
                }
            }
        }
        return true;
    }

    /** A right-click on a block (the game's ServerPlayerGameMode.useItemOn): the block's use decides. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ServerLevel level = m_284548_();
        BlockState state = level.m_8055_(hit.getBlockPos());
        return state.m_60734_().m_6227_(state, level, hit.getBlockPos(), this, hand, hit);
    }

    /**
     * A right-click with an item in the air (the game's ServerPlayerGameMode.useItem): the item's use
     * decides, and the hand takes the stack it gives back. Letting go is {@link #releaseUsingItem}.
     */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_284548_(), this, hand);
        if (result.getObject() != stack) {
            m_21008_(hand, result.getObject());
        }
        return result.getResult();
    }

    // ---------------------------------------------------------------- teleport

    /**
     * teleportTo(level, ...): within the same level a plain move; otherwise the player leaves its
     * level, enters the other one at the spot, and Forge's PlayerChangedDimensionEvent follows.
     */
    public void m_8999_(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_284548_();
        if (target == from) {
            this.m_7678_(x, y, z, yRot, xRot);
            return;
        }
        ResourceKey<Level> fromKey = from.m_46472_();
        from.removeEntity(this);
        this.m_7678_(x, y, z, yRot, xRot);
        this.m_20256_(Vec3.f_82478_);
        target.m_7967_(this);
        LocalClient.join(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, fromKey, target.m_46472_()));
    }
}
