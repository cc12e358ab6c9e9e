// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (not Forge's code): numbered message
// types; a sent message is encoded to a FriendlyByteBuf, decoded on the receiving side and handled there
// with a NetworkEvent.Context. Client and server share this process, so "the other side" is a call away.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.LocalClient;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, MessageType<?>> byClass = new HashMap<>();
    private final Map<Integer, MessageType<?>> byIndex = new HashMap<>();

    /** One process runs both sides, so both always speak the same protocol version: it is not kept. */
    public SimpleChannel(ResourceLocation name, Supplier<String> protocolVersion,
            Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id);
    }

    /** Server to client: each receiving player's client decodes and handles its own copy. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer player : target.players()) {
            // Only the local client's player has a client in this process; fake players and
            // players without a client drop what is sent to them, as a closed connection would.
            if (player instanceof FakePlayer || player != LocalClient.player()) continue;
            transmit(message, null);
        }
    }

    /** Client to server: handled on the server with the local client's player as sender. */
    public <MSG> void sendToServer(MSG message) {
        transmit(message, LocalClient.player());
    }

    /** Encodes the message with its type's index; the receiving side reads the index and decodes it. */
    private <M> void transmit(M message, ServerPlayer sender) {
        @SuppressWarnings("unchecked")
        MessageType<M> type = (MessageType<M>) byClass.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(type.index);
        type.encoder.accept(message, buf);
        handle(byIndex.get(buf.m_130242_()), buf, new NetworkEvent.Context(sender));
    }

    private static <M> void handle(MessageType<M> type, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M decoded = type.decoder.apply(buf);
        type.consumer.accept(decoded, () -> context);
    }

    private <M> void add(MessageBuilder<M> builder) {
        MessageType<M> type = new MessageType<>(builder.id, builder.encoder, builder.decoder, builder.consumer);
        byClass.put(builder.type, type);
        byIndex.put(builder.id, type);
    }

    private record MessageType<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    /** Collects one message type's codec and handler; add() registers it. */
    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the receiving side's main thread (here the one game thread). */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = handler;
            return this;
        }

        public void add() {
            channel.add(this);
        }
    }
}
