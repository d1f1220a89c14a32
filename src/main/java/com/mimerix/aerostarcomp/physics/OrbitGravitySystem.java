/*
 * Two static handlers make the Earth-orbit dimension weightless for physics sub-levels and send
 * anything that falls too low back to the overworld. Before each physics step in the orbit
 * dimension, onPrePhysicsTick applies to every live sub-level a force at its centre of mass,
 * opposite to that dimension's gravity and scaled by mass and step length. After each server tick,
 * onServerTick hands orbit sub-levels below Y 20 to SubLevelDimensionTransfer. It also teleports
 * untracked orbit players below Y 20 to the overworld spawn at Y 300, and clears the no-gravity
 * flag on every online player.
 */
package com.mimerix.aerostarcomp.physics;

import com.mimerix.aerostarcomp.transfer.SubLevelDimensionTransfer;
import com.lightning.northstar.world.dimension.NorthstarDimensions;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.physics.mass.MassData;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.neoforge.event.ForgeSablePrePhysicsTickEvent;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public final class OrbitGravitySystem {

    private OrbitGravitySystem() {}

    // ── Pre-tick: cancel gravity ──────────────────────────────────────────────

    public static void onPrePhysicsTick(ForgeSablePrePhysicsTickEvent event) {
        SubLevelPhysicsSystem physicsSystem = event.getPhysicsSystem();
        ServerLevel level = physicsSystem.getLevel();

        // Sub-levels in any other dimension get nothing from this handler and keep their normal
        // gravity.
        if (!level.dimension().equals(NorthstarDimensions.EARTH_ORBIT_DIM_KEY)) return;

        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) return;

        double dt = event.getTimeStep();
        // Gravity is read from the level's physics data on each step, so the counterforce follows
        // whatever vector that data defines, including zero.
        Vector3d gravity = DimensionPhysicsData.getGravity(level);

        for (ServerSubLevel subLevel : container.getAllSubLevels()) {
            if (subLevel.isRemoved()) continue;

            MassData massData = subLevel.getMassTracker();
            // A sub-level whose mass data is invalid, or that has no centre of mass, gets no
            // counterforce this step.
            if (massData.isInvalid()) continue;

            Vector3dc com = massData.getCenterOfMass();
            if (com == null) continue;

            // The counterforce is gravity times mass times step length, negated. For example,
            // gravity (0, -9.8, 0), mass 100 and dt 0.05 give (0, 49, 0).
            double mass = massData.getMass();

            // Use a NEW vector for anti-gravity
            Vector3d antiForce = new Vector3d(
                    -gravity.x * mass * dt,
                    -gravity.y * mass * dt,
                    -gravity.z * mass * dt
            );

            // The force goes into the levitation force group and is applied at the centre of mass,
            // so it pushes the body without adding torque.
            QueuedForceGroup levitation = subLevel.getOrCreateQueuedForceGroup(ForceGroups.LEVITATION.get());
            levitation.applyAndRecordPointForce(com, antiForce);
        }
    }

    // ── Post-tick: transfer and return ───────────────────────────────────────

    private static final double VOID_RETURN_Y = 20.0;
    /**
     * Players pulled out of orbit arrive at this height above the overworld spawn, so they fall
     * back in from the sky.
     */
    private static final double RETURN_SKY_Y  = 300.0;

    public static void onServerTick(ServerTickEvent.Post event) {
        // getLevel returns null when the orbit dimension is absent. Sub-level transfer is then
        // skipped, but the player loop below still runs.
        ServerLevel orbitLevel = event.getServer().getLevel(NorthstarDimensions.EARTH_ORBIT_DIM_KEY);
        ServerLevel overworldLevel = event.getServer().overworld();

        // 1. Physics & Transfer Logic (Blocks)
        if (orbitLevel != null) {
            ServerSubLevelContainer container = SubLevelContainer.getContainer(orbitLevel);

            if (container != null) {
                for (ServerSubLevel subLevel : container.getAllSubLevels()) {
                    if (subLevel.isRemoved()) continue;

                    // Use .position().y() for exact fall detection
                    if (subLevel.logicalPose().position().y() < VOID_RETURN_Y) {
                        SubLevelDimensionTransfer.transfer(subLevel, orbitLevel, overworldLevel);
                    }
                }
            }
        }
        // 2. Player Logic (Players)
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            // Sub-level the player is currently tracked on, if any
            SubLevel subLevel = Sable.HELPER.getTrackingSubLevel(player);

            // Ensure no-gravity is off
            if (player.isNoGravity()) {
                // This runs for every online player in every dimension on every tick, not only for
                // players in orbit.
                player.setNoGravity(false);
            }

            // Emergency return if NOT on structure and fallen too far
            if (subLevel == null && player.level().dimension().equals(NorthstarDimensions.EARTH_ORBIT_DIM_KEY)) {
                // A player tracked on a sub-level is never teleported by this check, even below Y
                // 20, because the outer condition requires no tracking sub-level.
                if (player.getY() < VOID_RETURN_Y) {
                    // Half a block is added to the spawn's X and Z to centre the player on the
                    // block. For example, spawn (10, 64, -3) gives (10.5, 300, -2.5), and the
                    // player's yaw and pitch are kept.
                    BlockPos spawnPos = overworldLevel.getSharedSpawnPos();
                    player.teleportTo(
                            overworldLevel,
                            spawnPos.getX() + 0.5,
                            RETURN_SKY_Y,
                            spawnPos.getZ() + 0.5,
                            player.getYRot(),
                            player.getXRot()
                    );
                }
            }
        }
    }
}
