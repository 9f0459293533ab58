// Stand-in for AndroidVideoCache's TotalSizeLruDiskUsage (the library is not served on Maven Central):
// touching a cached file marks it as used now, then the least recently used files of its directory are
// deleted until the directory's total size is within the limit.
package com.danikula.videocache.file;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class TotalSizeLruDiskUsage implements DiskUsage {
    private final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void touch(File file) throws IOException {
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) total += f.length();
        for (File f : files) {
            if (total <= maxSize) break;
            long length = f.length();
            if (f.delete()) total -= length;
        }
    }
}
