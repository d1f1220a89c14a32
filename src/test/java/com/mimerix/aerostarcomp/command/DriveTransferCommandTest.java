/*
 * Runs /drivetransfer through the server's dispatcher. There is one success, which moves the
 * player's ship to Earth orbit, and there are refusals for a missing player, an unknown planet,
 * too low a permission, the same dimension and a player not on a ship. The helper run builds its
 * own CommandSourceStack, so a test picks the player (or none) and the permission level, and it
 * gathers each message sent back as plain text.
 */
package com.mimerix.aerostarcomp.command;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Example;

/** /drivetransfer <planet>. */
class DriveTransferCommandTest {

    @Test
    void drivetransferCarriesThePlayersShip() throws Exception {
        Example example = new Example();
        List<String> out = example.run("/drivetransfer earth_orbit");
        // The success message is the last line returned, and it names the full dimension id.
        assertEquals("Transfer complete! Welcome to northstar:earth_orbit", out.get(out.size() - 1));
        assertEquals("northstar:earth_orbit", example.ship().getLevel().dimension().location().toString());
    }

    @Test
    void drivetransferRefusesWhatItCannotDo() throws Exception {
        Example example = new Example();
        // A source with no player but permission 4 gets past the dispatcher and is refused by the
        // command itself.
        assertEquals(List.of("This command must be run by a player."), run(example, null, 4, "drivetransfer moon"));
        assertTrue(example.run("/drivetransfer pluto").get(0).startsWith("Unknown planet 'pluto'"));
        // At permission 0 the dispatcher reports the command as unknown or incomplete instead of
        // running it.
        assertTrue(run(example, example.player, 0, "drivetransfer moon").get(0).startsWith("Unknown or incomplete command"));
        example.run("/drivetransfer mars");
        // Ten ticks after the jump to Mars, a second jump to Mars is refused.
        example.run("tick 10");
        assertEquals(List.of("You are already in that dimension."), example.run("/drivetransfer mars"));
        ServerPlayer walker = example.join(example.server.overworld(), new Vec3(500, 70, 500));
        assertEquals(List.of("You are not on a physics ship."), run(example, walker, 2, "drivetransfer moon"));
        // For the prefix m the suggestions are exactly moon, mars and mercury, in that order.
        assertEquals(List.of("moon", "mars", "mercury"), example.server.getCommands().getDispatcher()
                .getCompletionSuggestions("drivetransfer m", new CommandSourceStack(example.server, walker, 2, m -> {})));
    }

    private static List<String> run(Example example, ServerPlayer player, int permission, String command) {
        List<String> out = new ArrayList<>();
        example.server.getCommands().performPrefixedCommand(
                new CommandSourceStack(example.server, player, permission, m -> out.add(m.getString())), command);
        return out;
    }
}
