// Stand-in for Simulated's Physics Assembler renderer: only the mixin's target; there is no renderer here.
package dev.simulated_team.simulated.content.blocks.physics_assembler;

public class PhysicsAssemblerRenderer {}
