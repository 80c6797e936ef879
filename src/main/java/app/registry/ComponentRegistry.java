package app.registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

/**
 * Holds encoder entries in insertion order; the list is public and unsynchronized, so callers must
 * guard concurrent changes.
 */
public class ComponentRegistry {
    public final List<ComponentEntry<?>> components = new ArrayList<>();

    /**
     * An internal class to store a {@link Encoder} with its class.
     *
     * @param <T> The class processed by the factory.
     */
    public static final class ComponentEntry<T> {
        /**
         * Entry pairs the data type with its encoder.
         */
        public final Class<T> dataClass;
        public final Encoder<T> factory;

        public ComponentEntry(@NonNull Class<T> dataClass, @NonNull Encoder<T> factory) {
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }

}
