/*
 * Keeps name-to-file-path entries in insertion order and writes compressed bitmaps to paths the
 * caller picks; checkBytes trims the cache by deleting files from the front of that order.
 */
package app.common.util.cache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps saved as files in cacheDir, keyed by name; once the files pass maxBytes the oldest are
 * deleted. Callers lock on cacheEntries.
 */
public class BitmapDiskCache {
    public final File cacheDir;
    public final long maxBytes;
    /**
     * Insertion-ordered: putting a name again keeps its first position, so "oldest" means first
     * added.
     */
    public final Map<String, String> cacheEntries = new LinkedHashMap<>();
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public int compressQuality = 70;

    public BitmapDiskCache(File cacheDir, long maxBytes) {
        this.cacheDir = cacheDir;
        this.maxBytes = maxBytes;
    }

    public static String getFilePath(File cacheDir, String name) {
        return new File(cacheDir, name).getAbsolutePath();
    }

    public boolean writeBitmap(Bitmap bitmap, String filename) throws IOException {
        // Throws IOException if the file cannot be opened. A false compress result is returned to
        // the caller, and the stream is closed either way.
        try (FileOutputStream out = new FileOutputStream(filename)) {
            return bitmap.compress(compressFormat, compressQuality, out);
        }
    }

    public void putCache(String name, String filename) {
        cacheEntries.put(name, filename);
    }

    public void checkBytes() {
        long total = 0;
        for (String filename : cacheEntries.values()) {
            total += new File(filename).length();
        }
        Iterator<String> oldest = cacheEntries.values().iterator();
        // E.g. maxBytes 100, with a at 60 bytes added before b at 50: the total is 110, so a is
        // deleted and the total drops to 50. Missing files count as 0 bytes.
        while (total > maxBytes && oldest.hasNext()) {
            File file = new File(oldest.next());
            total -= file.length();
            file.delete();
            oldest.remove();
        }
    }
}
