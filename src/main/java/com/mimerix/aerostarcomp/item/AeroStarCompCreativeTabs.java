/*
 * Registers one creative-mode tab in the aerostarcomp namespace. Its icon is the dimensional drive
 * block, and its contents are built from every item registered through AeroStarCompItems.ITEMS.
 * The tab exists only once TABS has been registered on the mod event bus.
 */
package com.mimerix.aerostarcomp.item;

import com.mimerix.aerostarcomp.block.AeroStarCompBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AeroStarCompCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "aerostarcomp");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.aerostarcomp"))
                    .icon(() -> new ItemStack(AeroStarCompBlocks.DIMENSIONAL_DRIVE.get()))
                    .displayItems((params, output) -> {
                        // Every entry of ITEMS is added here, so an item registered there shows up
                        // in this tab without any change to this code.
                        AeroStarCompItems.ITEMS.getEntries().forEach(item -> output.accept(item.get()));
                    })
                    .build());
}
