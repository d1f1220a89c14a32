// Stand-in for NeoForge's DeferredHolder: a registry entry's value, bound when registration fires.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public ResourceLocation getId() { return key.location(); }

    @SuppressWarnings("unchecked")
    void bind(Object value) { this.value = (T) value; }

    @Override
    public T get() {
        // NeoForge's throws NullPointerException here; this one throws IllegalStateException.
        if (value == null) throw new IllegalStateException("Trying to access unbound value: " + key);
        return value;
    }
}
