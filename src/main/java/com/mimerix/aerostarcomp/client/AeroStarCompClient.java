package com.mimerix.aerostarcomp.client;

import com.mimerix.aerostarcomp.menu.AeroStarCompMenuTypes;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-only setup: screen registrations and partial model initialization.
 * {@link AeroStarCompPartials#init()} runs at FMLClientSetup so the
 * PartialModels used by AeroStarComp's custom-block renderers get created.
 */
@EventBusSubscriber(modid = "aerostarcomp", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AeroStarCompClient {

    /**
     * Holder for static event handlers only; never instantiated.
     */
    private AeroStarCompClient() {}

    /**
     * Registers the screen factory for the Drive Control Panel.
     */
    @SubscribeEvent
    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // The factory lambda has the same (menu, inventory, title) shape as the screen's
        // constructor.
        event.register(
                AeroStarCompMenuTypes.DIMENSIONAL_DRIVE.get(),
                (menu, inventory, title) -> new DimensionalDriveScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Calling the empty init() forces the class to load, which runs its static field
        // initializers.
        AeroStarCompPartials.init();
    }
}
