/*
 * Takes an Example world through the drive's life: the panel opens, a star map is loaded, the
 * drive is armed, the ship climbs and changes dimension, and goggles read out its telemetry. Most
 * tests search the text that run returns for a command, so the feedback wording is part of what is
 * checked. DRIVE_POS and driveWithoutShip add a second drive on overworld ground, for cases that
 * need a drive that no ship carries.
 */
package com.mimerix.aerostarcomp.block.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.mimerix.aerostarcomp.block.AeroStarCompBlocks;
import com.mimerix.aerostarcomp.client.DimensionalDriveScreen;
import com.mimerix.aerostarcomp.menu.DimensionalDriveMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Example;

/** The drive's panel, arming, firing, the ship's transfer and the goggle tooltip. */
class DimensionalDriveBlockEntityTest {

    @Test
    void usingTheDriveOpensItsPanelShowingTheDestination() throws Exception {
        Example example = new Example();
        // use both opens the screen on the client and sets the server player's container menu, and
        // the next two lines check each side.
        assertTrue(example.run("use").contains("No destination"));
        assertInstanceOf(DimensionalDriveScreen.class, Minecraft.getInstance().screen);
        assertInstanceOf(DimensionalDriveMenu.class, example.player.containerMenu);
        int[] dimmed = {0};
        // Counts fill calls in that one colour. Exactly one is expected per render, so drawing it
        // twice or not at all fails.
        Minecraft.getInstance().screen.render(new GuiGraphics() {
            @Override public void fill(int x1, int y1, int x2, int y2, int color) { if (color == 0xC0101010) dimmed[0]++; }
        }, 0, 0, 0f);
        assertEquals(1, dimmed[0]);
        // The destination text follows the star map: after map moon, the same use reports Moon.
        example.run("map moon");
        assertTrue(example.run("use").contains("Destination: Moon"));
    }

    @Test
    void armOnAShipArmsTheDriveAndShowsTheFeedback() throws Exception {
        Example example = new Example();
        example.run("map moon");
        example.run("use");
        // run can return several lines, so they are joined before searching. 1750 is the Moon
        // altitude expected from the overworld.
        assertTrue(String.join(" ", example.run("arm")).contains("Drive armed for Moon: fires at altitude 1750"));
        assertTrue(example.drive().isArmed());
    }

    @Test
    void armRefusesUntilTheDriveCanGo() throws Exception {
        Example example = new Example();
        example.run("use");
        example.run("map pluto");
        // Refusals are checked in turn, each cleared before the next: first a planet that is not
        // supported, then Mars without a navigator, then Mars with the navigator placed.
        assertTrue(String.join(" ", example.run("arm")).contains("planet is not supported"));
        example.run("map mars");
        assertTrue(String.join(" ", example.run("arm")).contains("needs an Interplanetary Navigator"));
        example.run("place northstar:interplanetary_navigator");
        assertTrue(String.join(" ", example.run("arm")).contains("Drive armed for Mars: fires at altitude 2200"));

        // After the command has moved the ship to the Moon, arming for the Moon is refused because
        // the ship is already there.
        example.run("/drivetransfer moon");
        example.run("map moon");
        example.run("use");
        assertTrue(String.join(" ", example.run("arm")).contains("already there"));

        ServerLevel ground = driveWithoutShip(example);
        // The player moves to the ground drive and opens it through the block state's use handler.
        // Arming must then be refused and leave that drive unarmed.
        example.player.teleportTo(ground, 0, 65, 0, 0f, 0f);
        ground.getBlockState(DRIVE_POS).useWithoutItem(ground, example.player, new BlockHitResult(DRIVE_POS));
        assertTrue(String.join(" ", example.run("arm")).contains("not on a ship"));
        assertFalse(((DimensionalDriveBlockEntity) ground.getBlockEntity(DRIVE_POS)).isArmed());
    }

    /**
     * The ground position used by driveWithoutShip, and by the tests that read that drive's block
     * entity back.
     */
    private static final BlockPos DRIVE_POS = new BlockPos(0, 64, 0);

    // A drive placed on the overworld's ground, off the ship.
    private static ServerLevel driveWithoutShip(Example example) {
        ServerLevel ground = example.server.overworld();
        // Callers fetch the drive's block entity back from DRIVE_POS after this.
        ground.setBlock(DRIVE_POS, AeroStarCompBlocks.DIMENSIONAL_DRIVE.get().defaultBlockState(), Block.UPDATE_ALL);
        return ground;
    }

    @Test
    void theStarMapSlotTakesOneStarMapAtATime() throws Exception {
        Example example = new Example();
        example.run("use");
        DimensionalDriveMenu menu = (DimensionalDriveMenu) example.player.containerMenu;
        ItemStack maps = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("northstar:star_map")), 2);
        example.player.getInventory().setItem(0, maps);
        example.player.getInventory().setItem(1, new ItemStack(AeroStarCompBlocks.DIMENSIONAL_DRIVE.get()));
        // The menu has 1 star-map slot, 27 main slots and 9 hotbar slots, 37 in all, so hotbar is
        // 28 and maps to inventory slot 0, and hotbar + 1 maps to slot 1.
        int hotbar = menu.slots.size() - 9;
        // Shift-clicking the drive block must leave the star-map slot empty. Shift-clicking the 2
        // maps moves just 1 and leaves 1 behind. Shift-clicking slot 0 brings it back, making 2
        // again.
        menu.quickMoveStack(example.player, hotbar + 1);
        assertTrue(menu.getStarMapStack().isEmpty());
        menu.quickMoveStack(example.player, hotbar);
        assertEquals(1, menu.getStarMapStack().getCount());
        assertEquals(1, example.player.getInventory().getItem(0).getCount());
        menu.quickMoveStack(example.player, 0);
        assertTrue(menu.getStarMapStack().isEmpty());
        assertEquals(2, example.player.getInventory().getItem(0).getCount());
    }

    @Test
    void anArmedDriveFiresAtTheRequiredAltitudeAndCarriesTheShip() throws Exception {
        Example example = new Example();
        example.run("map moon");
        example.run("use");
        example.run("arm");
        // At 1749, one short of the Moon's 1750, a tick must not fire. At 1750 one tick does.
        example.run("climb 1749");
        example.run("tick 1");
        assertEquals("minecraft:overworld", example.ship().getLevel().dimension().location().toString());
        BlockPos oldDrive = example.drive().getBlockPos();
        example.run("climb 1750");
        example.run("tick 1");
        assertEquals("northstar:moon", example.ship().getLevel().dimension().location().toString());
        // The ship's blocks leave the overworld, so the old drive position is air.
        assertTrue(example.server.overworld().getBlockState(oldDrive).isAir());
        assertEquals(300.0, example.ship().logicalPose().position().y(), 0.5);
        assertTrue(example.run("use").contains("Destination: Moon"));
        // Once the star-map slot is emptied after arrival, a further tick must leave it empty.
        example.drive().getStarMapHandler().setStackInSlot(0, ItemStack.EMPTY);
        example.run("tick 1");
        assertTrue(example.drive().getStarMapHandler().getStackInSlot(0).isEmpty());
    }

    @Test
    void theTransferCarriesGlueAndReseatsThePlayerTenTicksLater() throws Exception {
        Example example = new Example();
        // A second player sits on a seat at (500, 65, 500), far from the ship, and must not be
        // carried by the transfer.
        Entity otherSeat = Example.spawn(example.server.overworld(), "create:seat", new Vec3(500, 65, 500));
        ServerPlayer other = example.join(example.server.overworld(), otherSeat.position());
        other.startRiding(otherSeat, true);
        example.run("/drivetransfer moon");
        ServerLevel moon = example.ship().getLevel();
        List<String> glue = new ArrayList<>();
        // Entity type names are collected so that super glue can be found among the Moon's
        // entities.
        for (Entity e : moon.getAllEntities()) glue.add(e.getType().toString());
        assertTrue(glue.contains("create:super_glue"));
        assertEquals(moon, example.player.level());
        // The player lands at 301, one above the 300 the ship arrives at in the firing test.
        assertEquals(301.0, example.player.getY(), 1e-9);
        // After nine ticks the player has no vehicle yet. The tenth tick puts them on a Create
        // seat on the Moon.
        example.run("tick 9");
        assertNull(example.player.getVehicle());
        example.run("tick 1");
        assertEquals("create:seat", example.player.getVehicle().getType().toString());
        assertSame(moon, example.player.getVehicle().level());
        // The other rider keeps its seat and stays in the overworld.
        assertSame(otherSeat, other.getVehicle());
        assertSame(example.server.overworld(), other.level());
    }

    @Test
    void marsNeeds2200FromTheOverworld() throws Exception {
        Example example = new Example();
        example.run("place northstar:interplanetary_navigator");
        example.run("map mars");
        example.run("use");
        example.run("arm");
        // 2199 is one short of the 2200 that Mars needs, so the ship stays put. The navigator
        // placed first is what lets arming succeed.
        example.run("climb 2199");
        example.run("tick 1");
        assertEquals("minecraft:overworld", example.ship().getLevel().dimension().location().toString());
        example.run("climb 2200");
        example.run("tick 1");
        assertEquals("northstar:mars", example.ship().getLevel().dimension().location().toString());
    }

    @Test
    void aStarMapSwappedInAfterArmingStillNeedsTheNavigator() throws Exception {
        Example example = new Example();
        example.run("use");
        // Arming happens before the Mars map goes in. At 2200 the ship must stay in the overworld
        // and the drive must end up unarmed, so the navigator check still applies to a map loaded
        // after arming.
        example.run("arm");
        example.run("map mars");
        example.run("climb 2200");
        example.run("tick 1");
        assertEquals("minecraft:overworld", example.ship().getLevel().dimension().location().toString());
        assertFalse(example.drive().isArmed());
    }

    @Test
    void gogglesShowDestinationTelemetryAndRequiredAltitude() throws Exception {
        Example example = new Example();
        example.run("tick 4");
        example.run("climb 100");
        example.run("tick 1");
        List<Component> tooltip = new ArrayList<>();
        example.drive().addToGoggleTooltip(tooltip, false);
        List<String> lines = tooltip.stream().map(Component::getString).toList();
        // With no star map, the readout expects Earth Orbit, zero speed and a required altitude of
        // 1750. The four leading spaces are part of each line.
        assertEquals(List.of("    Dimensional Drive", "    Destination: Earth Orbit", "    Speed: 0.00 m/s",
                "    Altitude: 100.0", "    Required altitude: 1750"), lines);
        assertEquals(ChatFormatting.YELLOW, tooltip.get(4).getSiblings().get(2).getStyle());

        ServerLevel ground = driveWithoutShip(example);
        // After ticks pass, the third line of the ground drive's readout reports no ship in place
        // of telemetry.
        example.run("tick 5");
        List<Component> noShip = new ArrayList<>();
        ((DimensionalDriveBlockEntity) ground.getBlockEntity(DRIVE_POS)).addToGoggleTooltip(noShip, false);
        assertEquals("    Not on a ship", noShip.get(2).getString());
    }
}
