/*
 * Registers the menu type used by the dimensional drive screen. IMenuTypeExtension.create builds a
 * type whose factory also receives a buffer the server writes when it opens the menu, so
 * DimensionalDriveMenu::new must accept the window id, the inventory and that buffer.
 */
package com.mimerix.aerostarcomp.menu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AeroStarCompMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(BuiltInRegistries.MENU, "aerostarcomp");

    public static final DeferredHolder<MenuType<?>, MenuType<DimensionalDriveMenu>> DIMENSIONAL_DRIVE =
            MENU_TYPES.register("dimensional_drive",
                    () -> IMenuTypeExtension.create(DimensionalDriveMenu::new));
}
