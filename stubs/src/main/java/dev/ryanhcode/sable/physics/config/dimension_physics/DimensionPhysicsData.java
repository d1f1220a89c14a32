// Stand-in for Sable's per-dimension physics data; no datapack sets it here, so every level has the default gravity.
package dev.ryanhcode.sable.physics.config.dimension_physics;

import net.minecraft.server.level.ServerLevel;

import org.joml.Vector3d;

public final class DimensionPhysicsData {
    public static final double DEFAULT_GRAVITY = -9.81;

    private DimensionPhysicsData() {}

    public static Vector3d getGravity(ServerLevel level) { return new Vector3d(0.0, DEFAULT_GRAVITY, 0.0); }
}
