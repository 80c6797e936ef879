package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import options.DecodeOptions;
import resource.DecodedResource;

import java.io.IOException;

public interface f_2<T, Z> {
    boolean b(@NonNull T source, @NonNull DecodeOptions options) throws IOException;

    /**
     * This may return null instead of a resource; both methods may throw IOException.
     */
    @Nullable
    DecodedResource<Z> a(@NonNull T source, int width, int height, @NonNull DecodeOptions options) throws IOException;
}
