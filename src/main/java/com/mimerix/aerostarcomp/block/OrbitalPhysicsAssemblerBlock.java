package com.mimerix.aerostarcomp.block;

import com.mojang.serialization.MapCodec;

import dev.simulated_team.simulated.content.blocks.physics_assembler.PhysicsAssemblerBlock;

import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Northstar-themed Physics Assembler.
 *
 * Subclasses Simulated's {@link PhysicsAssemblerBlock} so the existing
 * assembly mechanic is untouched; the block is added to Simulated's
 * physics assembler block entity type at mod construction.
 */
public class OrbitalPhysicsAssemblerBlock extends PhysicsAssemblerBlock {
    /**
     * Built from the properties-only constructor. codec() must return this codec, not the
     * parent's, so the block is rebuilt as this class.
     */
    public static final MapCodec<OrbitalPhysicsAssemblerBlock> CODEC =
            simpleCodec(OrbitalPhysicsAssemblerBlock::new);

    public OrbitalPhysicsAssemblerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The return type is widened to the parent's codec bound, so this subclass codec can be
     * returned.
     */
    @Override
    protected MapCodec<? extends FaceAttachedHorizontalDirectionalBlock> codec() {
        return CODEC;
    }
}
