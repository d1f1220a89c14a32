// Stand-in for Sable's force groups: a named kind of force on a ship.
package dev.ryanhcode.sable.api.physics.force;

public record ForceGroup(String name) {}
