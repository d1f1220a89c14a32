/*
 * Sets up the mod: the constructor attaches five deferred registers (blocks, items, creative tabs,
 * block entity types, menus) to the mod event bus, and their entries are created later when the
 * registry events fire. It also adds one mod-bus listener that lets the orbital physics assembler
 * block share Simulated's physics assembler block entity type. Game-bus listeners register the
 * drive transfer command and hook server ticks. After each server tick,
 * SubLevelDimensionTransfer.tick runs, and OrbitGravitySystem gets its own pre-physics and server
 * tick listeners. The class keeps no state beyond its two constants.
 */
package com.mimerix.aerostarcomp;

import com.mimerix.aerostarcomp.block.AeroStarCompBlocks;
import com.mimerix.aerostarcomp.block.entity.AeroStarCompBlockEntityTypes;
import com.mimerix.aerostarcomp.command.DriveTransferCommand;
import com.mimerix.aerostarcomp.item.AeroStarCompCreativeTabs;
import com.mimerix.aerostarcomp.item.AeroStarCompItems;
import com.mimerix.aerostarcomp.menu.AeroStarCompMenuTypes;
import com.mimerix.aerostarcomp.physics.OrbitGravitySystem;
import com.mimerix.aerostarcomp.transfer.SubLevelDimensionTransfer;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

/**
 * Northstar Aeronautics bridge mod.
 *
 * Registers the mod's blocks, items, block entities and menus, the drive
 * transfer command, and the server/physics tick hooks for sub-level
 * dimension transfer and orbit gravity.
 */
@Mod(AeroStarComp.MOD_ID)
public class AeroStarComp {
    public static final String MOD_ID = "aerostarcomp";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AeroStarComp(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Create: Northstar Aeronautics Bridge initializing!");

        // Registers must be attached during construction; attaching them later would miss the
        // registry events and leave every holder unresolved.
        AeroStarCompBlocks.BLOCKS.register(modEventBus);
        AeroStarCompItems.ITEMS.register(modEventBus);
        AeroStarCompCreativeTabs.TABS.register(modEventBus);
        AeroStarCompBlockEntityTypes.BLOCK_ENTITY_TYPES.register(modEventBus);
        AeroStarCompMenuTypes.MENU_TYPES.register(modEventBus);

        // BlockEntityTypeAddBlocksEvent is a mod-bus event, so it goes on modEventBus, while
        // commands and ticks are game events on NeoForge.EVENT_BUS.
        modEventBus.addListener(this::onAddBlockEntityBlocks);

        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);

        // The event type for each listener is taken from the method's parameter type; here that is
        // the Post phase, which fires after each server tick.
        NeoForge.EVENT_BUS.addListener(this::onServerTick);
        NeoForge.EVENT_BUS.addListener(OrbitGravitySystem::onPrePhysicsTick);
        NeoForge.EVENT_BUS.addListener(OrbitGravitySystem::onServerTick);
    }

    private void onAddBlockEntityBlocks(BlockEntityTypeAddBlocksEvent event) {
        // Add our replacement block to Simulated's Physics Assembler
        // block entity type so it gets the same block entity.
        ResourceKey<BlockEntityType<?>> physicsAssembler = ResourceKey.create(
                Registries.BLOCK_ENTITY_TYPE,
                ResourceLocation.fromNamespaceAndPath("simulated", "physics_assembler")
        );
        // A block entity type only accepts blocks in its valid-block set, so this addition lets
        // the orbital assembler host the same block entity as Simulated's own assembler.
        event.modify(physicsAssembler, AeroStarCompBlocks.ORBITAL_PHYSICS_ASSEMBLER.get());
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Fires whenever the server builds its command tree, so the drive command is re-added on
        // each reload.
        DriveTransferCommand.register(event.getDispatcher());
    }

    private void onServerTick(ServerTickEvent.Post event) {
        // Runs once per server tick, not once per level, after all levels have ticked.
        SubLevelDimensionTransfer.tick();
    }
}
