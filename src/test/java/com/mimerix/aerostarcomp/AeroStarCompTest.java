/*
 * Checks, in one test, that loading the mod in an Example world registers its content: the blocks,
 * items, creative tab, block entity and menu types, the drivetransfer command and both payload
 * directions. Each check looks a registry or the command dispatcher up directly by id, so a
 * renamed id or a dropped registration fails here rather than in play.
 */
package com.mimerix.aerostarcomp;

import static org.junit.jupiter.api.Assertions.*;

import com.mimerix.aerostarcomp.block.AeroStarCompBlocks;
import com.mimerix.aerostarcomp.block.DimensionalDriveBlock;
import com.mimerix.aerostarcomp.block.OrbitalPhysicsAssemblerBlock;
import com.mimerix.aerostarcomp.item.AeroStarCompCreativeTabs;
import com.mimerix.aerostarcomp.network.DriveFeedbackPacket;
import com.mimerix.aerostarcomp.network.DriveSettingsPacket;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

import standin.Example;

/** The host loads the mod and everything it registers is there. */
class AeroStarCompTest {

    @Test
    void loadingTheModRegistersItsContent() throws Exception {
        Example example = new Example();
        ResourceLocation drive = ResourceLocation.parse("aerostarcomp:dimensional_drive");
        ResourceLocation assembler = ResourceLocation.parse("aerostarcomp:orbital_physics_assembler");
        assertInstanceOf(DimensionalDriveBlock.class, BuiltInRegistries.BLOCK.get(drive));
        assertInstanceOf(OrbitalPhysicsAssemblerBlock.class, BuiltInRegistries.BLOCK.get(assembler));
        // The tab contents are compared as an ordered list, so an added item or a swapped order of
        // drive and assembler fails this.
        assertEquals(List.of(BuiltInRegistries.ITEM.get(drive), BuiltInRegistries.ITEM.get(assembler)),
                AeroStarCompCreativeTabs.MAIN.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(BuiltInRegistries.ITEM.get(drive), AeroStarCompCreativeTabs.MAIN.get().getIconItem().getItem());
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(drive));
        assertNotNull(BuiltInRegistries.MENU.get(drive));
        // The orbital assembler uses Simulated's physics assembler block entity type, so that type
        // must accept the new block's default state.
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.parse("simulated:physics_assembler"))
                .isValid(AeroStarCompBlocks.ORBITAL_PHYSICS_ASSEMBLER.get().defaultBlockState()));
        assertNotNull(example.server.getCommands().getDispatcher().findNode("drivetransfer"));
        // Settings travel client to server and feedback server to client, so each packet type must
        // sit in its own direction's map.
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(DriveSettingsPacket.TYPE));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(DriveFeedbackPacket.TYPE));
    }
}
