// Stand-in for Sable's physics system of a level: one fixed step a game tick.
package dev.ryanhcode.sable.sublevel.system;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.neoforge.event.ForgeSablePrePhysicsTickEvent;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Vector3d;

public class SubLevelPhysicsSystem {
    public static final double TIME_STEP = 1.0 / 20.0;

    private final ServerSubLevelContainer container;
    private final PhysicsPipeline pipeline = new PhysicsPipeline();

    public SubLevelPhysicsSystem(ServerSubLevelContainer container) { this.container = container; }

    public ServerLevel getLevel() { return container.getLevel(); }
    public PhysicsPipeline getPipeline() { return pipeline; }

    /** Fires the pre-physics event, then steps every ship under the level's gravity. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ForgeSablePrePhysicsTickEvent(this, TIME_STEP));
        Vector3d gravity = DimensionPhysicsData.getGravity(getLevel());
        for (ServerSubLevel subLevel : container.getAllSubLevels()) pipeline.step(subLevel, gravity, TIME_STEP);
    }
}
