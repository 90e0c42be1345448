/*
 * Stand-in for Forge's config spec, kept as TOML by the shared stand-in TomlSpec.
 */
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

import standin.config.TomlSpec;

public class ForgeConfigSpec extends TomlSpec {
    private ForgeConfigSpec(List<Value<?>> values) {
        super(values);
    }

    /**
     * Only these four builder calls exist in this stub. Forge's builder also offers comment, push,
     * pop, defineInRange and more, which callers here cannot use.
     */
    public static class Builder extends TomlSpec.Builder<Builder> {
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return new ConfigValue<>(this, path, defaultValue, listOf(elementValidator));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return new EnumValue<>(this, path, defaultValue);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(this, path, defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values());
        }
    }

    public static class ConfigValue<T> extends TomlSpec.Value<T> {
        ConfigValue(Builder builder, String path, T defaultValue, Predicate<Object> validator) {
            super(builder, path, defaultValue, validator);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String path, boolean defaultValue) {
            super(builder, path, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends TomlSpec.EnumValue<E> {
        EnumValue(Builder builder, String path, E defaultValue) {
            super(builder, path, defaultValue);
        }
    }
}
