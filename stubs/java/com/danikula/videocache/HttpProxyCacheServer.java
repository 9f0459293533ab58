// Stand-in for AndroidVideoCache's HttpProxyCacheServer (the library is not served on Maven Central):
// no local proxy and no download. A URL whose file is complete in the cache directory is answered with
// that file (and the file is touched for the LRU limit); any other URL is answered with itself.
// Listeners are kept per URL; since nothing is downloaded here, they are never called.
// The constructor from Config and getCacheFile are not public in the library; the code calls them.
package com.danikula.videocache;

import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HttpProxyCacheServer {
    private final Config config;
    private final Map<String, Set<CacheListener>> listeners = new HashMap<>();

    public HttpProxyCacheServer(Config config) {
        this.config = config;
    }

    public String getProxyUrl(String url) {
        if (!isCached(url)) return url;
        File cacheFile = getCacheFile(url);
        try {
            config.diskUsage.touch(cacheFile);
        } catch (IOException ignored) {
        }
        return Uri.fromFile(cacheFile).toString();
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public File getCacheFile(String url) {
        return new File(config.cacheRoot, config.fileNameGenerator.generate(url));
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        listeners.computeIfAbsent(url, u -> new HashSet<>()).add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener, String url) {
        Set<CacheListener> set = listeners.get(url);
        if (set != null) set.remove(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (Set<CacheListener> set : listeners.values()) set.remove(listener);
    }
}
