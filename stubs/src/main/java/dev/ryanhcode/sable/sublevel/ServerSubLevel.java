// Stand-in for Sable's ServerSubLevel: a ship's plot, pose, velocities, mass and queued forces.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.physics.mass.MassData;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public class ServerSubLevel extends SubLevel {
    /** Every block weighs the same here. */
    public static final double BLOCK_MASS = 1.0;

    public final Vector3d latestLinearVelocity = new Vector3d();
    public final Vector3d latestAngularVelocity = new Vector3d();

    private final ServerSubLevelContainer container;
    private final ServerLevelPlot plot;
    private final Pose3d pose;
    private Pose3d lastPose;
    private final Map<ForceGroup, QueuedForceGroup> queuedForces = new LinkedHashMap<>();
    private boolean removed;

    public ServerSubLevel(ServerSubLevelContainer container, Pose3d pose, int plotIndex) {
        this.container = container;
        this.plot = new ServerLevelPlot(this, plotIndex);
        this.pose = pose;
        BlockPos center = plot.getCenterBlock();
        pose.rotationPoint().set(center.getX(), center.getY(), center.getZ());
        this.lastPose = new Pose3d(pose);
    }

    /** The level that holds the plot: the same level the ship flies in. */
    public ServerLevel getLevel() { return container.getLevel(); }
    public ServerLevelPlot getPlot() { return plot; }
    public Pose3d logicalPose() { return pose; }
    public void updateLastPose() { lastPose = new Pose3d(pose); }
    public boolean isRemoved() { return removed; }

    public void onRemoved() {
        plot.clear();
        removed = true;
    }

    public QueuedForceGroup getOrCreateQueuedForceGroup(ForceGroup group) {
        return queuedForces.computeIfAbsent(group, g -> new QueuedForceGroup());
    }

    public Collection<QueuedForceGroup> getQueuedForceGroups() { return queuedForces.values(); }

    /** Mass and centre of mass of the plot's blocks. */
    public MassData getMassTracker() {
        Vector3d sum = new Vector3d();
        int[] count = {0};
        plot.forEachBlock((pos, state) -> {
            sum.add(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            count[0]++;
        });
        return new MassData(count[0] * BLOCK_MASS, count[0] == 0 ? null : sum.div(count[0]));
    }

    /** World-space bounds of the plot's blocks. */
    public BoundingBox3dc boundingBox() {
        int[] min = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
        int[] max = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        plot.forEachBlock((pos, state) -> {
            min[0] = Math.min(min[0], pos.getX());
            min[1] = Math.min(min[1], pos.getY());
            min[2] = Math.min(min[2], pos.getZ());
            max[0] = Math.max(max[0], pos.getX() + 1);
            max[1] = Math.max(max[1], pos.getY() + 1);
            max[2] = Math.max(max[2], pos.getZ() + 1);
        });
        if (min[0] > max[0]) {
            Vector3d p = pose.position();
            return new BoundingBox3dc(p.x, p.y, p.z, p.x, p.y, p.z);
        }
        Vec3 a = pose.transformPosition(new Vec3(min[0], min[1], min[2]));
        Vec3 b = pose.transformPosition(new Vec3(max[0], max[1], max[2]));
        return new BoundingBox3dc(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z),
                Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
    }
}
