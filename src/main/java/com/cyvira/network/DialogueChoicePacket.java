package com.cyvira.network;

import com.cyvira.entity.FlintEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * A player's answer in a {@link FlintEntity} dialogue.
 * The outcome is decided server-side; the client only names a choice.
 */
public class DialogueChoicePacket {

    /**
     * Choices travel as ordinals, so the order of these constants is part of the wire format and
     * must match all().
     */
    public enum Choice { HELP, WAIT, REFUSE }

    /** Maximum distance from which a player may answer; stops remote activation. */
    private static final double REACH = 8.0;

    private final int entityId;
    private final Choice choice;

    public DialogueChoicePacket(int entityId, Choice choice) {
        this.entityId = entityId;
        this.choice = choice;
    }

    public DialogueChoicePacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.choice = Choice.values()[buf.m_130242_()];
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130130_(choice.ordinal());
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            Entity entity = player.m_9236_().m_6815_(entityId);
            // Anything that is not a FlintEntity passing both checks is dropped without a reply. A
            // distance exactly at REACH still passes.
            if (!(entity instanceof FlintEntity flint)) return;
            if (!flint.m_6084_() || flint.m_20270_(player) > REACH) return;
            flint.answer(player, choice);
        });
        context.setPacketHandled(true);
        return true;
    }

    /** Every choice, in order. */
    public static List<Choice> all() {
        // This list must keep the constants in declaration order.
        return List.of(Choice.HELP, Choice.WAIT, Choice.REFUSE);
    }
}
