package app.registry;

import androidx.collection.ArrayMap;

import key.CacheKey;

import engine.DecodePath;
import engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import transcode.NoOpDecoder;

/**
 * Shared load-path state: one placeholder path, a key-to-path map and a single key reference.
 */
public class LoadPathCache {
    /**
     * Single shared instance over Object types, holding one decode path with an empty decoder list
     * and a no-op decoder.
     */
    public static final LoadPath<?, ?, ?> emptyLoadPath =
            new LoadPath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(),
                                    new NoOpDecoder(), null)),
            null);
    @SuppressWarnings("unchecked")
    public final ArrayMap<CacheKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
    public final AtomicReference<CacheKey> currentKey = new AtomicReference<>();
}
