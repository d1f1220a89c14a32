/*
 * Registers the mod's two blocks in the block registry under AeroStarComp.MOD_ID; each block is
 * created by its supplier only when this deferred register adds its entries to the registry, so a
 * holder's get() yields the block only after that has happened.
 */
package com.mimerix.aerostarcomp.block;

import com.mimerix.aerostarcomp.AeroStarComp;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AeroStarCompBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(BuiltInRegistries.BLOCK, AeroStarComp.MOD_ID);

    /**
     * Both blocks are built with Properties.of() defaults, so no strength, sound or map colour is
     * set here.
     */
    public static final DeferredHolder<Block, DimensionalDriveBlock> DIMENSIONAL_DRIVE =
            BLOCKS.register("dimensional_drive",
                    () -> new DimensionalDriveBlock(BlockBehaviour.Properties.of()));

    public static final DeferredHolder<Block, OrbitalPhysicsAssemblerBlock> ORBITAL_PHYSICS_ASSEMBLER =
            BLOCKS.register("orbital_physics_assembler",
                    () -> new OrbitalPhysicsAssemblerBlock(BlockBehaviour.Properties.of()));
}
