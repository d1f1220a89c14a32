/*
 * Registers the block items for the dimensional drive and the orbital physics assembler blocks in
 * the aerostarcomp namespace, each with default properties. The suppliers resolve
 * AeroStarCompBlocks holders through get(), which works because the game fills its block registry
 * before its item registry.
 */
package com.mimerix.aerostarcomp.item;

import com.mimerix.aerostarcomp.block.AeroStarCompBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AeroStarCompItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("aerostarcomp");

    public static final DeferredHolder<Item, BlockItem> DIMENSIONAL_DRIVE =
            ITEMS.register("dimensional_drive",
                    () -> new BlockItem(AeroStarCompBlocks.DIMENSIONAL_DRIVE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> ORBITAL_PHYSICS_ASSEMBLER =
            ITEMS.register("orbital_physics_assembler",
                    () -> new BlockItem(AeroStarCompBlocks.ORBITAL_PHYSICS_ASSEMBLER.get(), new Item.Properties()));
}
