package com.mimerix.aerostarcomp.client;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;

/**
 * Flywheel {@link PartialModel} references for AeroStarComp's custom-block
 * renderers.
 */
public final class AeroStarCompPartials {

    /** The lever model of the Orbital Physics Assembler. */
    public static final PartialModel ORBITAL_ASSEMBLER_LEVER = PartialModel.of(
            ResourceLocation.fromNamespaceAndPath("aerostarcomp", "block/orbital_physics_assembler/lever"));

    /**
     * Constants only. Loading the class is what creates the models, so nothing constructs it.
     */
    private AeroStarCompPartials() {}

    /** Touches the static initializer above so the PartialModels are created. */
    public static void init() {}
}
