/*
 * Carries a client's request to move items among the player's inventory, the artifact slot and the
 * cursor; the action and a slot index are written and read in the same order, and the server
 * carries them out on its own thread. Every action reads and writes the slot through
 * ArtifactSlotUtil. When setItem refuses the incoming item, SWAP_CARRIED and STOW return before
 * touching the cursor or inventory, so the item stays where it was. After any action the menu
 * state is pushed back so client and server agree.
 */
package com.cyvira.network;

import com.cyvira.capability.ArtifactSlotUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to move an item between the player's own inventory, the
 * artifact slot, and the cursor.
 */
public class ArtifactSlotClickPacket {

    /**
     * Only STOW reads from; swapWithCursor and take ignore it.
     */
    public enum Action { SWAP_CARRIED, STOW, TAKE }

    private final Action action;
    private final int from;

    public ArtifactSlotClickPacket(Action action, int from) {
        this.action = action;
        this.from = from;
    }

    /**
     * Reads the fields in the order encode writes them; changing one side without the other
     * misreads every packet.
     */
    public ArtifactSlotClickPacket(FriendlyByteBuf buf) {
        this.action = buf.m_130066_(Action.class);
        this.from = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(action);
        buf.m_130130_(from);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            AbstractContainerMenu menu = player.f_36096_;
            switch (action) {
                case SWAP_CARRIED -> swapWithCursor(player, menu);
                case STOW -> stow(player);
                case TAKE -> take(player);
            }
            // push the full menu state so both sides agree
            menu.m_150429_();
        });
        return true;
    }

    /** Exchanges the items in the artifact slot and on the cursor. */
    private static void swapWithCursor(ServerPlayer player, AbstractContainerMenu menu) {
        ItemStack carried = menu.m_142621_();
        ItemStack inside = ArtifactSlotUtil.getItem(player).m_41777_();
        // With an empty cursor the slot's contents move to the cursor, and if both are empty
        // nothing happens; otherwise the carried item goes into the slot and the former contents,
        // possibly empty, go onto the cursor.
        if (carried.m_41619_()) {
            if (inside.m_41619_()) return;
            ArtifactSlotUtil.setItem(player, ItemStack.f_41583_);
            menu.m_142503_(inside);
            return;
        }
        if (!ArtifactSlotUtil.setItem(player, carried)) return; // rejected: cursor keeps its item
        menu.m_142503_(inside);
    }

    private void stow(ServerPlayer player) {
        // An index outside the inventory ends the action before any read, so a bad from value sent
        // by the client does nothing.
        if (from < 0 || from >= player.m_150109_().m_6643_()) return;
        ItemStack moving = player.m_150109_().m_8020_(from).m_41777_();
        if (moving.m_41619_()) return;
        // The old slot item is read before setItem replaces it, so it can be put into the
        // inventory slot the moved item left, making STOW a swap.
        ItemStack displaced = ArtifactSlotUtil.getItem(player).m_41777_();
        if (!ArtifactSlotUtil.setItem(player, moving)) return; // rejected: stays put
        player.m_150109_().m_6836_(from, displaced);
    }

    private static void take(ServerPlayer player) {
        ItemStack inside = ArtifactSlotUtil.getItem(player).m_41777_();
        if (inside.m_41619_()) return;
        ArtifactSlotUtil.setItem(player, ItemStack.f_41583_);
        // When this call reports failure, the item is passed to m_36176_ instead, so the slot
        // emptied above does not simply discard it.
        if (!player.m_150109_().m_36054_(inside)) {
            player.m_36176_(inside, false);
        }
    }
}
