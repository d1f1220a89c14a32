// Stand-in for NeoForge's BlockEntityTypeAddBlocksEvent: adds valid blocks to a registered block-entity type.
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public class BlockEntityTypeAddBlocksEvent extends Event {
    public void modify(ResourceKey<BlockEntityType<?>> type, Block... blocks) {
        BlockEntityType<?> blockEntityType = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(type.location());
        if (blockEntityType == null) throw new IllegalArgumentException("No block entity type " + type.location());
        blockEntityType.getValidBlocks().addAll(List.of(blocks));
    }
}
