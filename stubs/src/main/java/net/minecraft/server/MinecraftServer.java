// Stand-in for Minecraft's server: its levels, players and commands, and the game tick.
package net.minecraft.server;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final RegistryAccess registryAccess = new RegistryAccess() {};
    private final Commands commands = new Commands();

    /** A server with the overworld (build height -64..320) and its spawn at (0, 64, 0). */
    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, -64, 384, new BlockPos(0, 64, 0)));
    }

    /** Adds a dimension, as a datapack does. */
    public ServerLevel addLevel(ResourceKey<Level> dimension, int minY, int height) {
        ServerLevel level = new ServerLevel(this, dimension, minY, height, new BlockPos(0, minY + height / 2, 0));
        levels.put(dimension, level);
        return level;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public Commands getCommands() { return commands; }

    /** One tick: each level (block-entity tickers), Sable's physics step, the players' menus, then ServerTickEvent.Post. */
    public void tick() {
        levels.values().forEach(ServerLevel::tick);
        levels.values().forEach(level -> SubLevelContainer.getContainer(level).physicsSystem().tick());
        playerList.getPlayers().forEach(ServerPlayer::doTick);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
