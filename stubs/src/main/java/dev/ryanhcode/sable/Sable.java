// Stand-in for Sable's entry point: which ship an entity is riding along on.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class Sable {
    public static final Helper HELPER = new Helper();

    private Sable() {}

    public static final class Helper {
        /**
         * The ship whose world bounds hold the entity, or that it stands on (up to 2 blocks above);
         * null for an entity inside a plot, which is the ship's own storage, not world space.
         */
        public SubLevel getTrackingSubLevel(Entity entity) {
            if (!(entity.level() instanceof ServerLevel level)) return null;
            List<ServerSubLevel> ships = SubLevelContainer.getContainer(level).getAllSubLevels();
            BlockPos pos = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());
            if (ships.stream().anyMatch(ship -> ship.getPlot().contains(pos))) return null;
            for (ServerSubLevel ship : ships) {
                BoundingBox3dc box = ship.boundingBox();
                if (entity.getX() >= box.minX() && entity.getX() <= box.maxX()
                        && entity.getY() >= box.minY() && entity.getY() <= box.maxY() + 2
                        && entity.getZ() >= box.minZ() && entity.getZ() <= box.maxZ()) return ship;
            }
            return null;
        }
    }
}
