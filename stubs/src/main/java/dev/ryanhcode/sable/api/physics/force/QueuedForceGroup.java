// Stand-in for Sable's QueuedForceGroup: impulses queued for the next physics step (a point force gives no spin here).
package dev.ryanhcode.sable.api.physics.force;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public class QueuedForceGroup {
    private final Vector3d queued = new Vector3d();

    public void applyAndRecordPointForce(Vector3dc point, Vector3dc impulse) { queued.add(impulse); }

    /** The impulse queued since the last step, which is then cleared. */
    public Vector3d drain() {
        Vector3d impulse = new Vector3d(queued);
        queued.zero();
        return impulse;
    }
}
