/*
 * Zip extraction with caps: unzip streams each entry of an archive into a target folder and counts
 * entries and bytes written. An archive that goes past either cap stops with an IOException
 * instead of filling storage.
 */
package com.telretec.parallaxa.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts every entry of zip into dir, creating folders; past maxEntries entries or maxBytes
     * bytes written it stops with an IOException.
     */
    public static void unzip(File zip, File dir, int maxEntries, long maxBytes) throws IOException {
        // Directory entries count too, so folders use up part of maxEntries.
        int entries = 0;
        long total = 0;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // The count is raised before the check, so exactly maxEntries entries pass; with 3
                // as the cap, the fourth entry throws.
                if (++entries > maxEntries) throw new IOException("Too many entries in " + zip);
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created for each file even when the archive lists no
                // directory entry for them.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // Each read returns bytes of the current entry only, and the loop ends at that
                    // entry's end.
                    while ((n = in.read(buffer)) > 0) {
                        total += n;
                        // The total spans all entries and is checked before writing, so the chunk
                        // that passes the cap is not written, but files already extracted stay on
                        // disk.
                        if (total > maxBytes) throw new IOException("Too large: " + zip);
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
