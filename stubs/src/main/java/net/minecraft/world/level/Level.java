// Stand-in for Minecraft's Level: chunks of blocks, block entities with their tickers, entities and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int height;
    private long gameTime;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();

    protected Level(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height, boolean isClientSide) {
        this.server = server;
        this.dimension = dimension;
        this.minY = minY;
        this.height = height;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public MinecraftServer getServer() { return server; }
    public RegistryAccess registryAccess() { return server.registryAccess(); }
    public long getGameTime() { return gameTime; }
    public int getMinBuildHeight() { return minY; }
    public int getMaxBuildHeight() { return minY + height; }

    public LevelChunk getChunk(int chunkX, int chunkZ, boolean create) {
        long key = ((long) chunkX << 32) | (chunkZ & 0xffffffffL);
        return create ? chunks.computeIfAbsent(key, k -> new LevelChunk(height >> 4)) : chunks.get(key);
    }

    private LevelChunk chunkAt(BlockPos pos, boolean create) {
        if (pos.getY() < minY || pos.getY() >= getMaxBuildHeight()) return null;
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4, create);
    }

    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = chunkAt(pos, false);
        // Heights outside the build range give plain air here, where Minecraft gives void air; a
        // missing chunk also reads as air instead of being loaded.
        return chunk == null ? Blocks.AIR.defaultBlockState()
                : chunk.getSections()[(pos.getY() - minY) >> 4].getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
    }

    /** Sets a block; an entity block gets a fresh block entity, but only where its type is valid for the block. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour updates or client sync happen, unlike Minecraft.
        LevelChunk chunk = chunkAt(pos, true);
        if (chunk == null) return false;
        // The old block entity is always dropped and a fresh one made, where Minecraft keeps it
        // when the block stays the same.
        removeBlockEntity(pos);
        chunk.getSections()[(pos.getY() - minY) >> 4].setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null && blockEntity.getType().isValid(state)) setBlockEntity(blockEntity);
        }
        // True even when the state was already there, where Minecraft returns false.
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        LevelChunk chunk = chunkAt(pos, false);
        return chunk == null ? null : chunk.getBlockEntities().get(pos);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        LevelChunk chunk = chunkAt(pos, true);
        if (chunk == null) return;
        removeBlockEntity(pos);
        blockEntity.setLevel(this);
        chunk.getBlockEntities().put(pos, blockEntity);
        BlockState state = blockEntity.getBlockState();
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, (BlockEntityType) blockEntity.getType());
            if (ticker != null) tickers.put(pos, ticker);
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        LevelChunk chunk = chunkAt(pos, false);
        BlockEntity old = chunk == null ? null : chunk.getBlockEntities().remove(pos);
        if (old != null) old.setRemoved();
        tickers.remove(pos);
    }

    /** Sends a block's update to the clients; the client here is this same JVM, which reads the block entity itself. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** One game tick: the time advances and the block-entity tickers run. */
    public void tick() {
        gameTime++;
        new ArrayList<>(tickers.entrySet()).forEach(e -> {
            BlockEntity blockEntity = getBlockEntity(e.getKey());
            if (blockEntity != null && tickers.get(e.getKey()) == e.getValue()) {
                e.getValue().tick(this, e.getKey(), blockEntity.getBlockState(), blockEntity);
            }
        });
    }

    public boolean addFreshEntity(Entity entity) {
        if (entities.putIfAbsent(entity.getUUID(), entity) != null) return false;
        entity.setLevel(this);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity.getUUID(), entity); }

    public Entity getEntity(UUID uuid) { return entities.get(uuid); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values()) {
            // Tests only the position, where Minecraft takes any entity whose bounding box
            // intersects the area.
            if (type.isInstance(e) && area.contains(e.position())) found.add(type.cast(e));
        }
        return found;
    }
}
