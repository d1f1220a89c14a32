/*
 * Carries a single int action from client to server. The server then finds the dimensional drive
 * through the sender's currently open drive menu and asks its block entity to try arming for that
 * player. The codec writes the action as a plain four-byte int, so both sides must agree on that
 * one field.
 */
package com.mimerix.aerostarcomp.network;

import com.mimerix.aerostarcomp.AeroStarComp;
import com.mimerix.aerostarcomp.block.entity.DimensionalDriveBlockEntity;
import com.mimerix.aerostarcomp.menu.DimensionalDriveMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DriveSettingsPacket(int action) implements CustomPacketPayload {

    public static final Type<DriveSettingsPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("aerostarcomp", "drive_settings"));

    public static final StreamCodec<FriendlyByteBuf, DriveSettingsPacket> CODEC =
            StreamCodec.of(
                    (buf, pkt) -> buf.writeInt(pkt.action),
                    buf -> new DriveSettingsPacket(buf.readInt())
            );

    /**
     * Builds the arm request with action value 1.
     */
    public static DriveSettingsPacket arm() {
        return new DriveSettingsPacket(1);
    }

    public static void handle(DriveSettingsPacket pkt, IPayloadContext ctx) {
        // The work runs on the server main thread, so reading the player's open menu and calling
        // into the block entity happen in step with the game tick rather than on the network
        // thread.
        ctx.enqueueWork(() -> {
            // 1. Identify the sending player
            Player sender = ctx.player();
            // ctx.player() is typed as Player. The pattern check narrows it to ServerPlayer and
            // ends the work for anything else.
            if (!(sender instanceof ServerPlayer player)) return;

            // 2. Find the block entity via the player's open menu
            if (player.containerMenu instanceof DimensionalDriveMenu menu) {
                DimensionalDriveBlockEntity be = menu.getBlockEntity();
                // If the menu yields no block entity, the packet does nothing and logs nothing.
                if (be != null) {
                    be.tryArm(player);
                }
            } else {
                // A sender whose open menu is not a drive menu, for example one who closed it
                // before the packet was processed, gets no effect beyond this warning.
                AeroStarComp.LOGGER.warn("Arm packet received but player has no drive menu open.");
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
