/*
 * Provides one lazily built HttpProxyCacheServer, shared through Holder.INSTANCE, which
 * NetworkPlayer uses for cached playback. getProxy() fixes the cache directory from the first
 * caller's external cache dir. It then builds the proxy with MD5 file names, a total-size LRU
 * limit, source info stored in a database and no extra request headers. Later calls return the
 * same proxy and ignore their Context.
 */
package app.player.network;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.danikula.videocache.Config;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.danikula.videocache.file.TotalSizeLruDiskUsage;
import com.danikula.videocache.headers.EmptyHeadersInjector;
import com.danikula.videocache.sourcestorage.DatabaseSourceInfoStorage;

import java.io.File;
import java.util.Objects;

public class VideoCacheFactory {
    /**
     * Created on the first getProxy() call and reused after that; never reset here.
     */
    public HttpProxyCacheServer proxy;
    public File cacheDir;

    /**
     * The Holder class is initialized on first access, so INSTANCE is created only when it is
     * first needed.
     */
    public static class Holder {
        public static final VideoCacheFactory INSTANCE = new VideoCacheFactory();
    }

    public HttpProxyCacheServer getProxy(Context context) {
        if (this.proxy == null) {
            if (this.cacheDir == null) {
                // Set once, so a later caller cannot change where the cache lives.
                this.cacheDir = new File(context.getExternalCacheDir(), "video-cache");
            }
            Context applicationContext = context.getApplicationContext();
            // Keeps source info such as length and MIME type in a database under the application
            // context.
            DatabaseSourceInfoStorage storage = new DatabaseSourceInfoStorage(applicationContext);
            String state = "";
            // If reading the state throws NullPointerException, state keeps its initial value,
            // which is not "mounted", so external storage is skipped.
            try {
                state = Environment.getExternalStorageState();
            } catch (NullPointerException ignored) {
            }
            // mounted : 外部分区目录
            File file = null;
            // Fallback order for the computed directory: Android/data/<package>/cache on mounted
            // external storage, then the app cache dir, then a fixed /data/data path.
            if ("mounted".equals(state)) {
                File androidDir = new File(Environment.getExternalStorageDirectory(), "Android");
                File packageDir = new File(new File(androidDir, "data"), applicationContext.getPackageName());
                File externalStorageDirectory = new File(packageDir, "cache");
                if (externalStorageDirectory.exists() || externalStorageDirectory.mkdirs()) {
                    file = externalStorageDirectory;
                } else {
                    Log.w("StorageUtils", "Unable to create external cache directory");
                }
            }
            // 相当于内部分区目录
            if (file == null) {
                file = applicationContext.getCacheDir();
            }
            if (file == null) {
                StringBuilder builder = new StringBuilder("/data/data/");
                builder.append(applicationContext.getPackageName());
                builder.append("/cache/");
                String path = builder.toString();
                Log.w("StorageUtils", "Can't define system cache directory! '" + path + "%s' will be used.");
                file = new File(path);
            }
            // 此目录未被使用，缓存实际写入 cacheDir
            new File(file, "video-cache");

            // Evicts the least recently used files once their total size passes 536870912 bytes
            // (512 MiB).
            TotalSizeLruDiskUsage diskUsage = new TotalSizeLruDiskUsage(536870912L);
            Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
            EmptyHeadersInjector headerInjector = new EmptyHeadersInjector();
            File cacheDir = this.cacheDir;
            Objects.requireNonNull(cacheDir);
            Config config = new Config(cacheDir, fileNameGenerator, diskUsage, storage, headerInjector);
            this.proxy = new HttpProxyCacheServer(config);
        }
        return this.proxy;
    }
}
