/*
 * Makes the drive a block that owns a DimensionalDriveBlockEntity. Each placed block gets a new
 * entity, the server ticks that entity through DimensionalDriveBlockEntity.serverTick, and using
 * the block (useWithoutItem) asks the entity to open its menu for the player.
 */
package com.mimerix.aerostarcomp.block;

import com.mimerix.aerostarcomp.block.entity.AeroStarCompBlockEntityTypes;
import com.mimerix.aerostarcomp.block.entity.DimensionalDriveBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Northstar Dimensional Drive block.
 *
 * Holds a {@link DimensionalDriveBlockEntity}, ticks it on the server and
 * opens its control panel when used.
 */
public class DimensionalDriveBlock extends Block implements EntityBlock {

    public DimensionalDriveBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DimensionalDriveBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, and neither does any type other than the drive's, so the cast
        // in the lambda below only ever meets drive entities.
        if (level.isClientSide || type != AeroStarCompBlockEntityTypes.DIMENSIONAL_DRIVE.get()) return null;
        return (lvl, pos, st, be) -> DimensionalDriveBlockEntity.serverTick(lvl, pos, st, (DimensionalDriveBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu opens only on the server, only for a ServerPlayer, and only when the entity at
        // pos is a drive; a missing or different entity opens nothing.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof DimensionalDriveBlockEntity drive) {
            drive.openMenu(serverPlayer);
        }
        // SUCCESS is returned on both sides, even when nothing opened, so the use counts as
        // handled.
        return InteractionResult.SUCCESS;
    }
}
