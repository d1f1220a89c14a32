/*
 * Checks that the Orbital Physics Assembler gets Simulated's physics assembler block entity and
 * that the renderer mixin swaps only its lever model. Both assemblers are placed next to the drive
 * on the ship, at x offsets 1 and 2, and their block entities go to the mixin's private handler
 * through reflection. An anonymous subclass serves as the receiver for that call.
 */
package com.mimerix.aerostarcomp.mixin.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mimerix.aerostarcomp.client.AeroStarCompPartials;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.simulated_team.simulated.content.blocks.physics_assembler.PhysicsAssemblerBlockEntity;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

import standin.Example;

/** The Orbital Physics Assembler gets Simulated's block entity and its own lever model. */
class PhysicsAssemblerRendererMixinTest {

    @Test
    void theOrbitalAssemblerIsAPhysicsAssemblerWithItsOwnLever() throws Exception {
        Example example = new Example();
        // place replies with the block entity type it created, and the reply must end with
        // Simulated's type id.
        assertTrue(example.run("place aerostarcomp:orbital_physics_assembler").get(0).endsWith("block entity: simulated:physics_assembler"));
        example.run("place simulated:physics_assembler");
        BlockPos drive = example.drive().getBlockPos();
        var orbital = (PhysicsAssemblerBlockEntity) example.ship().getLevel().getBlockEntity(drive.offset(1, 0, 0));
        var simulated = (PhysicsAssemblerBlockEntity) example.ship().getLevel().getBlockEntity(drive.offset(2, 0, 0));

        Method handler = PhysicsAssemblerRendererMixin.class.getDeclaredMethod(
                "aerostarcomp$swapOrbitalLever", PartialModel.class, PhysicsAssemblerBlockEntity.class);
        handler.setAccessible(true);
        PhysicsAssemblerRendererMixin mixin = new PhysicsAssemblerRendererMixin() {};
        PartialModel original = PartialModel.of(ResourceLocation.parse("simulated:block/physics_assembler/lever"));
        // For the orbital block entity the handler returns the mod's lever, and for a plain one it
        // returns the given model unchanged.
        assertSame(AeroStarCompPartials.ORBITAL_ASSEMBLER_LEVER, handler.invoke(mixin, original, orbital));
        assertSame(original, handler.invoke(mixin, original, simulated));

        ResourceLocation lever = AeroStarCompPartials.ORBITAL_ASSEMBLER_LEVER.modelLocation();
        // The lever's model location must resolve to a JSON file under assets/<namespace>/models
        // on the test classpath.
        assertNotNull(getClass().getClassLoader().getResource(
                "assets/" + lever.getNamespace() + "/models/" + lever.getPath() + ".json"));
    }
}
