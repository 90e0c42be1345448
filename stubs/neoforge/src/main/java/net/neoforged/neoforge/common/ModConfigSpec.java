/*
 * Stand-in for NeoForge's config spec, kept as TOML by the shared stand-in TomlSpec.
 */
package net.neoforged.neoforge.common;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import standin.config.TomlSpec;

public class ModConfigSpec extends TomlSpec {
    private ModConfigSpec(List<Value<?>> values) {
        super(values);
    }

    public static class Builder extends TomlSpec.Builder<Builder> {
        /**
         * newElement is ignored here, while NeoForge keeps it so its config screen can add list
         * entries.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            return new ConfigValue<>(this, path, defaultValue, listOf(elementValidator));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return new EnumValue<>(this, path, defaultValue);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values());
        }
    }

    public static class ConfigValue<T> extends TomlSpec.Value<T> {
        ConfigValue(Builder builder, String path, T defaultValue, Predicate<Object> validator) {
            super(builder, path, defaultValue, validator);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends TomlSpec.EnumValue<E> {
        EnumValue(Builder builder, String path, E defaultValue) {
            super(builder, path, defaultValue);
        }
    }
}
