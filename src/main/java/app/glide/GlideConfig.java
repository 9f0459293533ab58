/*
 * Builds Glide RequestOptions with high priority, disk caching of source data only, no memory
 * cache, no hardware bitmaps, GIFs shown as still frames, and a fixed decode size. The size is
 * held in static fields, so one narrow-screen construction lowers it for every later instance. The
 * SharedPreferences handle is also static: it is opened on first construction and shared
 * afterwards.
 */
package app.glide;

import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.Priority;
import lib.common.base.util.DensityUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class GlideConfig {
    /**
     * Decode size in pixels, read when options are built, so a change only affects instances built
     * afterwards.
     */
    public static int overrideWidth = 1024;

    public static int overrideHeight = 1024;

    public static SharedPreferences preferences;

    public final RequestOptions options;

    static {
        new HashMap<>();
        new LinkedHashMap<>(0, 0.75f, true);
    }

    public GlideConfig(Context context) {
        RequestOptions skipMemoryCache = new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true);
        Objects.requireNonNull(skipMemoryCache);
        RequestOptions centerCrop = skipMemoryCache.set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE);
        Objects.requireNonNull(centerCrop);
        this.options = centerCrop.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE).override(overrideWidth, overrideHeight);

        // This only runs while both sizes are still 1024. On a screen 480px wide, the first
        // instance drops them to 640; later instances build with 640 and skip this branch.
        if (overrideWidth == 1024
            && overrideHeight == 1024
            && DensityUtils.getScreenWidth(context) <= 480) {
            overrideWidth = 640;
            overrideHeight = 640;
            options.override(640, 640);
        }

        if (preferences == null)
            preferences =
                context.getSharedPreferences("ufoto_glide", 0/*Context.MODE_PRIVATE*/);
    }
}
