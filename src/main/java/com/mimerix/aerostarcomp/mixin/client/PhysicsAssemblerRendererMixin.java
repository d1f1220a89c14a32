/*
 * Hooks the physics assembler renderer so that, during renderSafe, the lever partial model it
 * reads is chosen per block entity. If the block at that entity's position is the orbital physics
 * assembler, this mod's own lever model is returned. Every other assembler keeps the original
 * lever.
 */
package com.mimerix.aerostarcomp.mixin.client;

import com.mimerix.aerostarcomp.block.AeroStarCompBlocks;
import com.mimerix.aerostarcomp.client.AeroStarCompPartials;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.simulated_team.simulated.content.blocks.physics_assembler.PhysicsAssemblerBlockEntity;
import dev.simulated_team.simulated.content.blocks.physics_assembler.PhysicsAssemblerRenderer;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Swaps the lever partial for the Orbital Physics Assembler's own lever model.
 */
@Mixin(PhysicsAssemblerRenderer.class)
public abstract class PhysicsAssemblerRendererMixin {

    /**
     * require = 0 means no error is raised if this field read isn't found in renderSafe; every
     * assembler then simply renders the standard lever.
     */
    @ModifyExpressionValue(
            method = "renderSafe",
            at = @At(value = "FIELD",
                    target = "Ldev/simulated_team/simulated/index/SimPartialModels;ASSEMBLER_LEVER:Ldev/engine_room/flywheel/lib/model/baked/PartialModel;"),
            require = 0
    )
    private PartialModel aerostarcomp$swapOrbitalLever(
            PartialModel original,
            @Local(argsOnly = true) PhysicsAssemblerBlockEntity be
    ) {
        // getLevel() can return null. In that case the block-state check is skipped and the
        // original lever is kept.
        Level level = be.getLevel();
        if (level != null
                && level.getBlockState(be.getBlockPos())
                .is(AeroStarCompBlocks.ORBITAL_PHYSICS_ASSEMBLER.get())) {
            return AeroStarCompPartials.ORBITAL_ASSEMBLER_LEVER;
        }
        // Any block state other than the orbital assembler keeps the lever from the base renderer,
        // so the plain assembler is unaffected.
        return original;
    }
}
