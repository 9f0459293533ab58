// Stand-in for AndroidVideoCache's DiskUsage (the library is not served on Maven Central).
package com.danikula.videocache.file;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {
    void touch(File file) throws IOException;
}
