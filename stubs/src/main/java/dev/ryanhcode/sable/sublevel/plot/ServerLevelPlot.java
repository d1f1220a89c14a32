// Stand-in for Sable's plot: a ship's blocks, kept in a far region of the level it flies in.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/** Plot n: the chunks within RADIUS of chunk (1024 + 128 n, 0); its centre block is mid-chunk at the level's mid build height. */
public class ServerLevelPlot {
    public static final int RADIUS = 2;

    private final ServerSubLevel subLevel;
    private final int centerChunkX;

    public ServerLevelPlot(ServerSubLevel subLevel, int index) {
        this.subLevel = subLevel;
        this.centerChunkX = 1024 + 128 * index;
    }

    private ServerLevel level() { return subLevel.getLevel(); }

    public BlockPos getCenterBlock() {
        return new BlockPos(centerChunkX * 16 + 8, (level().getMinBuildHeight() + level().getMaxBuildHeight()) / 2, 8);
    }

    public boolean contains(BlockPos pos) {
        return Math.abs((pos.getX() >> 4) - centerChunkX) <= RADIUS && Math.abs(pos.getZ() >> 4) <= RADIUS;
    }

    private interface ChunkVisitor {
        void visit(int dx, int dz, LevelChunk chunk);
    }

    private void forEachChunk(ChunkVisitor visitor) {
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                LevelChunk chunk = level().getChunk(centerChunkX + dx, dz, false);
                if (chunk != null) visitor.visit(dx, dz, chunk);
            }
        }
    }

    public List<PlotChunkHolder> getLoadedChunks() {
        List<PlotChunkHolder> holders = new ArrayList<>();
        forEachChunk((dx, dz, chunk) -> holders.add(new PlotChunkHolder(chunk)));
        return holders;
    }

    /** Every block of the plot that is not air. */
    public void forEachBlock(BiConsumer<BlockPos, BlockState> action) {
        forEachChunk((dx, dz, chunk) -> {
            LevelChunkSection[] sections = chunk.getSections();
            for (int i = 0; i < sections.length; i++) {
                for (int index = 0; index < 4096 && !sections[i].hasOnlyAir(); index++) {
                    BlockState state = sections[i].getBlockState(index & 15, index >> 8, (index >> 4) & 15);
                    if (!state.isAir()) action.accept(blockPos(dx, dz, i, index), state);
                }
            }
        });
    }

    // Sections count from the level's min build height, chunks from the centre chunk.
    private BlockPos blockPos(int dx, int dz, int section, int index) {
        return new BlockPos((centerChunkX + dx) * 16 + (index & 15), level().getMinBuildHeight() + section * 16 + (index >> 8),
                dz * 16 + ((index >> 4) & 15));
    }

    /** chunks {"dx,dz"} -> sections {index} -> block_states {palette [{Name}], data}, and block_entities with x/y/z. */
    public CompoundTag save() {
        CompoundTag chunks = new CompoundTag();
        forEachChunk((dx, dz, chunk) -> {
            CompoundTag sections = new CompoundTag();
            for (int i = 0; i < chunk.getSections().length; i++) {
                if (chunk.getSections()[i].hasOnlyAir()) continue;
                List<BlockState> palette = new ArrayList<>();
                int[] data = new int[4096];
                ListTag paletteTag = new ListTag();
                for (int index = 0; index < 4096; index++) {
                    BlockState state = chunk.getSections()[i].getBlockState(index & 15, index >> 8, (index >> 4) & 15);
                    data[index] = palette.indexOf(state);
                    if (data[index] < 0) {
                        data[index] = palette.size();
                        palette.add(state);
                        CompoundTag entry = new CompoundTag();
                        entry.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
                        paletteTag.add(entry);
                    }
                }
                CompoundTag blockStates = new CompoundTag();
                blockStates.put("palette", paletteTag);
                blockStates.putIntArray("data", data);
                CompoundTag section = new CompoundTag();
                section.put("block_states", blockStates);
                sections.put(Integer.toString(i), section);
            }
            ListTag blockEntities = new ListTag();
            for (BlockEntity be : chunk.getBlockEntities().values()) blockEntities.add(be.saveWithFullMetadata(level().registryAccess()));
            CompoundTag chunkTag = new CompoundTag();
            chunkTag.put("sections", sections);
            chunkTag.put("block_entities", blockEntities);
            chunks.put(dx + "," + dz, chunkTag);
        });
        CompoundTag plot = new CompoundTag();
        plot.put("chunks", chunks);
        return plot;
    }

    /** Places the saved blocks at the same offsets in this plot; their block entities come fresh from the blocks. */
    public void load(CompoundTag plot) {
        CompoundTag chunks = plot.getCompound("chunks");
        for (String key : chunks.getAllKeys()) {
            String[] offset = key.split(",");
            CompoundTag sections = chunks.getCompound(key).getCompound("sections");
            for (String i : sections.getAllKeys()) {
                CompoundTag blockStates = sections.getCompound(i).getCompound("block_states");
                ListTag paletteTag = blockStates.getList("palette", Tag.TAG_COMPOUND);
                BlockState[] palette = new BlockState[paletteTag.size()];
                for (int p = 0; p < palette.length; p++) {
                    palette[p] = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(paletteTag.getCompound(p).getString("Name"))).defaultBlockState();
                }
                int[] data = blockStates.getIntArray("data");
                for (int index = 0; index < data.length; index++) {
                    BlockState state = palette[data[index]];
                    if (state.isAir()) continue;
                    BlockPos pos = blockPos(Integer.parseInt(offset[0]), Integer.parseInt(offset[1]), Integer.parseInt(i), index);
                    level().setBlock(pos, state, Block.UPDATE_ALL);
                }
            }
        }
    }

    /** Puts the entities inside the plot out into the world, where its blocks stand. */
    public void kickAllEntities() {
        for (Entity entity : level().getAllEntities()) {
            if (!contains(BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()))) continue;
            var world = subLevel.logicalPose().transformPosition(entity.position());
            entity.setPos(world.x, world.y, world.z);
        }
    }

    /** Empties the plot: its blocks, with their block entities, leave the level. */
    public void clear() {
        List<BlockPos> filled = new ArrayList<>();
        forEachBlock((pos, state) -> filled.add(pos));
        filled.forEach(pos -> level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL));
    }
}
