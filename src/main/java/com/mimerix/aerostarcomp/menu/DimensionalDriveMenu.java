package com.mimerix.aerostarcomp.menu;

import com.mimerix.aerostarcomp.block.entity.DimensionalDriveBlockEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The Dimensional Drive Control Panel menu: the drive's star-map slot and
 * the player inventory, placed where {@code DimensionalDriveScreen} frames them.
 */
public class DimensionalDriveMenu extends AbstractContainerMenu {

    private static final int STAR_MAP_SLOTS = 1;

    private final DimensionalDriveBlockEntity blockEntity;

    // Client side: the drive's position is written by DimensionalDriveBlockEntity.openMenu.
    public DimensionalDriveMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
        this(id, inventory, (DimensionalDriveBlockEntity) inventory.player.level().getBlockEntity(buf.readBlockPos()));
    }

    public DimensionalDriveMenu(int id, Inventory inventory, DimensionalDriveBlockEntity blockEntity) {
        super(AeroStarCompMenuTypes.DIMENSIONAL_DRIVE.get(), id);
        this.blockEntity = blockEntity;

        // The star-map slot, left of the destination header.
        addSlot(new SlotItemHandler(blockEntity.getStarMapHandler(), 0, 22, 41));

        // Player inventory: main 3x9 grid at (19, 118), hotbar at y=176.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 19 + col * 18, 118 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 19 + col * 18, 176));
        }
    }

    public DimensionalDriveBlockEntity getBlockEntity() { return blockEntity; }

    public ItemStack getStarMapStack() { return getSlot(0).getItem(); }

    // Shift-click: star-map slot -> inventory, inventory -> star-map slot.
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = getSlot(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < STAR_MAP_SLOTS
                ? moveItemStackTo(stack, STAR_MAP_SLOTS, slots.size(), true)
                : moveItemStackTo(stack, 0, STAR_MAP_SLOTS, false);
        if (!moved) return ItemStack.EMPTY;
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return original;
    }

    // Valid while the drive is still in place (not broken or carried off by a transfer).
    @Override
    public boolean stillValid(Player player) {
        Level level = blockEntity.getLevel();
        return level != null && level.getBlockEntity(blockEntity.getBlockPos()) == blockEntity;
    }
}
