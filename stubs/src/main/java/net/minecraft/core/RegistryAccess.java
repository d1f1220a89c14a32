// Stand-in for Minecraft's RegistryAccess; the stand-in's registries are the global BuiltInRegistries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {}
