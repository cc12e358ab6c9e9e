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
    private final ResourceLocation name;
    private final Supplier<String> protocolVersion;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Class<?>, MessageType<?>> byClass = new HashMap<>();
    private final Map<Integer, MessageType<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> protocolVersion,
            Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** Server to client: each receiving player's client decodes and handles its own copy. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer player : target.players()) {
            // Only the local client's player has a client in this process; fake players and
            // players without a client drop what is sent to them, as a closed connection would.
            if (player instanceof FakePlayer || player != LocalClient.player()) continue;
            transmit(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    /** Client to server: handled on the server with the local client's player as sender. */
    public <MSG> void sendToServer(MSG message) {
        ServerPlayer sender = LocalClient.player();
        if (sender == null) {
            // Not connected to a server: nothing receives it.
            return;
        }
        transmit(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    private <M> void transmit(M message, NetworkDirection direction, ServerPlayer sender) {
        // Both ends check the other's protocol version, as the login handshake would.
        String version = protocolVersion.get();
        if (!clientAccepts.test(version) || !serverAccepts.test(version)) {
            throw new IllegalStateException("Channel " + name + " refuses protocol version " + version);
        }
        @SuppressWarnings("unchecked")
        MessageType<M> type = (MessageType<M>) byClass.get(message.getClass());
        if (type == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        }
        if (type.direction != null && type.direction != direction) {
            throw new IllegalStateException("Message " + message.getClass().getName() + " may only travel " + type.direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(type.index);
        type.encoder.accept(message, buf);
        receive(buf, direction, sender);
    }

    /** The receiving side: the index picks the message type, whose decoder and handler run. */
    private void receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
        int index = buf.m_130242_();
        MessageType<?> type = byIndex.get(index);
        if (type == null) {
            throw new IllegalStateException("Unknown message index " + index + " on channel " + name);
        }
        handle(type, buf, new NetworkEvent.Context(direction, sender));
    }

    private static <M> void handle(MessageType<M> type, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M decoded = type.decoder.apply(buf);
        type.consumer.accept(decoded, () -> context);
    }

    private <M> void add(MessageBuilder<M> builder) {
        if (byIndex.containsKey(builder.id)) {
            throw new IllegalStateException("Message index " + builder.id + " used twice on channel " + name);
        }
        if (builder.encoder == null || builder.decoder == null || builder.consumer == null) {
            throw new IllegalStateException("Message " + builder.type.getName() + " needs an encoder, a decoder and a consumer");
        }
        MessageType<M> type = new MessageType<>(builder.id, builder.direction, builder.encoder, builder.decoder, builder.consumer);
        byClass.put(builder.type, type);
        byIndex.put(builder.id, type);
    }

    private record MessageType<M>(int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    /** Collects one message type's codec and handler; add() registers it. */
    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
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
