// Stand-in for Northstar's dimension keys.
package com.lightning.northstar.world.dimension;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class NorthstarDimensions {
    public static final ResourceKey<Level> MOON_DIM_KEY = key("moon");
    public static final ResourceKey<Level> MARS_DIM_KEY = key("mars");
    public static final ResourceKey<Level> VENUS_DIM_KEY = key("venus");
    public static final ResourceKey<Level> MERCURY_DIM_KEY = key("mercury");
    public static final ResourceKey<Level> EARTH_ORBIT_DIM_KEY = key("earth_orbit");
    public static final List<ResourceKey<Level>> ALL = List.of(MOON_DIM_KEY, MARS_DIM_KEY, VENUS_DIM_KEY, MERCURY_DIM_KEY, EARTH_ORBIT_DIM_KEY);

    private NorthstarDimensions() {}

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("northstar", name));
    }
}
