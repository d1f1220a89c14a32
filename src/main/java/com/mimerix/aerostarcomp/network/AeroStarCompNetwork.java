/*
 * Registers the mod's two custom payloads when the mod bus fires the payload registration event: a
 * settings packet that clients send to the server, and a feedback packet the server sends back.
 * Client and server must both register the same version string passed to versioned() for these
 * channels to match. A change to either packet's wire layout therefore pairs with a new version
 * string.
 */
package com.mimerix.aerostarcomp.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "aerostarcomp", bus = EventBusSubscriber.Bus.MOD)
public final class AeroStarCompNetwork {

    private AeroStarCompNetwork() {}

    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("aerostarcomp").versioned("1.0.0");

        // Client → Server: arm the drive
        registrar.playToServer(
                DriveSettingsPacket.TYPE,
                DriveSettingsPacket.CODEC,
                (payload, context) -> DriveSettingsPacket.handle(payload, context)
        );

        // Server → Client: update the drive screen feedback message
        registrar.playToClient(
                DriveFeedbackPacket.TYPE,
                DriveFeedbackPacket.CODEC,
                (payload, context) -> DriveFeedbackPacket.handle(payload, context)
        );
    }
}
