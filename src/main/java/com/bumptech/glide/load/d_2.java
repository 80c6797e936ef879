/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer other than the unknown value (-1 or UNKNOWN). A null input gives the
 * unknown value without asking any parser. The stream methods make sure the stream supports mark
 * and reset by wrapping it in a RecyclableBufferedInputStream that borrows from the array pool.
 * They mark the stream once and reset it after every parser, so each parser reads from the same
 * start. The ByteBuffer method rewinds the shared buffer instead.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public final class d_2 {
    /**
     * Returns -1 when the stream is null, when the list is empty, or when every parser answers -1.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // The loop needs mark and reset to rewind between parsers, so a stream that cannot mark is
        // wrapped first.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Let each parser read up to 5 MB before the stream is rewound for the next one.
        is.mark(5242880);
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
                // This runs when a parser answers and also when it throws, so the stream is back
                // at the mark both for the next parser and for the caller.
                is.reset();
            }
        }
        return orientation;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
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
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers, @Nullable ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int parserCount = parsers.size();
        for (int i = 0; i < parserCount; i++) {
            // Every parser gets the same object, so the buffer is rewound after each one and the
            // next parser starts at position 0.
            ImageHeaderParser.ImageType type = parsers.get(i).getType(buffer);
            // The rewind comes before the check, so the buffer is also left at position 0 when a
            // type is returned.
            ByteBufferUtil.rewind(buffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
