package app.glide;

import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.Priority;
import lib.common.base.util.DensityUtils;

import g.e.a.l.r.i_2;
import g.e.a.l.t.c.l_2;
import g.e.a.p.h_2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Holds one option set per instance. The size and preference fields are static and shared by every
 * instance.
 */
public final class GlideConfig {
    public static int overrideWidth = 1024;

    public static int overrideHeight = 1024;

    public static SharedPreferences preferences;

    public final h_2 options;

    static {
        new HashMap<>();
        new LinkedHashMap<>(0, 0.75f, true);
    }

    public GlideConfig(Context context) {
        h_2 skipMemoryCache = (h_2) new h_2().n(Priority.HIGH).h(i_2.c).t(true);
        Objects.requireNonNull(skipMemoryCache);
        h_2 centerCrop = (h_2) skipMemoryCache.p(l_2.i, Boolean.FALSE);
        Objects.requireNonNull(centerCrop);
        this.options = ((h_2) centerCrop.p(g.e.a.l.t.g.i_2.b, Boolean.TRUE)).l(overrideWidth, overrideHeight);

        // Only the 1024 defaults are lowered, and only on screens at most 480 wide. Because the
        // change is static, later instances start from 640.
        if (overrideWidth == 1024
            && overrideHeight == 1024
            && DensityUtils.getScreenWidth(context) <= 480) {
            overrideWidth = 640;
            overrideHeight = 640;
            options.l(640, 640);
        }

        // Created once, from the context of the first instance.
        if (preferences == null)
            preferences =
                context.getSharedPreferences("ufoto_glide", 0/*Context.MODE_PRIVATE*/);
    }
}
