package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ByteArrayPool;
import stream.MarkableInputStream;

/**
 * Each helper asks the parsers in list order and returns the first definite answer, so an earlier
 * parser wins over a later one.
 */
public final class d_2 {
    public static int a(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ByteArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // Without mark support, each parser would start where the previous one stopped reading, so
        // unsupported streams are wrapped first.
        if (!is.markSupported()) {
            is = new MarkableInputStream(is, byteArrayPool);
        }
        // Let each parser read up to 5 MB before the stream is rewound for the next one.
        is.mark(5242880);
        // -1 means unknown. It is returned for a null stream, an empty list, or when every parser
        // returns -1.
        int orientation = -1;
        int parserCount = parsers.size();
        for (int i = 0; i < parserCount; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int result = parser.getOrientation(is, byteArrayPool);
                if (result != -1) {
                    orientation = result;
                    return orientation;
                }
            } finally {
                // This runs on a hit, a miss or an exception, so each parser starts at the mark
                // and a returned result leaves the stream rewound.
                is.reset();
            }
        }
        return orientation;
    }

    @NonNull
    public static ImageHeaderParser.ImageType b(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ByteArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new MarkableInputStream(is, byteArrayPool);
        }
        // Let each parser read up to 5 MB before the stream is rewound for the next one.
        is.mark(5242880);
        int parserCount = parsers.size();
        for (int i = 0; i < parserCount; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @NonNull
    public static ImageHeaderParser.ImageType c(@NonNull List<ImageHeaderParser> parsers, @Nullable ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int parserCount = parsers.size();
        for (int i = 0; i < parserCount; i++) {
            // Nothing rewinds the buffer here, and every parser gets the same object, so any
            // position change one parser makes is seen by the next.
            ImageHeaderParser.ImageType type = parsers.get(i).getType(buffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
