// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final BlockPos sharedSpawnPos;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height, BlockPos sharedSpawnPos) {
        super(server, dimension, minY, height, false);
        this.sharedSpawnPos = sharedSpawnPos;
    }

    /**
     * Fixed at construction; in Minecraft it comes from changeable level data.
     */
    public BlockPos getSharedSpawnPos() { return sharedSpawnPos; }

    public Iterable<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }

}
