package app.player.network;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.util.StringUtils;
import g.g.a.f_2;
import g.g.a.o.g_2;

import java.io.File;
import java.util.Objects;

/**
 * One shared instance is created through Holder on first access. proxy and cacheDir are built only
 * once, so only the first caller's context counts.
 */
public class VideoCacheFactory {
    public f_2 proxy;
    public File cacheDir;

    public static class Holder {
        public static final VideoCacheFactory INSTANCE = new VideoCacheFactory();
    }

    public f_2 getProxy(Context context) {
        if (this.proxy == null) {
            if (this.cacheDir == null) {
                // If getExternalCacheDir returns null, this becomes the relative path video-cache.
                this.cacheDir = new File(context.getExternalCacheDir(), "video-cache");
            }
            Context applicationContext = context.getApplicationContext();
            g.g.a.q.a storage = new g.g.a.q.a(applicationContext);
            String state = "";
            try {
                // If this throws, state stays empty and fails the mounted check, so the internal
                // cache is used.
                state = Environment.getExternalStorageState();
            } catch (NullPointerException ignored) {
            }
            // mounted : 外部分区目录
            File file = null;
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
                StringBuilder builder = StringUtils.builderOf("/data/data/");
                builder.append(applicationContext.getPackageName());
                builder.append("/cache/");
                String path = builder.toString();
                Log.w("StorageUtils", "Can't define system cache directory! '" + path + "%s' will be used.");
                file = new File(path);
            }
            // 此目录未被使用，缓存实际写入 cacheDir
            new File(file, "video-cache");

            // 536870912 bytes is 512 × 1024 × 1024.
            g_2 diskUsage = new g_2(536870912L);
            g.g.a.o.f_2 fileNameGenerator = new g.g.a.o.f_2();
            g.g.a.p.a headerInjector = new g.g.a.p.a();
            File cacheDir = this.cacheDir;
            // cacheDir is always set above, so this check passes.
            Objects.requireNonNull(cacheDir);
            g.g.a.c config = new g.g.a.c(cacheDir, fileNameGenerator, diskUsage, storage, headerInjector);
            this.proxy = new f_2(config, null);
        }
        return this.proxy;
    }
}
