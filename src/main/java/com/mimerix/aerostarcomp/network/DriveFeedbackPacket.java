/*
 * Carries one chat Component from server to client and passes it to the drive screen's static
 * feedback setter. The codec writes only the message field, using the registry-aware component
 * codec, which is why it needs a RegistryFriendlyByteBuf rather than a plain buffer.
 */
package com.mimerix.aerostarcomp.network;

import com.mimerix.aerostarcomp.client.DimensionalDriveScreen;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server → Client packet: updates the DimensionalDriveScreen feedback text.
 */
public record DriveFeedbackPacket(Component message) implements CustomPacketPayload {

    public static final Type<DriveFeedbackPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("aerostarcomp", "drive_feedback"));

    public static final StreamCodec<RegistryFriendlyByteBuf, DriveFeedbackPacket> CODEC =
            StreamCodec.composite(
                    ComponentSerialization.STREAM_CODEC,
                    DriveFeedbackPacket::message,
                    DriveFeedbackPacket::new
            );

    public static void handle(DriveFeedbackPacket pkt, IPayloadContext ctx) {
        // enqueueWork defers the screen update from the network thread to the client's main
        // thread, where screen state is read during rendering.
        ctx.enqueueWork(() -> DimensionalDriveScreen.setFeedback(pkt.message()));
    }

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
