/*
 * Teleports the physics ship a player stands on or rides to a chosen planet dimension through an
 * operator command. Registration wires a word argument with planet-name suggestions to execute,
 * which checks the source, planet name, ship, target level and current dimension in that order and
 * stops at the first failure. The ship is found through findSubLevel, the name is mapped by
 * resolveDimension, and SubLevelDimensionTransfer does the move.
 */
package com.mimerix.aerostarcomp.command;

import com.mimerix.aerostarcomp.AeroStarComp;
import com.mimerix.aerostarcomp.transfer.SubLevelDimensionTransfer;
import com.lightning.northstar.world.dimension.NorthstarDimensions;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Server command for manual dimension transfer.
 * <p>
 * Usage: {@code /drivetransfer <planet>} where planet is one of:
 * moon, mars, venus, mercury, earth_orbit, earth
 */
public final class DriveTransferCommand {

    /**
     * Used only for tab suggestions; resolveDimension and the failure text in execute carry their
     * own copies of these names, so adding a planet means changing all three.
     */
    private static final List<String> PLANET_NAMES =
            Arrays.asList("moon", "mars", "venus", "mercury", "earth_orbit", "earth");

    private static final SuggestionProvider<CommandSourceStack> PLANET_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.suggest(PLANET_NAMES, builder);

    private DriveTransferCommand() {}

    /**
     * Only sources with permission level 2 or higher see and run the command, and the word
     * argument allows no spaces, so a name like earth_orbit must use its underscore.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("drivetransfer")
                        .requires(src -> src.hasPermission(2)) // op-level 2
                        .then(Commands.argument("planet", StringArgumentType.word())
                                .suggests(PLANET_SUGGESTIONS)
                                .executes(ctx -> execute(
                                        ctx.getSource(),
                                        StringArgumentType.getString(ctx, "planet")
                                ))
                        )
        );
        AeroStarComp.LOGGER.info("Registered /drivetransfer command.");
    }

    /**
     * Returns 1 after a completed transfer and 0 for each failure, each failure first sending a
     * message to the source.
     */
    private static int execute(CommandSourceStack source, String planet) {
        // 1. Get the player executing the command
        ServerPlayer player;
        try {
            // Console and other non-player sources make this throw, which becomes the "must be run
            // by a player" reply.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("This command must be run by a player."));
            return 0;
        }

        // 2. Resolve the target dimension
        ResourceKey<Level> targetDimKey = resolveDimension(planet);
        // Checked before the ship lookup, so a mistyped name is rejected even for a player who is
        // on no ship.
        if (targetDimKey == null) {
            source.sendFailure(Component.literal(
                    "Unknown planet '" + planet + "'. Valid: moon, mars, venus, mercury, earth_orbit, earth"));
            return 0;
        }

        // 3. Find the player's ServerSubLevel
        ServerSubLevel subLevel = findSubLevel(player);
        if (subLevel == null) {
            source.sendFailure(Component.literal("You are not on a physics ship."));
            return 0;
        }

        // 4. Resolve the level objects
        ServerLevel sourceLevel = (ServerLevel) player.level();
        // getLevel returns null for a key with no level on this server, for example when the
        // planet dimension is not present.
        ServerLevel targetLevel = player.getServer().getLevel(targetDimKey);
        if (targetLevel == null) {
            source.sendFailure(Component.literal(
                    "Dimension '" + targetDimKey.location() + "' is not loaded on this server."));
            return 0;
        }

        // Blocks a transfer into the level the player is already in.
        if (sourceLevel.dimension().equals(targetDimKey)) {
            source.sendFailure(Component.literal("You are already in that dimension."));
            return 0;
        }

        // 5. Transfer
        source.sendSuccess(
                () -> Component.literal("Initiating transfer to " + targetDimKey.location() + "..."),
                false);

        // The "Initiating" message has already gone out, so a false result here follows it with a
        // failure message.
        boolean success = SubLevelDimensionTransfer.transfer(
                subLevel, sourceLevel, targetLevel);

        if (!success) {
            source.sendFailure(Component.literal("Transfer failed. Check server logs for details."));
            return 0;
        }

        source.sendSuccess(
                () -> Component.literal("Transfer complete! Welcome to " + targetDimKey.location()),
                false);
        return 1;
    }

    /**
     * Find the player's {@link ServerSubLevel}, or null if the player is not on one.
     */
    private static ServerSubLevel findSubLevel(ServerPlayer player) {
        // Strategy 1: the sub-level tracking the player
        SubLevel tracking = Sable.HELPER.getTrackingSubLevel(player);
        // Accepted only when the tracking sub-level is the server-side type the transfer needs.
        if (tracking instanceof ServerSubLevel ssl) return ssl;

        // Strategy 2: the sub-level whose plot holds the player's vehicle
        Entity vehicle = player.getVehicle();
        // The fallback applies only to a player riding something; a standing player not tracked by
        // any sub-level gets null.
        if (vehicle != null) {
            ServerLevel parentLevel = (ServerLevel) player.level();
            var container = SubLevelContainer.getContainer(parentLevel);
            if (container != null) {
                for (ServerSubLevel ssl : container.getAllSubLevels()) {
                    // A sub-level matches when it shares the vehicle's level and its plot holds
                    // the vehicle's block position; BlockPos.containing floors each coordinate, so
                    // x = -0.5 lands in block -1.
                    if (vehicle.level() != ssl.getLevel()
                            || !ssl.getPlot().contains(BlockPos.containing(vehicle.getX(), vehicle.getY(), vehicle.getZ()))) continue;
                    return ssl;
                }
            }
        }

        // Reached when neither lookup matched, which execute reports as not being on a physics
        // ship.
        return null;
    }

    /**
     * Map a planet name to its Northstar dimension ResourceKey, or null if unknown.
     */
    public static ResourceKey<Level> resolveDimension(String planet) {
        // Lower-casing lets "MARS" resolve like "mars"; any other name yields null, which execute
        // reports as unknown.
        return switch (planet.toLowerCase()) {
            case "moon"        -> NorthstarDimensions.MOON_DIM_KEY;
            case "mars"        -> NorthstarDimensions.MARS_DIM_KEY;
            case "venus"       -> NorthstarDimensions.VENUS_DIM_KEY;
            case "mercury"     -> NorthstarDimensions.MERCURY_DIM_KEY;
            case "earth_orbit" -> NorthstarDimensions.EARTH_ORBIT_DIM_KEY;
            case "earth"       -> Level.OVERWORLD;
            default            -> null;
        };
    }
}
