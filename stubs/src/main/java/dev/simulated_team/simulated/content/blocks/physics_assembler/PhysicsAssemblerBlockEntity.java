// Stand-in for Simulated's Physics Assembler block entity, of the type simulated:physics_assembler.
package dev.simulated_team.simulated.content.blocks.physics_assembler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PhysicsAssemblerBlockEntity extends BlockEntity {
    public static final ResourceLocation TYPE_ID = ResourceLocation.fromNamespaceAndPath("simulated", "physics_assembler");

    public PhysicsAssemblerBlockEntity(BlockPos pos, BlockState state) {
        super(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(TYPE_ID), pos, state);
    }
}
