/*
 * Groups decoder entries into named buckets and answers which resource classes can be produced
 * from a given data class. Buckets keep the order in which their names were first requested, and
 * getResourceClasses walks them in that order, so bucket order sets the order of the returned
 * classes. Both methods synchronize on the registry.
 */
package app.registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranscoderRegistry {
    public final List<String> bucketNames = new ArrayList<>();
    public final Map<String, List<TranscoderEntry<?, ?>>> entriesByBucket = new HashMap<>();
    @NonNull
    public final synchronized List<TranscoderEntry<?, ?>> getOrCreateBucket(
            @NonNull String existingBucket) {
        // The contains check keeps each name in the ordering list only once, even when the same
        // bucket is requested repeatedly.
        if (!bucketNames.contains(existingBucket)) {
            bucketNames.add(existingBucket);
        }
        List<TranscoderEntry<?, ?>> entries = entriesByBucket.get(existingBucket);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesByBucket.put(existingBucket, entries);
        }
        return entries;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(
            @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        // Each matching resource class appears in the result only once; for example, two entries
        // in different buckets that produce the same class add it only at the first bucket.
        List<Class<R>> result = new ArrayList<>();
        for (String bucket : bucketNames) {
            List<TranscoderEntry<?, ?>> entries = entriesByBucket.get(bucket);
            // A name can sit in bucketNames without a map entry when the public fields are edited
            // directly, so such buckets are skipped.
            if (entries == null) {
                continue;
            }
            for (TranscoderEntry<?, ?> entry : entries) {
                if (entry.handles(dataClass, resourceClass) && !result.contains(entry.resourceClass)) {
                    result.add((Class<R>) entry.resourceClass);
                }
            }
        }

        return result;
    }

    public static class TranscoderEntry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> transcoder;

        public TranscoderEntry(
                @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass,
                ResourceDecoder<T, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        /**
         * An entry matches when the requested data class is this entry's data class or a subclass
         * of it, and this entry's resource class is the requested resource class or a subclass of
         * it; for example, asking with Object as the resource class matches every entry whose data
         * class fits.
         */
        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(
                    this.resourceClass);
        }
    }
}
