/*
 * Stand-in for the loaders' config spec machinery, shared by both stand-ins: values with defaults
 * and validators, kept in a night-config TOML file that load() reads or creates and save() writes.
 */
package standin.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class TomlSpec {
    private final List<Value<?>> values;
    private CommentedConfig config = CommentedConfig.inMemory();
    private CommentedFileConfig file;

    protected TomlSpec(List<Value<?>> values) {
        this.values = List.copyOf(values);
        for (Value<?> value : values) {
            value.spec = this;
        }
        correct();
    }

    /**
     * Reads the file, creating it if missing; entries that are missing or invalid get their
     * defaults, and the corrected file is written back.
     */
    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        file.load();
        config = file;
        correct();
        file.save();
    }

    public void save() {
        if (file != null) {
            file.save();
        }
    }

    private void correct() {
        for (Value<?> value : values) {
            if (!value.validator.test(config.get(value.path))) {
                value.reset();
            }
            if (value.comment != null) {
                config.setComment(value.path, " " + value.comment);
            }
        }
    }

    public static class Value<T> {
        private TomlSpec spec;
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;

        protected Value(Builder<?> builder, String name, T defaultValue, Predicate<Object> validator) {
            this.path = builder.path(name);
            this.comment = builder.takeComment();
            this.defaultValue = defaultValue;
            this.validator = validator;
            builder.values.add(this);
        }

        public T get() {
            Object stored = spec.config.get(path);
            // Each get reads the stored entry again and falls back to the default when it fails
            // validation, whereas the loaders' config values cache what they read until the config
            // reloads.
            return validator.test(stored) ? fromStored(stored) : defaultValue;
        }

        public void set(T value) {
            spec.config.set(path, toStored(value));
        }

        private void reset() {
            set(defaultValue);
        }

        @SuppressWarnings("unchecked")
        protected T fromStored(Object stored) {
            return (T) stored;
        }

        protected Object toStored(T value) {
            return value;
        }
    }

    /**
     * Stored by name, as the loaders write enum values.
     */
    public static class EnumValue<E extends Enum<E>> extends Value<E> {
        private final Class<E> type;

        @SuppressWarnings("unchecked")
        protected EnumValue(Builder<?> builder, String name, E defaultValue) {
            super(builder, name, defaultValue, o -> o instanceof String s && List.of(defaultValue.getDeclaringClass().getEnumConstants())
                    .stream().anyMatch(e -> e.name().equals(s)));
            this.type = (Class<E>) defaultValue.getDeclaringClass();
        }

        @Override
        protected E fromStored(Object stored) {
            return Enum.valueOf(type, (String) stored);
        }

        @Override
        protected Object toStored(E value) {
            return value.name();
        }
    }

    public static Predicate<Object> listOf(Predicate<Object> elementValidator) {
        return o -> o instanceof List<?> list && list.stream().allMatch(elementValidator);
    }

    public abstract static class Builder<B extends Builder<B>> {
        private final List<String> prefix = new ArrayList<>();
        private final List<Value<?>> values = new ArrayList<>();
        private String comment;

        public B push(String name) {
            prefix.add(name);
            return self();
        }

        public B pop() {
            prefix.remove(prefix.size() - 1);
            return self();
        }

        public B comment(String comment) {
            this.comment = comment;
            return self();
        }

        /**
         * The key only names the entry in the loader's config GUI, which the stand-in lacks.
         */
        public B translation(String key) {
            return self();
        }

        protected List<Value<?>> values() {
            return values;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(prefix);
            path.add(name);
            return path;
        }

        private String takeComment() {
            String taken = comment;
            comment = null;
            return taken;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }
}
