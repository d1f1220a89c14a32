// Stand-in for NeoForge's PacketDistributor: no network, so a payload goes straight to the handler registered for it.
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** From this JVM's client to the server, as the client's player. */
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().player);
    }

    /** To a player's client; the only client here is this JVM's, so other players' payloads go nowhere. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player == Minecraft.getInstance().player) deliver(PayloadRegistrar.TO_CLIENT, payload, player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers, CustomPacketPayload payload, Player player) {
        IPayloadHandler handler = handlers.get(payload.type());
        if (handler == null) throw new IllegalStateException("No handler registered for " + payload.type().id());
        handler.handle(payload, () -> player);
    }
}
