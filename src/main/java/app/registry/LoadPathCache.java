/*
 * Holds a map from class-combination keys to load paths, an atomic reference to a single key, and
 * one shared load path built only from Object classes.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public class LoadPathCache {
    /**
     * Its single decode path has an empty decoder list and a transcoder that passes the resource
     * through unchanged, so it describes a chain that decodes nothing.
     */
    public static final LoadPath<?, ?, ?> emptyLoadPath =
            new LoadPath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(),
                                    new UnitTranscoder(), null)),
            null);
    @SuppressWarnings("unchecked")
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> currentKey = new AtomicReference<>();
}
