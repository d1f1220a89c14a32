// Stand-in for Sable's MassData: a ship's mass and centre of mass (plot coordinates).
package dev.ryanhcode.sable.api.physics.mass;

import org.joml.Vector3dc;

public class MassData {
    private final double mass;
    private final Vector3dc centerOfMass;

    public MassData(double mass, Vector3dc centerOfMass) {
        this.mass = mass;
        this.centerOfMass = centerOfMass;
    }

    public boolean isInvalid() { return mass <= 0.0; }
    public double getMass() { return mass; }
    public Vector3dc getCenterOfMass() { return centerOfMass; }
}
