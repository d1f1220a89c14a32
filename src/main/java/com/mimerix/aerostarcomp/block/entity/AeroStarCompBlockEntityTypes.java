/*
 * Deferred register for this mod's block entity types, holding one entry: the dimensional drive
 * type, built from DimensionalDriveBlockEntity's constructor and bound only to the dimensional
 * drive block.
 */
package com.mimerix.aerostarcomp.block.entity;

import com.mimerix.aerostarcomp.AeroStarComp;
import com.mimerix.aerostarcomp.block.AeroStarCompBlocks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AeroStarCompBlockEntityTypes {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, AeroStarComp.MOD_ID);

    /**
     * The supplier runs only during registry registration, after blocks exist, so the drive block
     * holder can be resolved here; build(null) passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DimensionalDriveBlockEntity>> DIMENSIONAL_DRIVE =
            BLOCK_ENTITY_TYPES.register(
                    "dimensional_drive",
                    () -> BlockEntityType.Builder.of(DimensionalDriveBlockEntity::new,
                            AeroStarCompBlocks.DIMENSIONAL_DRIVE.get())
                            .build(null)
            );
}
