// Stand-in for Minecraft's FaceAttachedHorizontalDirectionalBlock (facing properties are not modelled).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class FaceAttachedHorizontalDirectionalBlock extends Block {

    protected FaceAttachedHorizontalDirectionalBlock(BlockBehaviour.Properties properties) { super(properties); }

    protected abstract MapCodec<? extends FaceAttachedHorizontalDirectionalBlock> codec();
}
