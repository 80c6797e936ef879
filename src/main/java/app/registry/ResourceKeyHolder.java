package app.registry;

import androidx.collection.ArrayMap;

import key.CacheKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ArrayMap is unsynchronized; key holds one shared reference.
 */
public class ResourceKeyHolder {
    public final AtomicReference<CacheKey> key = new AtomicReference<>();
    public final ArrayMap<CacheKey, List<Class<?>>> classesByKey = new ArrayMap<>();
}
