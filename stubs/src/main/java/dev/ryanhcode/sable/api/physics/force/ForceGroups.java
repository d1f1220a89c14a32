// Stand-in for Sable's registered force groups.
package dev.ryanhcode.sable.api.physics.force;

import java.util.function.Supplier;

public final class ForceGroups {
    public static final Supplier<ForceGroup> LEVITATION = () -> new ForceGroup("levitation");

    private ForceGroups() {}
}
