/*
 * Each test raises the ship with climb and lets ticks pass. In the overworld, forty ticks drop the
 * ship more than five blocks, while in Earth orbit it holds 200 to within 1e-6. A ship at Y 10 in
 * orbit and a player there are both returned to the overworld at Y 300 after a single tick.
 */
package com.mimerix.aerostarcomp.physics;

import static org.junit.jupiter.api.Assertions.*;

import com.lightning.northstar.world.dimension.NorthstarDimensions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Example;

/** Ships float in Earth orbit, and what falls below Y 20 there returns to the overworld. */
class OrbitGravitySystemTest {

    @Test
    void anOrbitShipFloatsWhereAnOverworldShipFalls() throws Exception {
        Example example = new Example();
        example.run("climb 200");
        example.run("tick 40");
        assertTrue(example.ship().logicalPose().position().y() < 195);
        example.run("/drivetransfer earth_orbit");
        example.run("climb 200");
        example.run("tick 40");
        assertEquals(200.0, example.ship().logicalPose().position().y(), 1e-6);
    }

    @Test
    void whatFallsBelow20InOrbitReturnsToTheOverworld() throws Exception {
        Example example = new Example();
        example.run("/drivetransfer earth_orbit");
        example.run("climb 10");
        ServerPlayer faller = example.join(example.server.getLevel(NorthstarDimensions.EARTH_ORBIT_DIM_KEY), new Vec3(-300, 10, 0));
        // Gravity is switched off for the faller so that the last assertion can show the return
        // turns it back on.
        faller.setNoGravity(true);
        example.run("tick 1");
        assertEquals("minecraft:overworld", example.ship().getLevel().dimension().location().toString());
        assertEquals(300.0, example.ship().logicalPose().position().y(), 0.5);
        assertSame(example.server.overworld(), faller.level());
        assertEquals("(0.50, 300.00, 0.50)", faller.position().toString());
        assertFalse(faller.isNoGravity());
    }
}
