// Stand-in for Sable's physics pipeline: ship bodies' velocities and the integration step (rotation is not modelled).
package dev.ryanhcode.sable.api.physics;

import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.physics.mass.MassData;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class PhysicsPipeline {

    public void teleport(ServerSubLevel subLevel, Vector3dc position, Quaterniondc orientation) {
        subLevel.logicalPose().position().set(position);
        subLevel.logicalPose().orientation().set(orientation);
    }

    public Vector3d getLinearVelocity(ServerSubLevel subLevel, Vector3d dest) { return dest.set(subLevel.latestLinearVelocity); }

    public Vector3d getAngularVelocity(ServerSubLevel subLevel, Vector3d dest) { return dest.set(subLevel.latestAngularVelocity); }

    public void resetVelocity(ServerSubLevel subLevel) {
        subLevel.latestLinearVelocity.zero();
        subLevel.latestAngularVelocity.zero();
    }

    public void addLinearAndAngularVelocity(ServerSubLevel subLevel, Vector3dc linear, Vector3dc angular) {
        subLevel.latestLinearVelocity.add(linear);
        subLevel.latestAngularVelocity.add(angular);
    }

    /** One step: gravity and the queued impulses change the velocity, which then moves the pose. */
    public void step(ServerSubLevel subLevel, Vector3dc gravity, double timeStep) {
        Vector3d velocity = subLevel.latestLinearVelocity.fma(timeStep, gravity);
        MassData mass = subLevel.getMassTracker();
        for (QueuedForceGroup group : subLevel.getQueuedForceGroups()) {
            Vector3d impulse = group.drain();
            if (!mass.isInvalid()) velocity.fma(1.0 / mass.getMass(), impulse);
        }
        subLevel.logicalPose().position().fma(timeStep, velocity);
    }
}
