/*
 * Creates one SimpleChannel and gives each packet class its encoder, decoder, handler and
 * direction. Ids come from a counter bumped once per registration, so the order of the calls in
 * register fixes each packet's id and must be the same on client and server. sendToPlayer and
 * sendToServer are thin wrappers over the channel.
 */
package com.cyvira.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Single SimpleChannel for all mod packets. Register messages in order. */
public final class ModNetwork {

    /**
     * Never instantiated; everything here is static.
     */
    private ModNetwork() {}

    /**
     * Both acceptance predicates compare with equals, so a peer reporting any other string is
     * refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("cyvira", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Next id to hand out; starting at 0, ArtifactSlotSyncPacket gets 0 and DialogueChoicePacket
     * gets 6, and a second call to register would keep counting from 7.
     */
    private static int packetId = 0;

    /**
     * Must run before any packet is sent; inserting a registration in the middle shifts the id of
     * every later packet.
     */
    public static void register() {
        // consumerMainThread hands the handler to the channel; the handlers themselves still queue
        // their work through enqueueWork.
        CHANNEL.messageBuilder(ArtifactSlotSyncPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ArtifactSlotSyncPacket::encode)
                .decoder(ArtifactSlotSyncPacket::new)
                .consumerMainThread(ArtifactSlotSyncPacket::handle)
                .add();

        CHANNEL.messageBuilder(ReturnPointSyncPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ReturnPointSyncPacket::encode)
                .decoder(ReturnPointSyncPacket::new)
                .consumerMainThread(ReturnPointSyncPacket::handle)
                .add();

        CHANNEL.messageBuilder(TeleportRequestPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(TeleportRequestPacket::encode)
                .decoder(TeleportRequestPacket::new)
                .consumerMainThread(TeleportRequestPacket::handle)
                .add();

        CHANNEL.messageBuilder(TeleportReturnPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(TeleportReturnPacket::encode)
                .decoder(TeleportReturnPacket::new)
                .consumerMainThread(TeleportReturnPacket::handle)
                .add();

        CHANNEL.messageBuilder(ArtifactSlotClickPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ArtifactSlotClickPacket::encode)
                .decoder(ArtifactSlotClickPacket::new)
                .consumerMainThread(ArtifactSlotClickPacket::handle)
                .add();

        CHANNEL.messageBuilder(QuestSyncPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(QuestSyncPacket::encode)
                .decoder(QuestSyncPacket::new)
                .consumerMainThread(QuestSyncPacket::handle)
                .add();

        CHANNEL.messageBuilder(DialogueChoicePacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DialogueChoicePacket::encode)
                .decoder(DialogueChoicePacket::new)
                .consumerMainThread(DialogueChoicePacket::handle)
                .add();
    }

    /**
     * Delivers msg to this single player only.
     */
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * Called from the client side; delivers msg to the connected server.
     */
    public static void sendToServer(Object msg) {
        CHANNEL.sendToServer(msg);
    }
}
