// Stand-in for Sable's server container: allocates ships (each with its own plot) and removes them.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

public class ServerSubLevelContainer extends SubLevelContainer {
    private final ServerLevel level;
    private final List<ServerSubLevel> subLevels = new ArrayList<>();
    private final SubLevelPhysicsSystem physicsSystem = new SubLevelPhysicsSystem(this);
    private int nextPlot;

    public ServerSubLevelContainer(ServerLevel level) { this.level = level; }

    public ServerLevel getLevel() { return level; }
    public SubLevelPhysicsSystem physicsSystem() { return physicsSystem; }

    /** A snapshot: ships may be removed or added while it is walked. */
    public List<ServerSubLevel> getAllSubLevels() { return List.copyOf(subLevels); }

    public ServerSubLevel allocateNewSubLevel(Pose3d pose) {
        ServerSubLevel subLevel = new ServerSubLevel(this, pose, nextPlot++);
        subLevels.add(subLevel);
        return subLevel;
    }

    /** Removes the ship; its blocks leave the level. */
    public void removeSubLevel(SubLevel subLevel, SubLevelRemovalReason reason) {
        if (subLevels.remove(subLevel)) ((ServerSubLevel) subLevel).onRemoved();
    }
}
