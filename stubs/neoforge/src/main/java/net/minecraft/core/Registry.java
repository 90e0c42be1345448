/*
 * Stand-in for Minecraft 1.21's registry: maps values to ids and keeps them in registration order.
 */
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final List<T> values = new ArrayList<>();

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public T register(ResourceLocation id, T value) {
        keys.put(value, id);
        values.add(value);
        return value;
    }

    public List<T> values() {
        return List.copyOf(values);
    }
}
