package com.cyvira.capability;

import com.cyvira.network.ArtifactSlotSyncPacket;
import com.cyvira.network.ModNetwork;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Player-facing helpers for the Artifact slot: resolve the capability from a player
 * and pair writes with a server-to-client sync.
 */
public final class ArtifactSlotUtil {
    private ArtifactSlotUtil() {}

    /** Resolves the player's {@link IArtifactSlot}, empty if it is absent. */
    public static Optional<IArtifactSlot> get(Player player) {
        if (player == null) {
            return Optional.empty();
        }
        return player.getCapability(ArtifactSlotCapability.ARTIFACT_SLOT).resolve();
    }

    /** The socketed Artifact item, or empty stack. */
    public static ItemStack getItem(Player player) {
        return get(player).map(IArtifactSlot::getItem).orElse(ItemStack.f_41583_);
    }

    /** Whether the slot is empty. */
    public static boolean isEmpty(Player player) {
        return get(player).map(IArtifactSlot::isEmpty).orElse(true);
    }

    /** Whether the Artifact slot may hold {@code stack}. */
    public static boolean canPlace(Player player, ItemStack stack) {
        // A player without the capability can place nothing, unlike ArtifactSlot.canPlace, which
        // accepts empty stacks.
        return get(player).map(s -> s.canPlace(stack)).orElse(false);
    }

    /**
     * Sets the socketed item and syncs only when the slot accepts the stack.
     * Returns whether the item was set.
     */
    public static boolean setItem(Player player, ItemStack stack) {
        Optional<IArtifactSlot> slot = get(player);
        // When the capability is missing or the stack is refused, nothing is written and no sync
        // is sent.
        if (slot.isEmpty() || !slot.get().canPlace(stack)) {
            return false;
        }
        // Stores m_41777_ of the stack rather than the caller's instance. Null becomes f_41583_.
        slot.get().setItem(stack == null ? ItemStack.f_41583_ : stack.m_41777_());
        sync(player);
        return true;
    }

    /** Clears the slot, returning the item that was socketed. */
    public static ItemStack removeItem(Player player) {
        // Read before clearing; otherwise the returned value would already be the empty stack.
        ItemStack previous = getItem(player).m_41777_();
        // An empty stack always passes canPlace, so this clears and syncs whenever the capability
        // is present.
        setItem(player, ItemStack.f_41583_);
        return previous;
    }

    /** Copies the socketed item from one player to another. */
    public static void copy(Player from, Player to) {
        get(from).ifPresent(source ->
            get(to).ifPresent(target -> target.setItem(source.getItem().m_41777_())));
    }

    /** Pushes this player's slot contents to the client. */
    public static void sync(Player player) {
        // Only a ServerPlayer gets a packet. For any other player this does nothing.
        if (player instanceof ServerPlayer serverPlayer) {
            ModNetwork.sendToPlayer(new ArtifactSlotSyncPacket(getItem(serverPlayer)), serverPlayer);
        }
    }
}
