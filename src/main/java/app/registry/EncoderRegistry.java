/*
 * Holds resource encoders keyed by the class they accept and returns the first one whose class is
 * the requested class or a supertype of it. Callers add entries directly to the public list, and
 * lookups scan that list in insertion order.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

@SuppressWarnings("rawtypes")
public class EncoderRegistry {
    public final List<EncoderEntry<?>> encoders = new ArrayList<>();
    /**
     * Because the scan follows list order, an earlier broad entry such as one for Object wins over
     * a later exact match; null means no entry fits.
     */
    @Nullable
    public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
        int size = encoders.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry<?> entry = encoders.get(i);
            if (entry.dataClass.isAssignableFrom(resourceClass)) {
                //noinspection unchecked
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public EncoderEntry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
