// Stand-in for Minecraft's data component types; the stand-in stores component values as they are.
package net.minecraft.core.component;

public final class DataComponentType<T> {}
